/*
 * Plays Tom's hard stage through the pause, fail and success windows. treatTom resets every
 * patient so that only Tom is unlocked and no hard progress exists, then walks the menus;
 * fromSelect repeats the last leg, so a test can start again from the select screen. window reads
 * GameScreen fields by name, and a window counts as open while it has a parent. rub heals the
 * single wound with lotion, which clears the last scene.
 */
package com.talriza.doodle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.device.Device;
import com.talriza.doodle.domain.Patient;
import com.talriza.doodle.screen.DialogScreen;
import com.talriza.doodle.screen.GameScreen;
import com.talriza.doodle.screen.HomeScreen;
import com.talriza.doodle.screen.MainScreen;
import com.talriza.doodle.screen.SelectScreen;
import com.talriza.doodle.screen.SuccessScreen;
import com.talriza.doodle.ui.other.TextWidget;
import com.talriza.doodle.ui.window.ShopWindow;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Pause, fail and success in a treatment on Tom's hard stage, one small wound. */
@RunWith(RobolectricTestRunner.class)
public class TreatmentTest {
	private List<Patient> patients;
	private Patient tom;
	private Device d;
	private GameScreen game;

	/** Waits for the screen, then a few frames: a stage's camera is set when first drawn. */
	private boolean to(Class<?> screen) {
		// Returns whether the screen came within 10 s; the short wait after does not change the
		// result.
		boolean shown = d.until(() -> screen.isInstance(d.screen()), 10);
		d.waitSeconds(0.1f);
		return shown;
	}

	/** Main menu, home, stage 1, Tom, hard, dialog skipped, start. */
	private void treatTom() {
		d = Device.launch();
		patients = d.game().patients;
		tom = patients.get(0);
		for (Patient p : patients) {
			// Best score -1 and best time 9999 make any clear a new best, which the success test
			// checks.
			p.setUnlock(p.getId() == 1);
			p.setLevelHard(0);
			p.setBestScoreHard(-1);
			p.setBestTimeHard(9999);
		}
		tom.setBestTimeNormal(100);
		Comman.lotionLevel = 1;
		assertTrue(d.until(() -> d.screen() instanceof MainScreen && (Boolean) Device.field(d.screen(), "enterIn"), 20));
		d.waitSeconds(1);
		d.tap(670, 280);
		assertTrue(to(HomeScreen.class));
		d.tap(90, 280);
		assertTrue(to(SelectScreen.class));
		fromSelect();
	}

	private void fromSelect() {
		// Tom's card, the hard choice and the info screen's next are tapped in that order with no
		// waits between.
		d.tap(180, 335);
		d.tap(481, 40);
		d.tap(736, 40);
		assertTrue(to(DialogScreen.class));
		d.tap(64, 40);
		d.waitSeconds(0.3f);
		d.tap(723, 40);
		assertTrue(to(GameScreen.class));
		game = (GameScreen) d.screen();
		d.waitSeconds(0.5f);
	}

	private Actor window(String name) {
		return (Actor) Device.field(game, name);
	}

	/** Lotion rubbed over the small wound at (350,220 100x16) until it heals. */
	private void rub() {
		// Picks lotion, the only tool level set, then makes three passes between x 360 and 440 on
		// the wound's middle line.
		d.tap(45, 117);
		d.down(360, 228);
		for (int i = 0; i < 3; i++) {
			d.move(440, 228);
			d.move(360, 228);
		}
		d.up(360, 228);
	}

	@Test
	public void pauseResumesRetriesAndQuits() {
		treatTom();
		// The pause button; (311, 330) in the window resumes.
		d.tap(47, 437);
		assertNotNull(window("pauseWindow").getParent());
		d.waitSeconds(0.3f);
		d.tap(311, 330);
		d.waitSeconds(0.5f);
		assertNull(window("pauseWindow").getParent());
		// The back key opens the pause window, and a second back closes it.
		d.back();
		assertNotNull(window("pauseWindow").getParent());
		d.waitSeconds(0.4f);
		d.back();
		d.waitSeconds(0.4f);
		assertNull(window("pauseWindow").getParent());

		tom.setScore(50);
		tom.setHp(40);
		d.waitSeconds(1);
		d.tap(47, 437);
		d.waitSeconds(0.3f);
		// Retry, then its confirm: score 0, hp 90 and 240 s left are the stage's start values.
		d.tap(511, 330);
		d.waitSeconds(0.4f);
		d.tap(319, 161);
		assertNull(window("pauseWindow").getParent());
		assertEquals(0, tom.getScore());
		assertEquals(90, tom.getHp(), 0.1f);
		assertEquals(240, tom.getTimeLeft(), 0.5f);

		d.tap(47, 437);
		d.waitSeconds(0.3f);
		// Quit asks first and leaves the game screen up; the confirm goes to select.
		d.tap(481, 154);
		d.waitSeconds(0.4f);
		assertTrue(d.screen() instanceof GameScreen);
		d.tap(338, 166);
		assertTrue(to(SelectScreen.class));
	}

	@Test
	public void failOffersReviveRetryAndQuit() {
		treatTom();
		// With no coins, hp 0 brings the fail window with the bleeding reason.
		Comman.coin = 0;
		tom.setHp(0);
		d.waitSeconds(1);
		Actor fail = window("failWindow");
		Actor confirm = (Actor) Device.field(fail, "dialog");
		TextWidget reason = ((TextWidget[]) Device.field(fail, "text"))[2];
		assertNotNull(fail.getParent());
		assertEquals("Bled to Death", reason.getTxt());
		// Revive opens a confirm; back closes only the confirm, not the fail window.
		d.tap(516, 40);
		d.waitSeconds(0.4f);
		assertEquals("500 coins to revive. Get more?", Device.field(confirm, "message"));
		d.back();
		assertNull(confirm.getParent());
		assertNotNull(fail.getParent());
		d.tap(516, 40);
		d.waitSeconds(0.4f);
		// Confirming without coins opens the shop, whose first coin item must be its own child.
		d.tap(353, 140);
		ShopWindow shop = d.game().getShop();
		assertNotNull(shop.getParent());
		assertEquals(shop, ((List<Actor>) Device.field(shop, "coinItems")).get(0).getParent());
		d.waitSeconds(0.3f);
		d.back();
		d.waitSeconds(0.5f);
		assertNull(shop.getParent());

		// With 600 coins, revive takes 500, leaving 100, and restores hp 90 and 240 s.
		Comman.coin = 600;
		d.tap(516, 40);
		d.waitSeconds(0.4f);
		d.tap(353, 140);
		assertNull(fail.getParent());
		assertEquals(100, Comman.coin);
		assertEquals(90, tom.getHp(), 0.5f);
		assertEquals(240, tom.getTimeLeft(), 0.5f);

		// Time 0 gives the time reason; retry at (75, 40) resets the score and the time.
		tom.setTimeLeft(0);
		d.waitSeconds(1);
		assertEquals("Lost to Time", reason.getTxt());
		tom.setScore(30);
		d.tap(75, 40);
		assertNull(fail.getParent());
		assertEquals(0, tom.getScore());
		assertEquals(240, tom.getTimeLeft(), 0.5f);
		tom.setHp(0);
		d.waitSeconds(1);
		// Quit at (720, 40) returns to select.
		d.tap(720, 40);
		assertTrue(to(SelectScreen.class));
	}

	@Test
	public void clearingTheLastSceneShowsSuccessAndUnlocksTheNext() {
		treatTom();
		Comman.coin = 0;
		// The first clear unlocks patient 2 and saves it, sets hard level 4, adds 99 coins and
		// records best score and time.
		rub();
		assertTrue(to(SuccessScreen.class));
		assertTrue(patients.get(1).isUnlock());
		assertEquals(true, d.prefs().get("PUNLOCK:2"));
		assertEquals(4, tom.getLevelHard());
		assertEquals(99, Comman.coin);
		// What the success screen adds is saved at once, not only at the next pause.
		assertEquals(99, d.prefs().get("coin"));
		assertEquals(4, d.prefs().get("PLS_H:1"));
		assertEquals(tom.getScore(), tom.getBestScoreHard());
		assertEquals((int) tom.getTimeUse(), tom.getBestTimeHard());
		d.waitSeconds(0.5f);
		// (75, 40) replays: the score starts at 0, and a second clear adds 99 more, 198 in all.
		d.tap(75, 40);
		assertTrue(to(GameScreen.class));
		assertEquals(0, tom.getScore());
		d.waitSeconds(0.5f);
		rub();
		assertTrue(to(SuccessScreen.class));
		assertEquals(198, Comman.coin);
		d.waitSeconds(0.5f);
		// (707, 40) goes straight to select; after a third clear the back key does the same.
		d.tap(707, 40);
		assertTrue(d.screen() instanceof SelectScreen);
		fromSelect();
		rub();
		assertTrue(to(SuccessScreen.class));
		d.back();
		assertTrue(d.screen() instanceof SelectScreen);
	}
}
