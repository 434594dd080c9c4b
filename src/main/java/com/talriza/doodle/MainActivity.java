/*
 * Hosts the game on Android: it creates the billing helper and a DoctorGame with an Android save
 * and event handler, and lays a loading view over the GL view. Loading ends by one of three
 * routes: finishLoadResource either starts at once, enters fake loading while an ad may load, or
 * sends adFreeLaterShow, and overFakeLoading or startGame then removes the overlay. Lifecycle
 * callbacks are forwarded to the platform SDK and the store, and back presses go to the game
 * first.
 */
package com.talriza.doodle;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.android.vending.PayHelper;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.doodlemobile.gamecenter.DoodleMobileAnaylise;
import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.gamecenter.billing.util.IabHelper;
import com.doodlemobile.gamecenter.billing.util.Purchase;
import com.doodlemobile.gamecenter.fullscreen.Resources;
import com.flurry.android.FlurryAgent;
import com.talriza.doodle.comman.AndroidSave;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.comman.SoundResource;
import com.savegame.SavesRestoring;

public class MainActivity extends AndroidApplication {
	private DoctorGame game;
	private AndroidEventHandler handler;
	private PayHelper pay;
	private View loading;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		SavesRestoring.DoSmth(this);
		super.onCreate(savedInstanceState);
		Platform.onCreate(this, firstResume, firstResume);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		pay = new PayHelper(this);
		pay.store.setDebugLogging(true);
		// The store gets the activity here so later purchase results can be routed back through
		// onActivityResult.
		pay.store.onCreate(this);
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.hideStatusBar = true;
		cfg.useGL20 = false;
		cfg.numSamples = 2;
		this.game = new DoctorGame(new AndroidSave(this));
		handler = new AndroidEventHandler(this);
		// The handler is attached before initialize, because render calls it as soon as the GL
		// loop starts.
		this.game.setHandler(handler);
		initialize(game, cfg);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		loading = LayoutInflater.from(this).inflate(R.layout.main, null);
		// The overlay stays above the game until removeLoading hides it.
		addContentView(loading, params);
		if (!Comman.adFree)
			Platform.getHandler(this).sendEmptyMessage(4);
		Platform.setInAppBillingStartConsumeListener(new Resources.InAppBillingStartConsumeListener() {
			@Override
			public void onInAppBillingStartConsume(IabHelper IabHelper,
					Purchase purchase,
					IabHelper.OnConsumeFinishedListener mConsumeFinishedlistener) {

				try {
					// The purchase is consumed only when the helper, the purchase and the listener
					// are all present; otherwise the values are logged, and an
					// IllegalStateException from the helper is caught and printed.
					if (!(IabHelper == null || purchase == null || mConsumeFinishedlistener == null)) {

						IabHelper.consumeAsync(purchase,
								mConsumeFinishedlistener);
					} else {
						Log.e("DoodleStore",
								"StartConsumeListener failed, mHelper = "
										+ IabHelper + ", purchase = "
										+ purchase
										+ ", mConsumeFinishedlistener = "
										+ mConsumeFinishedlistener);
					}
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Platform.onDestroy();
		pay.store.onDestroy();
		Resource.dispose();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		switch (newConfig.orientation) {
		case Configuration.ORIENTATION_PORTRAIT:
			// Portrait only marks the change so resume skips the music; landscape restarts the
			// main music, but only once the sound is loaded.
			game.configChange = true;
			break;
		case Configuration.ORIENTATION_LANDSCAPE:
			if (SoundResource.main != null)
				game.configueChangedPlayMain();
			break;
		default:
			break;
		}
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onBackPressed() {
		System.out.println("on back pressed");
		// The game returns false only when no screen is set or the main screen declines the back
		// press; then a showing small full-screen ad gets message 16, otherwise the activity
		// finishes on the GL thread.
		if (!game.handleBack()) {
			if (Platform.isFullScreenSmallShowing())
				Platform.getHandler(this).sendEmptyMessage(16);
			else
				Gdx.app.postRunnable(new Runnable() {

					@Override
					public void run() {
						finish();
					}
				});
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		FlurryAgent.onEndSession(this);
		DoodleMobileAnaylise.onStop(this);
		Platform.onStop();
		super.onStop();
	}

	public void showMoreGame() {
		Platform.getHandler(this).sendEmptyMessage(2);
	}

	public void showBottomView(boolean show, boolean important) {

		if (show) {
			// small is true only for a 320x240 display and moves the banner top from 380 to 400;
			// important shifts the banner right by 24, for example left edge 153 to 177 and right
			// edge 607 to 631.
			boolean small = Gdx.graphics.getWidth() == 320
					&& Gdx.graphics.getHeight() == 240;
			// show the ad banner in the given rectangle
			Message.obtain(Platform.getHandler(this), 5, 14,
					12, new Rect(153 + (important ? 24 : 0),
							380 + (small ? 20 : 0), 607 + (important ? 24 : 0),
							480)).sendToTarget();
		} else {
			Platform.getHandler(this).sendEmptyMessage(6);
		}
	}

	public void finishLoadResource() {
		// If loading already took more than 4 seconds, the game starts at once; otherwise fake
		// loading runs only with a network connection and ads enabled.
		if (Comman.initLoadTime > 4) {
			removeLoading();
			game.startGame();
		} else {
			if (AndroidEventHandler.isConnect(this) && !Comman.adFree)
				Comman.fakeLoading = true;
			else
				game.sendEvent(EventHandler.adFreeLaterShow);// no network or
																// ad-free
		}
	}

	public void overFakeLoading() {
		Comman.fakeLoading = false;
		removeLoading();
		game.startGame();
		// The ad view is a platform view, so it is shown on the UI thread; it is prepared only
		// when both ad objects exist and it is not already showing, and any exception, including a
		// missing ad, is caught.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					if (Resources.fullScreen_small != null
							&& Resources.fullScreenImage_small != null
							&& !Resources.fullScreen_small.isShowing()) {
						Resources.fullScreen_small
								.prepare(82, 85, true).show();
					}
					Resources.fullScreen_small.requestFocus();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void fullScreenClose() {
		// An ad can close before resources finish loading; in that case render starts the game
		// later through the normal loading path.
		if (game.init) {
			game.startGame();
		}
	}

	private void removeLoading() {
		if (loading != null) {
			loading.setVisibility(View.GONE);
			// Clearing the reference makes repeated calls to removeLoading do nothing.
			loading = null;
		}
	}

	public PayHelper getPay() {
		return pay;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (!pay.handleActivityResult(requestCode, resultCode, data))
			super.onActivityResult(requestCode, resultCode, data);
	}

	public void startGame() {
		game.startGame();
		removeLoading();
	}

	public DoctorGame getGame() {
		return game;
	}

	public void showBottomViewTop(boolean show) {
		// On a 320x240 display the top banner's bottom edge moves up from 100 to 80.
		boolean small = Gdx.graphics.getWidth() == 320
				&& Gdx.graphics.getHeight() == 240;
		Message.obtain(Platform.getHandler(this), 5, 14,
				10, new Rect(173, 0, 627, 100 + (small ? -20 : 0)))
				.sendToTarget();
	}
}
