// Stand-in for the ad and more-games service's Platform class. It does no ad work: its handler
// logs each message code it is sent (2 more games, 4 load ads, 5 show banner, 6 hide banner,
// 16 close the small full-screen view), and no full-screen view is ever loaded or showing.
package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.doodlemobile.gamecenter.fullscreen.Resources;

public class Platform {
	private static Handler handler;

	public static void onCreate(Activity activity, boolean a, boolean b) {
		Log.i("Platform", "onCreate");
	}

	public static synchronized Handler getHandler(Context ctx) {
		if (handler == null)
			handler = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					Log.i("Platform", "message " + msg.what + (msg.obj != null ? " " + msg.obj : ""));
				}
			};
		return handler;
	}

	public static void setInAppBillingStartConsumeListener(Resources.InAppBillingStartConsumeListener l) {
		Log.i("Platform", "consume listener set");
	}

	public static void onDestroy() {
		Log.i("Platform", "onDestroy");
	}

	public static void onStop() {
		Log.i("Platform", "onStop");
	}

	public static boolean isFullScreenSmallShowing() {
		return false;
	}

	public static boolean isFullScreenSmallIsReady() {
		return false;
	}
}
