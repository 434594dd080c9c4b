// Stand-in for the billing service's store. No purchase can be made here: the billing handler
// answers every request as not paid, so onPurchaseSuccess is never called.
package com.doodlemobile.gamecenter.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public class Store {
	private final Goods[] goods;
	private Handler billingHandler;

	public Store(String base64PublicKey, Goods... goods) {
		this.goods = goods;
	}

	public void setDebugLogging(boolean debug) {
	}

	public void onCreate(Activity activity) {
		billingHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				Log.i("Store", "purchase of " + goods[msg.what].getSku() + ": not paid");
			}
		};
	}

	public void onDestroy() {
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public Handler getBillingHandler() {
		return billingHandler;
	}
}
