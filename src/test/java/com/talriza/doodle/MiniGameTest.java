package com.talriza.doodle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.device.Device;
import com.talriza.doodle.domain.Patient;
import com.talriza.doodle.domain.WoundState;
import com.talriza.doodle.screen.MainScreen;
import com.talriza.doodle.screen.SelectScreen;
import com.talriza.doodle.screen.SmallGameScreen;
import com.talriza.doodle.ui.smallgame.SmallGameScene;
import com.talriza.doodle.ui.smallgame.game1.MBlock;
import com.talriza.doodle.ui.smallgame.game1.MScald;
import com.talriza.doodle.ui.smallgame.game1.MWound;
import com.talriza.doodle.ui.smallgame.game1.SmallGame1Scene;
import com.talriza.doodle.ui.smallgame.game1.WaterPatient;
import com.talriza.doodle.ui.smallgame.game2.BodyWidget;
import com.talriza.doodle.ui.smallgame.game2.SmallGame2Scene;
import com.talriza.doodle.ui.smallgame.game3.CuttableWidget;
import com.talriza.doodle.ui.smallgame.game3.SmallGame3Scene;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MiniGameTest {
	private Device d;

	/** Launches, gives the stage's first n patients level 4, opens its second select page and taps the mini-game button. */
	private Actor tapMiniGame(int stage, int n) {
		d = Device.launch();
		assertTrue(d.until(() -> d.screen() instanceof MainScreen && (Boolean) Device.field(d.screen(), "enterIn"), 30));
		List<Patient> ps = d.game().patients.subList(stage * 9, stage * 9 + 9);
		for (int i = 0; i < 9; i++)
			ps.get(i).setLevelNormal(i < n ? 4 : 0);
		Comman.maxCombo = 4; // a longer streak from earlier play
		SmallGame1Scene.maxCombo = SmallGame2Scene.maxCombo = SmallGame3Scene.maxCombo = 0;
		SmallGame1Scene.maxScore = SmallGame2Scene.maxScore = SmallGame3Scene.maxScore = 0;
		d.game().enterSelect(stage, true, true);
		d.frame();
		List<?> nexts = (List<?>) Device.field(d.screen(), "nexts");
		Actor ex = (Actor) nexts.get(nexts.size() - 1);
		d.tap(ex.getX() + ex.getWidth() / 2, ex.getY() + ex.getHeight() / 2);
		return ex;
	}

	/** Enters the stage's mini game through the loading screen and closes its first-time tip. */
	private SmallGameScreen enter(int stage) {
		// The button unlocks at 5, 7 and 9 patients with level 4.
		tapMiniGame(stage, 5 + 2 * stage);
		assertTrue(d.until(() -> d.screen() instanceof SmallGameScreen, 10));
		d.waitSeconds(0.5f);
		SmallGameScreen s = (SmallGameScreen) d.screen();
		Actor tip = actorField(s, "tipDialog");
		assertNotNull(tip.getParent());
		d.tap(400, 240);
		assertNull(tip.getParent());
		return s;
	}

	private static float floatField(Object o, String name) {
		return ((Number) Device.field(o, name)).floatValue();
	}

	private static Actor actorField(Object o, String name) {
		return (Actor) Device.field(o, name);
	}

	/** After the fail window shows: the coins were credited once, the record is kept and saved. */
	private void fails(SmallGameScreen s, int coin0, int level, String key) {
		SmallGameScene scene = s.getRecentScene();
		assertNotNull(actorField(s, "failWindow").getParent());
		int gain = (int) ((0.1f + level * 0.025f) * scene.getCountTime()) / (key.equals("smallGame1") ? 2 : 1);
		assertEquals(gain, Comman.coin - coin0, 1);
		assertEquals((int) scene.getScore(), s.getMaxScore());
		d.pause();
		assertEquals((int) scene.getScore(), d.prefs().get(key + "MaxScore"));
		assertEquals(Comman.maxCombo, d.prefs().get(key + "MaxCombo"));
		assertEquals(Comman.coin, d.prefs().get("coin"));
		d.resume();
		d.waitSeconds(0.3f);
	}

	@Test
	public void lockedButtonShowsProgressAndDoesNothing() {
		Actor ex = tapMiniGame(0, 4);
		d.waitSeconds(1);
		assertTrue(d.screen() instanceof SelectScreen);
		assertTrue(d.describe().contains("\"ex1-lock\""));
		assertEquals("e4", ((AtlasRegion) Device.field(ex, "extra")).name);
	}

	@Test
	public void game1TreatsWaterPatientsAndEndsAtLifeZero() {
		SmallGameScreen s = enter(0);
		SmallGame1Scene scene = (SmallGame1Scene) s.getRecentScene();
		WaterPatient wp = scene.getPatients().get(0);
		// Lotion heals a small wound (+1) or a scald (+2).
		tapMiddle(((List<Actor>) Device.field(s, "itemWidgets")).get(8));
		List<MBlock> blocks = new ArrayList<>(wp.getBlocks());
		MBlock b = blocks.stream().filter(x -> middle(x).y < 470 && (x instanceof MScald || ((MWound) x).getState() == WoundState.small))
				.findFirst().get();
		Vector2 p = middle(b);
		d.down(p.x, p.y);
		for (int i = 0; i < 10 && !b.isFinish(); i++) {
			Vector2 q = b.localToStageCoordinates(new Vector2(b.getWidth() * (i % 2), b.getHeight() / 2));
			d.move(q.x, q.y);
		}
		d.up(p.x, p.y);
		assertTrue(b.isFinish());
		assertEquals(blocks.stream().mapToInt(x -> x.isFinish() ? x instanceof MScald ? 2 : 1 : 0).sum(), scene.getScore(), 0);
		// A patient whose time runs out costs life for each block left: patch 15, big 12, middle 9, small or scald 6.
		int loss = wp.getBlocks().stream().mapToInt(x -> x instanceof MScald ? 6
				: new int[] { 15, 12, 9, 6, 0 }[((MWound) x).getState().ordinal()]).sum();
		wp.leftTime = 0.5f;
		assertTrue(d.until(() -> scene.getPatients().get(0) != wp, 2));
		assertEquals(100 - loss, s.getLifebar().getLife(), 0);
		// At life 0 the game ends; retry starts it again.
		s.getLifebar().setLife(1);
		scene.setCountTime(100);
		int coin0 = Comman.coin, level = scene.getLevel();
		scene.getPatients().get(0).leftTime = 0.5f;
		assertTrue(d.until(() -> s.getLifebar().getLife() <= 0, 2));
		fails(s, coin0, level, "smallGame1");
		tapMiddle(actorField(actorField(s, "failWindow"), "retry"));
		assertNull(actorField(s, "failWindow").getParent());
		assertEquals(0, scene.getScore(), 0);
		assertEquals(100, s.getLifebar().getLife(), 0);
		assertEquals(0, Comman.maxCombo);
	}

	@Test
	public void game2FlicksOrgansOntoTheDishAndEndsAtLifeZero() {
		SmallGameScreen s = enter(1);
		SmallGame2Scene scene = (SmallGame2Scene) s.getRecentScene();
		List<BodyWidget> widgets = (List<BodyWidget>) Device.field(scene, "widgets");
		// An organ over the dish, pushed straight down and held until it goes in, scores once; each organ that
		// goes in scores its level, or 1.5 x level if not type 1.
		BodyWidget[] w = new BodyWidget[1];
		assertTrue(d.until(() -> widgets.stream().anyMatch(b -> (w[0] = b).getState() == 0 && Math.abs(middle(b).x - 380) < 40
				&& middle(b).y > 100 && Math.abs(middle(b).y - (floatField(b, "speedY") + 6) * 15 - 240) < 240), 40));
		Set<BodyWidget> in = new HashSet<>();
		Runnable scan = () -> widgets.stream().filter(b -> b.getState() == 3).forEach(in::add);
		scan.run();
		Set<BodyWidget> before = new HashSet<>(in);
		float score = scene.getScore();
		Vector2 p = middle(w[0]);
		d.down(p.x, p.y);
		scan.run();
		d.move(p.x - floatField(w[0], "speedX") * 15, p.y - (floatField(w[0], "speedY") + 6) * 15);
		assertTrue(d.until(() -> { scan.run(); return w[0].getState() == 3; }, 3));
		d.up(p.x, p.y);
		scan.run();
		d.frame();
		scan.run();
		in.removeAll(before);
		assertEquals(score + scene.getLevel() * in.stream().mapToDouble(b -> b.getType() == 1 ? 1 : 1.5).sum(), scene.getScore(), 1e-3);
		// An organ that hits a plate edge or falls costs 2 life, or 3 if not type 1.
		float life = s.getLifebar().getLife();
		assertTrue(d.until(() -> s.getLifebar().getLife() < life, 20));
		assertTrue(life - s.getLifebar().getLife() == 2 || life - s.getLifebar().getLife() == 3);
		// At life 0 the game ends; quit goes back to the select screen.
		s.getLifebar().setLife(1);
		scene.setCountTime(100);
		int coin0 = Comman.coin;
		assertTrue(d.until(() -> s.getLifebar().getLife() <= 0, 20));
		fails(s, coin0, scene.getLevel(), "smallGame2");
		tapMiddle(actorField(actorField(s, "failWindow"), "quit"));
		assertTrue(d.until(() -> d.screen() instanceof SelectScreen, 5));
	}

	@Test
	public void game2SpawnsEveryHalfSecondAtLevel4AndEveryThirdOfASecondAtLevel5() throws Exception {
		SmallGameScreen s = enter(1);
		SmallGame2Scene scene = (SmallGame2Scene) s.getRecentScene();
		List<?> widgets = (List<?>) Device.field(scene, "widgets");
		Field total = SmallGame2Scene.class.getDeclaredField("totalTime");
		total.setAccessible(true);
		for (int level = 4; level <= 5; level++) {
			total.set(scene, level == 4 ? 101f : 161f);
			s.getLifebar().setLife(100);
			d.frame();
			assertEquals(level, scene.getLevel());
			Set<Object> seen = new HashSet<>(widgets);
			int n = seen.size();
			for (float t0 = scene.getCountTime(); scene.getCountTime() - t0 < 3; seen.addAll(widgets))
				d.frame();
			assertEquals(level == 4 ? 6 : 10, seen.size() - n, 1);
		}
	}

	@Test
	public void game3SwipesBadOrgansAndEndsAtLifeZero() {
		SmallGameScreen s = enter(2);
		SmallGame3Scene scene = (SmallGame3Scene) s.getRecentScene();
		List<?> widgets = (List<?>) Device.field(scene, "widgets");
		// A bad organ swiped scores 1.
		CuttableWidget[] w = new CuttableWidget[1];
		assertTrue(d.until(() -> (w[0] = waiting(widgets, false)) != null, 20));
		swipe(w[0]);
		assertEquals(1, scene.getScore(), 0);
		// A bad organ left out costs 5 life, no sooner than its wait limit 3 - 0.2 x level.
		assertTrue(d.until(() -> (w[0] = waiting(widgets, false)) != null && floatField(w[0], "waitTime") < 0.1f, 20));
		float t0 = scene.getCountTime() - floatField(w[0], "waitTime");
		float[] life = { 0 };
		assertTrue(d.until(() -> !(Boolean) Device.field(w[0], "wait") || (life[0] = s.getLifebar().getLife()) < 0, 5));
		assertTrue(scene.getCountTime() - t0 >= 3 - 0.2f * scene.getLevel() - 0.05f);
		assertEquals(life[0] - 5, s.getLifebar().getLife(), 0);
		// A good organ swiped costs 10 life and shows the wrong effect; at life 0 the game ends.
		assertTrue(d.until(() -> (w[0] = waiting(widgets, true)) != null, 20));
		s.getLifebar().setLife(10);
		scene.setCountTime(100);
		int coin0 = Comman.coin;
		swipe(w[0]);
		assertTrue(floatField(s, "wrongStateTime") >= 0);
		assertEquals(0, s.getLifebar().getLife(), 0);
		fails(s, coin0, scene.getLevel(), "smallGame3"); // the level can rise during the swipe; it stops with the game
		assertEquals(1, SmallGame3Scene.maxCombo); // this round's one scoring swipe, not the earlier streak
	}

	@Test
	public void pauseWindowResumesRetriesQuitsAndTogglesSound() {
		SmallGameScreen s = enter(0);
		Actor pw = actorField(s, "pauseWindow"), lotion = ((List<Actor>) Device.field(s, "itemWidgets")).get(8);
		// The pause button brings the window in and the game stops; sound toggles.
		tapMiddle(actorField(s, "pauseButton"));
		assertNotNull(pw.getParent());
		float t = s.getTime();
		boolean sound = Comman.isSound();
		tapMiddle(actorField(pw, "sound"));
		assertEquals(!sound, Comman.isSound());
		tapMiddle(actorField(pw, "sound"));
		assertEquals(sound, Comman.isSound());
		assertEquals(t, s.getTime(), 0);
		// Resume takes it away and the game goes on; Back opens and closes it.
		tapMiddle(actorField(pw, "resume"));
		assertNull(pw.getParent());
		assertTrue(s.getTime() > t);
		back();
		assertNotNull(pw.getParent());
		back();
		assertNull(pw.getParent());
		// An Android pause shows it too; after resume the tools are back in place.
		d.pause();
		d.resume();
		d.waitSeconds(0.3f);
		assertNotNull(pw.getParent());
		tapMiddle(actorField(pw, "resume"));
		assertEquals(0, lotion.getX(), 0);
		// Retry, once confirmed, starts the game again; quit, once confirmed, goes back to the select screen.
		s.getRecentScene().setScore(5);
		back();
		tapMiddle(actorField(pw, "retry"));
		tapMiddle(actorField(actorField(s, "retryDialog"), "yes"));
		assertNull(pw.getParent());
		assertEquals(0, s.getScore());
		back();
		tapMiddle(actorField(pw, "quit"));
		tapMiddle(actorField(actorField(s, "quitDialog"), "yes"));
		assertTrue(d.until(() -> d.screen() instanceof SelectScreen, 5));
	}

	private void back() {
		d.back();
		d.waitSeconds(0.4f);
	}

	private static CuttableWidget waiting(List<?> widgets, boolean kind) {
		for (Object o : widgets) {
			CuttableWidget w = (CuttableWidget) o;
			Vector2 p = middle(w);
			if ((Boolean) Device.field(w, "wait") && (Boolean) Device.field(w, "kind") == kind && p.y < 470
					&& w.getStage().hit(p.x, p.y, true) == w)
				return w;
		}
		return null;
	}

	/** Taps the actor's middle, then lets windows and dialogs slide. */
	private void tapMiddle(Actor a) {
		Vector2 p = middle(a);
		d.tap(p.x, p.y);
		d.waitSeconds(0.4f);
	}

	private static Vector2 middle(Actor w) {
		return w.localToStageCoordinates(new Vector2(w.getWidth() / 2, w.getHeight() / 2));
	}

	/** Presses on the widget's middle and drags right until it is cut, then lifts. */
	private void swipe(Actor w) {
		Vector2 p = middle(w);
		d.down(p.x, p.y);
		for (int i = 1; i < 5 && w.getStage() != null; i++)
			d.move(p.x + 15 * i, p.y);
		assertTrue(((CuttableWidget) w).isCut());
		d.up(p.x + 60, p.y);
	}
}
