/*
 * Declares the integer message codes the game sends to the platform layer, together with the
 * interface it calls through. Implementations dispatch on these codes, so each value must stay
 * unique; the String overload of sendMsg does nothing unless a subclass overrides it.
 */
package com.talriza.doodle;

public abstract class EventHandler {
	public static final int MORE_GAME = 110;
	public static final int RATE = 111;
	public static final int showBottomView = 112;
	public static final int hideBottomView = 113;
	public static final int showBottomViewHalf = 114;
	public static final int hideBottomViewHalf = 115;
	public static final int finishLoadResource = 116;
	public static final int overFakeLoading = 117;
	public static final int closeFullScreen = 118;
	public static final int FullScreenShow = 119;
	public static final int payCoin = 120;
	public static final int showHelp = 121;
	public static final int hideHelp = 122;
	public static final int adFreeLaterShow = 123;
	/**
	 * This code is 10, outside the 110 to 147 range of the others.
	 */
	public static final int showBottomViewTop = 10;
	public static final int queryTapJoy = 146;
	public static final int toast = 147;
	public static final int freeCoins = 145;

	public abstract void sendMsg(int what);

	public abstract void sendMsg(int what, int arg1);

	public void sendMsg(int what, String value) {

	}

	public abstract void handle();

	public abstract boolean isFullScreenShowing();
}
