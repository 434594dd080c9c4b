// Stand-in for the full-screen ad service's resources: no full-screen view is ever loaded.
package com.doodlemobile.gamecenter.fullscreen;

import android.view.View;

import com.doodlemobile.gamecenter.billing.util.IabHelper;
import com.doodlemobile.gamecenter.billing.util.Purchase;

public class Resources {
	public static FullScreenView fullScreen_small;
	public static Object fullScreenImage_small;

	public interface InAppBillingStartConsumeListener {
		void onInAppBillingStartConsume(IabHelper helper, Purchase purchase,
				IabHelper.OnConsumeFinishedListener listener);
	}

	public static class FullScreenView extends View {
		public FullScreenView(android.content.Context ctx) {
			super(ctx);
		}

		public boolean isShowing() {
			return false;
		}

		public FullScreenView prepare(int a, int b, boolean c) {
			return this;
		}

		public void show() {
		}
	}
}
