/*
 * Drives the app on a Robolectric device from the main menu through the loading, home, select,
 * info and dialog screens by tapping fixed stage coordinates, pressing Back and finally restarting
 * the app. menu() resets every patient's progress in memory and records the first patient in tom;
 * select() and toDialog() build on it, so each test starts from a known screen. Screen state is
 * read by reflection on the current screen's private fields, such as "stage", "no", "dialog" and
 * "start".
 */
package com.talriza.doodle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.device.Device;
import com.talriza.doodle.domain.Patient;
import com.talriza.doodle.domain.PatientDialog;
import com.talriza.doodle.screen.DialogScreen;
import com.talriza.doodle.screen.GameScreen;
import com.talriza.doodle.screen.HomeScreen;
import com.talriza.doodle.screen.InfoScreen;
import com.talriza.doodle.screen.LoadingScreen;
import com.talriza.doodle.screen.MainScreen;
import com.talriza.doodle.screen.SelectScreen;
import com.talriza.doodle.ui.smallgame.game3.SmallGame3Scene;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home, select, info and dialog, Android Back, save across restarts. */
@RunWith(RobolectricTestRunner.class)
public class FlowTest {
	/**
	 * The first patient, set by menu(); the info test reads and changes its difficulty mode
	 * through it.
	 */
	private Patient tom;

	/**
	 * Only the patient with id 1 stays unlocked, so the other doors and patients act as locked
	 * ones.
	 */
	private Device menu() {
		Device d = Device.launch();
		for (Patient p : d.game().patients) {
			p.setUnlock(p.getId() == 1);
			p.setLevelNormal(0);
			p.setLevelHard(0);
			// A best normal time of 9999 counts as normal not yet cleared: hard becomes available
			// only after it is lowered to 100.
			p.setBestTimeNormal(9999);
		}
		tom = d.game().patients.get(0);
		// Sound is switched on so that the main music plays, which the dialog test checks.
		Comman.setSound(true, null);
		assertTrue(d.until(() -> d.screen() instanceof MainScreen && (Boolean) Device.field(d.screen(), "enterIn"), 20));
		// The extra second lets the menu finish sliding in before the first tap.
		d.waitSeconds(1);
		return d;
	}

	/** Waits for the screen, then a few frames: a stage's camera is set when first drawn. */
	private static boolean to(Device d, Class<?> screen) {
		boolean shown = d.until(() -> screen.isInstance(d.screen()), 10);
		// It returns whether the screen appeared instead of asserting, so each caller decides how
		// to assert.
		d.waitSeconds(0.1f);
		return shown;
	}

	/**
	 * The hit test only returns touchable actors, and gives null when nothing is under the point.
	 */
	private static Actor at(Device d, float x, float y) {
		return ((Stage) Device.field(d.screen(), "stage")).hit(x, y, true);
	}

	private static Object field(Device d, String name) {
		return Device.field(d.screen(), name);
	}

	/** Main menu, play, home, the stage 1 door: the select screen. */
	private Device select() {
		Device d = menu();
		d.tap(670, 280);
		assertTrue(to(d, HomeScreen.class));
		d.tap(90, 280);
		assertTrue(to(d, SelectScreen.class));
		return d;
	}

	/** From the select screen (stage 1, page 1) through Tom's info to his dialog. */
	private static PatientDialog toDialog(Device d) {
		d.tap(180, 335);
		d.tap(736, 40);
		assertTrue(to(d, DialogScreen.class));
		d.waitSeconds(0.3f);
		PatientDialog dialog = (PatientDialog) field(d, "dialog");
		// Every dialog opens at its first line, so a later index of 1 shows that a tap advanced
		// it.
		assertEquals(0, dialog.getIndex());
		return dialog;
	}

	@Test
	public void playShowsTheDoorsAndOnlyUnlockedOnesOpen() {
		Device d = menu();
		d.tap(670, 280);
		assertTrue(d.screen() instanceof LoadingScreen);
		assertTrue(to(d, HomeScreen.class));
		Actor locked = at(d, 260, 280);
		d.tap(260, 280);
		// The locked door answers the tap with an action on itself instead of opening, and half a
		// second later it is back at x 180 with the screen unchanged.
		assertTrue(locked.getActions().size > 0);
		d.waitSeconds(0.5f);
		assertTrue(d.screen() instanceof HomeScreen);
		assertEquals(180, locked.getX(), 0.01f);
		d.tap(64, 40);
		assertTrue(to(d, MainScreen.class));
		d.waitSeconds(1);
		d.tap(670, 280);
		assertTrue(to(d, HomeScreen.class));
		d.tap(90, 280);
		assertTrue(to(d, SelectScreen.class));
	}

	@Test
	public void selectTurnsPagesAndOpensOnlyUnlockedPatients() {
		Device d = select();
		assertEquals(0, field(d, "no"));
		d.tap(724, 240);
		assertEquals(1, field(d, "no"));
		assertTrue(d.describe().contains("\"ex1-lock\""));
		d.tap(300, 115);
		assertTrue(d.screen() instanceof SelectScreen);
		d.tap(75, 240);
		assertEquals(0, field(d, "no"));
		d.tap(370, 335);
		assertTrue(d.screen() instanceof SelectScreen);
		d.tap(180, 335);
		assertTrue(d.screen() instanceof InfoScreen);
	}

	@Test
	public void infoOffersHardOnceNormalWasCleared() {
		Device d = select();
		d.tap(180, 335);
		d.tap(481, 40);
		assertTrue(tom.isNormal());
		d.tap(64, 40);
		assertTrue(d.screen() instanceof SelectScreen);
		tom.setBestTimeNormal(100);
		d.tap(180, 335);
		d.tap(481, 40);
		assertFalse(tom.isNormal());
		d.tap(375, 40);
		assertTrue(tom.isNormal());
		d.tap(481, 40);
		d.tap(736, 40);
		assertTrue(d.screen() instanceof LoadingScreen);
		assertTrue(to(d, DialogScreen.class));
		assertFalse(tom.isNormal());
	}

	@Test
	public void dialogAdvancesToStartWhichEntersTheGame() {
		// A tap on the dialog at 400,300 moves it to index 1, which brings in the start and lab
		// actors. 736,40 and 64,40 do the same on a reopened dialog, and 723,40 starts the game.
		// The main music plays in the dialog and stops in the game.
		Device d = select();
		PatientDialog dialog = toDialog(d);
		Actor start = (Actor) field(d, "start");
		d.tap(400, 300);
		assertEquals(1, dialog.getIndex());
		assertNotNull(start.getParent());
		assertNotNull(((Actor) field(d, "lab")).getParent());
		d.back();
		assertTrue(to(d, SelectScreen.class));
		dialog = toDialog(d);
		assertNull(start.getParent());
		d.tap(736, 40);
		assertEquals(1, dialog.getIndex());
		d.back();
		assertTrue(to(d, SelectScreen.class));
		dialog = toDialog(d);
		d.tap(64, 40);
		assertEquals(1, dialog.getIndex());
		d.waitSeconds(0.3f);
		assertTrue(SoundResource.main.isPlaying());
		d.tap(723, 40);
		assertTrue(d.screen() instanceof LoadingScreen);
		assertTrue(to(d, GameScreen.class));
		assertFalse(SoundResource.main.isPlaying());
	}

	@Test
	public void backLeavesEachScreenForTheOneBefore() {
		Device d = menu();
		d.tap(670, 280);
		assertTrue(d.screen() instanceof LoadingScreen);
		d.back();
		assertTrue(to(d, HomeScreen.class));
		d.tap(90, 280);
		assertTrue(to(d, SelectScreen.class));
		d.tap(180, 335);
		assertTrue(d.screen() instanceof InfoScreen);
		d.back();
		assertTrue(d.screen() instanceof SelectScreen);
		d.back();
		assertTrue(d.screen() instanceof HomeScreen);
		d.back();
		assertTrue(to(d, MainScreen.class));
	}

	@Test
	public void progressAndSettingsSurvivePauseAndRestart() throws Exception {
		Device d = menu();
		Patient ann = d.game().patients.get(1);
		ann.setUnlock(true);
		ann.setLevelNormal(3);
		ann.setBestScoreNormal(345);
		ann.setBestTimeHard(61);
		Comman.coin = 777;
		Comman.heal = 4;
		Comman.knittingLevel = 3;
		SmallGame3Scene.maxScore = 55;
		// The sound button is turned off so that this setting is also checked after the restart.
		d.tap(622, 442);
		assertFalse(Comman.isSound());
		d.pause();
		assertEquals(777, d.prefs().get("coin"));
		d.resume();

		// A restart in a new process: what the app holds in memory is gone.
		d.activity.finish();
		// onGlThread and start are private to Device, so they are reached by reflection.
		Method gl = Device.class.getDeclaredMethod("onGlThread", Runnable.class), start = Device.class.getDeclaredMethod("start");
		gl.setAccessible(true);
		start.setAccessible(true);
		// The activity is paused, stopped and destroyed on the GL thread, ending the running app.
		gl.invoke(d, (Runnable) () -> d.controller.pause().stop().destroy());
		// Every value goes back to its default in memory, so only a reload from the saved
		// preferences can bring the set values back.
		ann.setUnlock(false);
		ann.setLevelNormal(0);
		ann.setBestScoreNormal(-1);
		ann.setBestTimeHard(9999);
		Comman.coin = 0;
		Comman.heal = 1;
		Comman.knittingLevel = 1;
		SmallGame3Scene.maxScore = 0;
		Comman.setSound(true, null);
		start.invoke(d);

		// The game's init flag shows that loading, and with it the restore, has finished.
		assertTrue(d.until(() -> d.game().init, 20));
		assertTrue(ann.isUnlock());
		assertEquals(3, ann.getLevelNormal());
		assertEquals(345, ann.getBestScoreNormal());
		assertEquals(61, ann.getBestTimeHard());
		assertEquals(777, Comman.coin);
		assertEquals(4, Comman.heal);
		assertEquals(3, Comman.knittingLevel);
		assertEquals(55, SmallGame3Scene.maxScore);
		assertFalse(Comman.isSound());
		// Sound is turned back on so the static setting does not carry into later tests.
		Comman.setSound(true, null);
	}
}
