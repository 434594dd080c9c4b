/*
 * Sets up the in-app store with six coin packs and credits the player when a purchase succeeds.
 * Each SKU_ID entry pairs with the GOODS_COIN entry at the same index, and every Goods callback
 * adds those coins to Comman.coin and then saves the game through the owning activity. The
 * activity must forward its activity results to handleActivityResult so the store can finish a
 * purchase flow.
 */
package com.android.vending;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;

import com.doodlemobile.gamecenter.billing.Goods;
import com.doodlemobile.gamecenter.billing.Store;
import com.doodlemobile.gamecenter.billing.util.Purchase;
import com.talriza.doodle.EventHandler;
import com.talriza.doodle.MainActivity;
import com.talriza.doodle.comman.Comman;

public class PayHelper {
	private static final String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

	private static final int REQUESTCODE = 1747;
	/**
	 * SKU_ID, GOODS_PRICE and GOODS_COIN are read by index in the same order; for example, index 2
	 * is "docoin_mid", listed at 9.99 and granting 2200 coins.
	 */
	public final static String[] SKU_ID = { "docoin_min", "docoin_less",
			"docoin_mid", "docoin_more", "docoin_much", "docoin_max" };
	private static final float[] GOODS_PRICE = { 1.99f, 4.99f, 9.99f, 19.99f,
			49.99f, 99.99f };
	private static final int[] GOODS_COIN = { 400, 1050, 2200, 4500, 12000,
			25000 };

	private MainActivity activity;

	/**
	 * The Goods callbacks read the activity field only when a purchase succeeds, which is after
	 * the constructor has assigned it.
	 */
	public Store store = new Store(base64EncodedPublicKey, new Goods(SKU_ID[0]) {

		@Override
		public void onPurchaseSuccess(Purchase purchase) {
			Comman.coin += GOODS_COIN[0];
			activity.getGame().save();
		}
	}, new Goods(SKU_ID[1]) {

		// Every pack after the first also sets adFree and hides the bottom banner after saving, so
		// the smallest pack grants coins only.
		@Override
		public void onPurchaseSuccess(Purchase purchase) {
			Comman.coin += GOODS_COIN[1];
			Comman.adFree = true;
			activity.getGame().save();
			activity.getGame().sendEvent(EventHandler.hideBottomView);
		}
	}, new Goods(SKU_ID[2]) {

		@Override
		public void onPurchaseSuccess(Purchase purchase) {
			Comman.coin += GOODS_COIN[2];
			Comman.adFree = true;
			activity.getGame().save();
			activity.getGame().sendEvent(EventHandler.hideBottomView);
		}
	}, new Goods(SKU_ID[3]) {

		@Override
		public void onPurchaseSuccess(Purchase purchase) {
			Comman.coin += GOODS_COIN[3];
			Comman.adFree = true;
			activity.getGame().save();
			activity.getGame().sendEvent(EventHandler.hideBottomView);
		}
	}, new Goods(SKU_ID[4]) {

		@Override
		public void onPurchaseSuccess(Purchase purchase) {
			Comman.coin += GOODS_COIN[4];
			Comman.adFree = true;
			activity.getGame().save();
			activity.getGame().sendEvent(EventHandler.hideBottomView);
		}
	}, new Goods(SKU_ID[5]) {

		@Override
		public void onPurchaseSuccess(Purchase purchase) {
			Comman.coin += GOODS_COIN[5];
			Comman.adFree = true;
			activity.getGame().save();
			activity.getGame().sendEvent(EventHandler.hideBottomView);
		}
	});

	public PayHelper(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Builds the dialog on the activity, logs the message, then shows a single neutral OK button
	 * that only dismisses it.
	 */
	void complain(String message) {
		android.app.AlertDialog.Builder bld = new AlertDialog.Builder(activity);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		Log.d("doodle pay:", "Showing alert dialog: " + message);
		bld.create().show();
	}

	public boolean handleActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Returns whether the store consumed the result; MainActivity passes the result on to its
		// superclass only when this is false.
		return store.onActivityResult(requestCode, resultCode, data);
	}
}
