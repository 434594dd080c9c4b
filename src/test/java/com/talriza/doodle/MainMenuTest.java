/*
 * Checks the main menu's buttons and the activity's Android lifecycle hooks: sound, rate, more
 * games, help, shop with Back, pause and resume, and configuration changes. Taps land at fixed
 * stage coordinates. Results are read from Comman and SoundResource statics, from Robolectric
 * shadows of started intents, toasts and logs, and from describe(), which lists actors by
 * position, size and region name. ShopTest also uses menu and open.
 */
package com.talriza.doodle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.device.Device;
import com.talriza.doodle.screen.MainScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	/** Launches with sound on and waits until the main menu starts sliding in, then the given seconds. */
	static Device menu(float settle) {
		// Sound is set before launch so that the menu starts its music.
		Comman.setSound(true, null);
		Device d = Device.launch();
		assertTrue(d.until(() -> d.screen() instanceof MainScreen && (Boolean) Device.field(d.screen(), "enterIn"), 30));
		d.waitSeconds(settle);
		return d;
	}

	static boolean open(Device d, String window) {
		// A window is shown by adding it to the stage and removed when closed, so a parent means
		// it is open.
		return ((Actor) Device.field(d.screen(), window)).getParent() != null;
	}

	@Test
	public void soundButtonFlipsSoundIconAndMainMusic() {
		// With sound off the button at 590,410 shows region "sd", and with sound on it shows "s".
		Device d = menu(1);
		d.tap(620, 440);
		assertFalse(Comman.isSound());
		assertFalse(SoundResource.main.isPlaying());
		assertTrue(d.describe().contains("(590,410 64x64) \"sd\""));
		d.waitSeconds(0.3f);
		d.tap(620, 440);
		assertTrue(Comman.isSound());
		assertTrue(SoundResource.main.isPlaying());
		assertTrue(d.describe().contains("(590,410 64x64) \"s\""));
	}

	@Test
	public void rateOpensTheMarketOrToastsWhenItCannot() {
		Device d = menu(1);
		d.tap(690, 440);
		Intent i = shadowOf(d.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("market://details?id=com.talriza.doodle", i.getDataString());
		shadowOf(d.activity.getApplication()).checkActivities(true);
		d.waitSeconds(0.3f);
		d.tap(690, 440);
		assertEquals("Failed to rate!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void moreGamesSendsPlatformMessage2() {
		// The button at 670,170 only logs "message 2" under the Platform tag.
		Device d = menu(1);
		d.tap(670, 170);
		assertTrue(ShadowLog.getLogsForTag("Platform").stream().anyMatch(l -> l.msg.equals("message 2")));
	}

	@Test
	public void helpOpenedAsTheMenuSlidesInTurnsPagesAndCloses() {
		Device d = menu(0);
		d.tap(760, 440);
		assertTrue(open(d, "helpWindow"));
		ScrollPane pane = (ScrollPane) Device.field(Device.field(d.screen(), "helpWindow"), "pane");
		d.waitSeconds(0.5f);
		d.drag(500, 200, 300, 200, false);
		d.waitSeconds(1);
		assertEquals(387, pane.getScrollX(), 0.5f);
		d.tap(193, 230);
		d.waitSeconds(1);
		assertEquals(0, pane.getScrollX(), 0.5f);
		d.tap(590, 445);
		assertFalse(open(d, "helpWindow"));
		d.waitSeconds(0.5f);
		assertTrue(d.describe().contains("(560,230 220x100) \"p\""));
		d.tap(760, 440);
		assertTrue(open(d, "helpWindow"));
		d.back();
		assertFalse(open(d, "helpWindow"));
		// Back only closes help; it does not finish the activity.
		assertFalse(d.activity.isFinishing());
	}

	@Test
	public void backClosesTheShopThenQuits() {
		Device d = menu(1);
		d.tap(670, 60);
		d.waitSeconds(0.5f);
		d.tap(228, 330);
		Actor upgrade = (Actor) Device.field(Device.field(d.screen(), "shopWindow"), "upgradeDialog");
		assertNotNull(upgrade.getParent());
		d.back();
		d.waitSeconds(0.5f);
		assertNull(upgrade.getParent());
		assertTrue(open(d, "shopWindow"));
		d.back();
		d.waitSeconds(0.5f);
		assertFalse(open(d, "shopWindow"));
		assertFalse(d.activity.isFinishing());
		d.back();
		assertTrue(d.activity.isFinishing());
	}

	@Test
	public void pauseSavesAndStopsMusicResumePlaysIt() {
		Device d = menu(1);
		Comman.coin = 777;
		Comman.tip = 5;
		d.pause();
		assertFalse(SoundResource.main.isPlaying());
		assertEquals(777, d.prefs().get("coin"));
		assertEquals(5, d.prefs().get("tipItem"));
		d.resume();
		assertTrue(SoundResource.main.isPlaying());
	}

	@Test
	public void landscapeReplaysMusicPortraitFlagsConfigChange() {
		Device d = menu(1);
		SoundResource.stopMain();
		Configuration c = new Configuration();
		c.orientation = Configuration.ORIENTATION_LANDSCAPE;
		d.activity.onConfigurationChanged(c);
		assertTrue(SoundResource.main.isPlaying());
		c.orientation = Configuration.ORIENTATION_PORTRAIT;
		d.activity.onConfigurationChanged(c);
		assertTrue(d.game().configChange);
	}
}
