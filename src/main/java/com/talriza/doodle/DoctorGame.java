/*
 * Drives the libGDX game: it loads resources, creates one instance of every screen sharing a
 * single SpriteBatch, and switches among them. Most transitions show loadingScreen first and then
 * tell it which screen to hand off to. render polls the resource loader until loading finishes,
 * then runs a fake-loading phase until a platform ad is ready or six seconds of combined load time
 * pass, reporting each milestone to the EventHandler. Player progress lives in the patients list,
 * which is filled and saved through the Save given to the constructor. setHandler must be called
 * before the first render.
 */
package com.talriza.doodle;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.doodlemobile.gamecenter.Platform;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.CommanUtil;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.comman.Save;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.domain.Patient;
import com.talriza.doodle.screen.DialogScreen;
import com.talriza.doodle.screen.GameScreen;
import com.talriza.doodle.screen.HomeScreen;
import com.talriza.doodle.screen.InfoScreen;
import com.talriza.doodle.screen.LoadingScreen;
import com.talriza.doodle.screen.MainScreen;
import com.talriza.doodle.screen.SelectScreen;
import com.talriza.doodle.screen.SmallGameScreen;
import com.talriza.doodle.screen.SuccessScreen;
import com.talriza.doodle.ui.window.ShopWindow;

import java.util.List;

public class DoctorGame extends Game {
	private SpriteBatch batch;
	private MainScreen mainScreen;
	private HomeScreen homeScreen;
	private DialogScreen dialogScreen;
	private LoadingScreen loadingScreen;
	private InfoScreen infoScreen;
	private SmallGameScreen smallScreen;
	private GameScreen gameScreen;
	private SelectScreen selectScreen;
	private SuccessScreen successScreen;
	/**
	 * Becomes true once resources finish loading, and gates the fake-loading logic in render and
	 * the music restart in resume.
	 */
	public boolean init;

	public List<Patient> patients;

	/**
	 * Set by the activity when the display turns portrait and cleared in configueChangedPlayMain;
	 * while it is true, resume does not restart the main music.
	 */
	public boolean configChange;

	private Save save;

	private EventHandler handler;
	/**
	 * True while a full-screen ad covers the game; render polls it until the ad closes, then
	 * slides the main screen in.
	 */
	public boolean hasFullShow;

	public DoctorGame(Save save) {
		this.save = save;
	}

	@Override
	public void create() {
		Resource.init();
		SoundResource.init();
		Comman.init();
		// The patients list must exist before loadData, which writes the saved state into it.
		this.patients = CommanUtil.getAllPatients();
		this.save.loadData(patients);
		batch = new SpriteBatch();
		successScreen = new SuccessScreen(this, batch);
		infoScreen = new InfoScreen(this, batch);
		mainScreen = new MainScreen(this, batch);
		homeScreen = new HomeScreen(this, batch, patients);
		gameScreen = new GameScreen(this, batch);
		selectScreen = new SelectScreen(this, batch);
		dialogScreen = new DialogScreen(this, batch);
		loadingScreen = new LoadingScreen(this, batch);
		smallScreen = new SmallGameScreen(this, batch);
		// Starts loading the main assets; completion is polled in render through
		// Resource.finishLoad.
		Resource.loadMain();
	}

	@Override
	public void render() {

		if (hasFullShow) {
			// Once the ad closes, hasFullShow stays false, so enterIn runs exactly once per ad.
			hasFullShow = (handler.isFullScreenShowing());
			if (!hasFullShow)
				mainScreen.enterIn();
		}
		if (!init) {
			if (Resource.finishLoad()) {
				init = true;
				setScreen(mainScreen);
				mainScreen.enterOut();
				handler.sendMsg(EventHandler.finishLoadResource);
			} else {
				// Loading time accumulates here, and MainActivity.finishLoadResource compares the
				// total with 4 seconds to decide whether to skip fake loading.
				Comman.initLoadTime += Gdx.graphics.getDeltaTime();
			}
		} else {
			if (Comman.fakeLoading) {
				Comman.fakeLoadingTime += Gdx.graphics.getDeltaTime();
				// For example, with initLoadTime 2.5 and fakeLoadingTime 3.5 the sum reaches 6 and
				// ends fake loading even if no ad is ready.
				if (Platform.isFullScreenSmallIsReady()
						|| Comman.fakeLoadingTime + Comman.initLoadTime >= 6) {
					Comman.fakeLoading = false;
					handler.sendMsg(EventHandler.overFakeLoading);
				}
			}
		}

		// The current screen is drawn only after the loading and ad state above has been updated
		// for this frame.
		super.render();
	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
		// scale relative to the 800x480 virtual screen
		Comman.SCALE_WIDTH = Gdx.graphics.getWidth() * 1f / Comman.SCREEN_WIDTH;
		Comman.SCALE_HEIGHT = 1f * Gdx.graphics.getHeight()
				/ Comman.SCREEN_HEIGHT;
		// Line width grows with window height: 720 px gives 1.5 + 2.8 = 4.3, and 480 px gives
		// about 3.37.
		Gdx.gl.glLineWidth(1.5f + 2.8f * height / 720);
		Gdx.gl.glHint(GL10.GL_LINE_SMOOTH_HINT, GL10.GL_NICEST);
	}

	@Override
	public void pause() {
		super.pause();
		if (SoundResource.main != null) {
			SoundResource.stopMain();
		}
		// Progress is written on every pause, so leaving the app keeps the unlock state of the
		// patients list.
		save();
	}

	@Override
	public void resume() {
		// Main music restarts only after loading, and only when no orientation change is pending;
		// gameScreen.resume runs in every case.
		if (!configChange && init) {
			configueChangedPlayMain();
		}
		gameScreen.resume();
	}

	public Save getSave() {
		return save;
	}

	/**
	 * 进入主界面
	 */
	public void enterHomeScreen(boolean direct) {
		// The select screen is released before leaving it, whether or not the loading screen is
		// used.
		selectScreen.dispose();
		if (!direct) {
			homeScreen.load();
			setScreen(loadingScreen);
			loadingScreen.setScreen(homeScreen);
		} else {
			setScreen(homeScreen);
		}
	}

	/**
	 * 开始
	 */
	public void enterMainScreen() {
		mainScreen.load();
		setScreen(loadingScreen);
		loadingScreen.setScreen(mainScreen);
	}

	/**
	 * 进入游戏
	 * 
	 * @param patient
	 */
	public void enterGameScreen(Patient patient) {
		setScreen(loadingScreen);
		gameScreen.goPatient(patient);
		loadingScreen.setScreen(gameScreen);
		SoundResource.stopMain();
	}

	/**
	 * 进入对话
	 * 
	 * @param i
	 */
	public void enterDialogScreen(Integer i) {
		selectScreen.dispose();
		dialogScreen.loadPatient(patients.get(i));
		setScreen(loadingScreen);
		loadingScreen.setScreen(dialogScreen);
	}

	/**
	 * 进入详情
	 * 
	 * @param i
	 */
	public void enterInfoScreen(Integer i) {
		infoScreen.init(patients.get(i));
		setScreen(infoScreen);
	}

	/**
	 * 进入选择
	 * 
	 * @param i
	 *            页数
	 * @param direct
	 *            来自主页
	 */
	public void enterSelect(int i, boolean direct, boolean locked) {
		if (!direct) {
			// Page i covers patients i*9 through i*9+8; for example, page 1 selects indices 9 to
			// 17. subList throws if the list holds fewer than i*9+9 entries.
			selectScreen.select(i, patients.subList(i * 9, i * 9 + 9), locked);
			loadingScreen.setScreen(selectScreen);
			setScreen(loadingScreen);
		} else {
			selectScreen.select(i, patients.subList(i * 9, i * 9 + 9), locked);
			setScreen(selectScreen);
		}
	}

	/**
	 * 进入小游戏
	 * 
	 * @param i
	 *            第i关
	 */
	public void enterSmallGame(int i) {
		smallScreen.enter(i);
		setScreen(loadingScreen);
		loadingScreen.setScreen(smallScreen);
		SoundResource.stopMain();
	}

	/**
	 * 成功出院
	 * 
	 * @param patient
	 */
	public void enterSuccess(Patient patient) {
		// Patients with an id below 27 unlock the next entry in list order; indexOf requires that
		// the patient object is in patients.
		if (patient.getId() < 27) {
			patients.get(patients.indexOf(patient) + 1).setUnlock(true);
		}
		setScreen(loadingScreen);
		successScreen.select(patient);
		loadingScreen.setScreen(successScreen);
	}

	public boolean handleBack() {
		if (getScreen() == null)
			return false;
		// Only the main screen answers synchronously, and its result decides whether the activity
		// may exit; every other screen is handled later on the GL thread and reports true, so the
		// app stays open.
		if (getScreen() == mainScreen) {
			return mainScreen.handleBack();
		} else {
			Gdx.app.postRunnable(new Runnable() {

				@Override
				public void run() {
					if (getScreen() == homeScreen) {
						homeScreen.handleBack();
					} else if (getScreen() == selectScreen) {
						selectScreen.handleBack();
					} else if (getScreen() == dialogScreen) {
						dialogScreen.handleBack();
					} else if (getScreen() == successScreen) {
						successScreen.handleBack();
					} else if (getScreen() == gameScreen) {
						gameScreen.handleBack();
					} else if (getScreen() == smallScreen) {
						smallScreen.handleBack();
					} else if (getScreen() == infoScreen) {
						infoScreen.handleBack();
					}
				}
			});
			return true;
		}
	}

	public void setHandler(EventHandler handler) {
		this.handler = handler;
	}

	/**
	 * 发送事件
	 * 
	 * @param what
	 */
	public void sendEvent(int what) {
		handler.sendMsg(what);
	}

	public void sendEvent(int what, int arg1) {
		handler.sendMsg(what, arg1);
	}

	public void sendEvent(int what, String value) {
		handler.sendMsg(what, value);
	}

	public ShopWindow getShop() {
		return mainScreen.getShopWindow();
	}

	public void startGame() {
		// Called when loading ends or an ad closes; if an ad is still up, render finishes the
		// entry once the ad closes.
		this.hasFullShow = handler.isFullScreenShowing();
		if (!hasFullShow)
			mainScreen.enterIn();
	}

	public void configueChangedPlayMain() {
		// Main music plays on every screen except the game and success screens, and the pending
		// configuration flag is cleared either way.
		if (getScreen() != gameScreen && getScreen() != successScreen)
			SoundResource.playMain();
		configChange = false;
	}

	public void save() {
		save.save(patients);
	}

	public boolean isFullScreenShowing() {
		return handler.isFullScreenShowing();
	}
}
