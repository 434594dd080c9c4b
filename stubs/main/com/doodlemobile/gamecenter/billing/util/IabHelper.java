// Stand-in for the billing service's helper: nothing is ever bought, so nothing is consumed.
package com.doodlemobile.gamecenter.billing.util;

public class IabHelper {
	public interface OnConsumeFinishedListener {
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		throw new IllegalStateException("billing is not set up");
	}
}
