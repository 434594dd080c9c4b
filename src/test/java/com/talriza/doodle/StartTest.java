/*
 * Launches the game under Robolectric and checks the start-up path: the game's init flag comes up,
 * the main menu finishes entering, the activity's loading field is cleared, the "Platform" log
 * holds the expected message, the main music plays and the six main-menu buttons sit at fixed
 * stage positions.
 */
package com.talriza.doodle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.device.Device;
import com.talriza.doodle.screen.MainScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launchLoadsAndEntersTheMainMenu() {
		Device d = Device.launch();
		assertTrue(d.until(() -> d.game().init, 20));
		assertTrue(d.until(() -> d.screen() instanceof MainScreen && (Boolean) Device.field(d.screen(), "enterIn"), 20));
		d.waitSeconds(1);

		assertNull(Device.field(d.activity, "loading"));
		// ShadowLog collects android.util.Log output, so this passes if any entry under the tag
		// "Platform" carries exactly this message.
		assertTrue(ShadowLog.getLogsForTag("Platform").stream().anyMatch(l -> l.msg.equals("message 4")));
		assertTrue(SoundResource.main.isPlaying());
		MainScreen main = (MainScreen) d.screen();
		String[] buttons = { "play", "more", "lab", "music", "rate", "help" };
		float[][] at = { { 560, 230 }, { 560, 120 }, { 560, 10 }, { 590, 410 }, { 660, 410 }, { 730, 410 } };
		for (int i = 0; i < buttons.length; i++) {
			Actor b = (Actor) Device.field(main, buttons[i]);
			// Each coordinate must match within half a unit; the button name is the assertion
			// message, so a failure names the button that moved.
			assertEquals(buttons[i], at[i][0], b.getX(), 0.5f);
			assertEquals(buttons[i], at[i][1], b.getY(), 0.5f);
		}
	}
}
