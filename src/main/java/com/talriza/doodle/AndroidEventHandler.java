package com.talriza.doodle;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;

import com.doodlemobile.gamecenter.Platform;

/**
 * Posts game events from the render thread to a MainActivityHandler on the UI thread.
 */
public class AndroidEventHandler extends EventHandler {
	private MainActivityHandler handler;

	/**
	 * Call it on the UI thread: the handler is bound to the looper of the calling thread.
	 */
	public AndroidEventHandler(MainActivity activity) {
		handler = new MainActivityHandler(activity);
	}

	public static boolean isConnect(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	@Override
	public void sendMsg(int what) {
		handler.sendEmptyMessage(what);
	}

	@Override
	public void sendMsg(int what, int arg1) {
		Message.obtain(handler, what, arg1, 0).sendToTarget();
	}

	@Override
	public void sendMsg(int what, String value) {
		Message.obtain(handler, what, value).sendToTarget();
	}

	@Override
	public void handle() {
	}

	@Override
	public boolean isFullScreenShowing() {
		return Platform.isFullScreenSmallShowing();
	}
}
