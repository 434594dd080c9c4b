// Stand-in for the analytics service: it records nothing.
package com.doodlemobile.gamecenter;

import android.content.Context;

public class DoodleMobileAnaylise {
	public static void onStop(Context ctx) {
	}
}
