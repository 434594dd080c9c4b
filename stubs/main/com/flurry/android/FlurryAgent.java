// Stand-in for the Flurry analytics agent: sessions are not recorded.
package com.flurry.android;

import android.content.Context;

public class FlurryAgent {
	public static void onStartSession(Context ctx, String apiKey) {
	}

	public static void onEndSession(Context ctx) {
	}
}
