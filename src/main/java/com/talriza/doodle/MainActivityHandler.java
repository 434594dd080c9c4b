/*
 * Turns EventHandler codes into calls on MainActivity once the Android message loop delivers them
 * on the handler's thread. Banner-showing codes are ignored while Comman.adFree is set, and any
 * code not listed falls through to the default case and is ignored.
 */
package com.talriza.doodle;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talriza.doodle.comman.Comman;

public class MainActivityHandler extends Handler{
	private MainActivity activity;
	public MainActivityHandler(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		int what = msg.what;
		switch (what) {
		case EventHandler.MORE_GAME:
			activity.showMoreGame();
			break;
		case EventHandler.RATE:
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=" + activity.getPackageName()));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(intent);
			} catch (Exception e) {
				// Any exception from starting the market intent is reported to the player as a
				// toast instead of being thrown.
				Toast.makeText(activity, "Failed to rate!", Toast.LENGTH_LONG).show();
			}
			break;
		case EventHandler.showBottomView:
			// arg1 equal to 1 marks the banner as important, which shifts its rectangle right in
			// showBottomView.
			if(!Comman.adFree) activity.showBottomView(true,msg.arg1 == 1);
			break;
		case EventHandler.hideBottomView:
			activity.showBottomView(false,false);
			break;
		case EventHandler.finishLoadResource:
			activity.finishLoadResource();
			break;
		case EventHandler.overFakeLoading:
			activity.overFakeLoading();
			break;
		case EventHandler.closeFullScreen:
			activity.fullScreenClose();
			break;
		case EventHandler.payCoin:
			// arg1 is one-based, so arg1 1 sends message 0 to the store's billing handler.
			activity.getPay().store.getBillingHandler().sendEmptyMessage(msg.arg1-1);
			break;case EventHandler.adFreeLaterShow:
				activity.startGame();
				break;
		case EventHandler.toast:Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_LONG).show();
			break;
		case EventHandler.showHelp:break;
		case EventHandler.showBottomViewTop: if(!Comman.adFree)activity.showBottomViewTop(true);break;
		default:
			break;
		}
	}
}
