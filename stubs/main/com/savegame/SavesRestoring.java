// Stand-in for the outside saved-game restorer: there are no saved-game files to restore here.
package com.savegame;

import android.content.Context;

public class SavesRestoring {
	public static void DoSmth(Context ctx) {
	}
}
