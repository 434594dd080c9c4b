/*
 * Plays single scenes of chosen patients through the real menus and works the tools with simulated
 * touches, checking score, combo, hp, block states and the move to the success screen. Each test
 * calls play() first: it launches the game, unlocks the patient, sets the level and tool levels,
 * walks the menu screens and stores the GameScreen in g, which tool, widget, find, keepOnly and
 * item all read. keepOnly strips a scene down to the pieces under test, so only the test's own
 * actions can clear it. scoreAfter and costs wrap one action with before-and-after checks on
 * score, combo and hp.
 */
package com.talriza.doodle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.device.Device;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.domain.Patient;
import com.talriza.doodle.domain.WoundState;
import com.talriza.doodle.screen.DialogScreen;
import com.talriza.doodle.screen.GameScreen;
import com.talriza.doodle.screen.HomeScreen;
import com.talriza.doodle.screen.MainScreen;
import com.talriza.doodle.screen.SelectScreen;
import com.talriza.doodle.screen.SuccessScreen;
import com.talriza.doodle.ui.block.Block;
import com.talriza.doodle.ui.block.Cuttable;
import com.talriza.doodle.ui.block.FixAble;
import com.talriza.doodle.ui.block.Gash;
import com.talriza.doodle.ui.block.Lip;
import com.talriza.doodle.ui.block.Patch;
import com.talriza.doodle.ui.block.Scald;
import com.talriza.doodle.ui.block.Wound;
import com.talriza.doodle.ui.enemy.Enemy;
import com.talriza.doodle.ui.enemy.PoisionFly;
import com.talriza.doodle.ui.item.ItemWidget;
import com.talriza.doodle.ui.scene.Needle;
import com.talriza.doodle.ui.scene.Scene;
import com.talriza.doodle.ui.spe.c4.C4;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Treating patients with the tools, scene by scene, through the device stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
	/**
	 * All three are replaced by every call to play, so a test that plays twice works on the second
	 * game from then on.
	 */
	private Device d;
	private GameScreen g;
	private Patient p;

	/** Main menu play, the first door, the patient, info next, dialog skip and start. */
	private Scene play(int id, int level) {
		d = Device.launch();
		p = d.game().patients.get(id - 1);
		// The first patient is unlocked along with the target, and the target's normal level is
		// set to the argument; level 0 is what gives the study arrow in the last test.
		d.game().patients.get(0).setUnlock(true);
		p.setUnlock(true);
		p.setLevelNormal(level);
		Comman.knittingLevel = Comman.lightLevel = Comman.lotionLevel = Comman.cleanerLevel = Comman.stickLevel = Comman.scissorLevel = Comman.needleLevel = Comman.electricLevel = 1;
		assertTrue(d.until(() -> d.screen() instanceof MainScreen && (Boolean) Device.field(d.screen(), "enterIn"), 20));
		d.waitSeconds(1);
		tap((Actor) Device.field(d.screen(), "play"));
		assertTrue(d.until(() -> d.screen() instanceof HomeScreen, 10));
		d.waitSeconds(0.5f);
		// The first door on the home screen leads to the select screen.
		d.tap(90, 283);
		assertTrue(d.until(() -> d.screen() instanceof SelectScreen, 10));
		Group root = ((Stage) Device.field(d.screen(), "stage")).getRoot();
		// A patient whose actor is not on the shown select page is reached by tapping the page
		// arrow first; the lookup is then repeated on the same root.
		if (root.findActor("" + (id - 1)) == null)
			d.tap(724, 240);
		tap(root.findActor("" + (id - 1)));
		d.tap(736, 43);
		assertTrue(d.until(() -> d.screen() instanceof DialogScreen, 10));
		Actor start = (Actor) Device.field(d.screen(), "start");
		d.waitSeconds(0.5f);
		d.tap(64, 40);
		// The start button is tapped only once it is attached and has no running actions, so the
		// tap lands after its entrance animation is over.
		assertTrue(d.until(() -> start.hasParent() && start.getActions().size == 0, 5));
		tap(start);
		assertTrue(d.until(() -> d.screen() instanceof GameScreen, 10));
		d.waitSeconds(0.5f);
		g = (GameScreen) d.screen();
		return g.getRecentScene();
	}

	/**
	 * Turns fractions of the actor's width and height into stage coordinates, e.g. (0.5, 0.5) is
	 * its centre; every tap and drag here goes through it, so touches follow the actor wherever
	 * its parents place it.
	 */
	private static Vector2 at(Actor a, float fx, float fy) {
		return a.localToStageCoordinates(new Vector2(a.getWidth() * fx, a.getHeight() * fy));
	}

	private void tap(Actor a) {
		Vector2 v = at(a, 0.5f, 0.5f);
		d.tap(v.x, v.y);
	}

	/**
	 * Returns null when no widget has that type; tool() would then fail inside tap, which reads
	 * the actor's size.
	 */
	private ItemWidget widget(ItemEnum t) {
		for (ItemWidget w : g.getItemWidgets())
			if (w.getType() == t)
				return w;
		return null;
	}

	private void tool(ItemEnum t) {
		tap(widget(t));
		// Checks that the tap picked the tool up rather than putting it down, which a tap on an
		// already held tool does.
		assertEquals(t, Comman.recentItem);
	}

	/** Back and forth along the actor's middle line, from 10% to 90% of its width, then lift. */
	private void rub(Actor a, int passes) {
		Vector2 p = at(a, 0.1f, 0.5f), q = at(a, 0.9f, 0.5f);
		d.down(p.x, p.y);
		for (int i = 1; i <= passes * 12; i++) {
			// t runs 1/6, 2/6 ... up to 1 at i = 6 and back to 0 at i = 12 (i = 3 and i = 9 both
			// give 0.5), so every 12 moves go out to the 90% point and back to the 10% point once.
			float t = Math.abs(6 - Math.abs(i % 12 - 6)) / 6f;
			d.move(p.x + (q.x - p.x) * t, p.y + (q.y - p.y) * t);
		}
		d.up(p.x, p.y);
	}

	/** Drags the actor from its centre by (dx, dy). */
	private void drag(Actor a, float dx, float dy) {
		Vector2 v = at(a, 0.5f, 0.5f);
		d.drag(v.x, v.y, v.x + dx, v.y + dy, false);
	}

	private void toPlate(Actor a) {
		Vector2 v = at(a, 0.5f, 0.5f);
		// The plate is at stage (180, 40); the offset brings the centre there, e.g. a centre at
		// (400, 240) is dragged by (-220, -200).
		drag(a, 180 - v.x, 40 - v.y);
	}

	/** Takes every block, enemy, hidden wound, bond and collect of the scene off but these. */
	private void keepOnly(Object... keep) {
		Scene s = g.getRecentScene();
		List<Object> k = Arrays.asList(keep);
		// Each list is copied before the loop because removals change it; a removed actor is
		// dropped both from the scene's list and from its parent actor.
		for (List<? extends Actor> l : Arrays.<List<? extends Actor>>asList(s.getBlockList(), s.getEnemyList(), s.getHideWounds(), s.getBondList(), s.getCollects()))
			for (Actor a : new ArrayList<Actor>(l))
				if (!k.contains(a)) {
					l.remove(a);
					a.remove();
				}
	}

	/**
	 * Only the block list is searched, so enemies and collects are never returned; the first match
	 * wins.
	 */
	private <T> T find(Class<T> c) {
		for (Block b : g.getRecentScene().getBlockList())
			if (c.isInstance(b))
				return c.cast(b);
		return null;
	}

	/** Runs r and checks that it raised the score and the combo. */
	private void scoreAfter(Runnable r) {
		// Both must rise strictly: an action that scores nothing or that breaks the combo fails
		// the test.
		int s = p.getScore(), c = Comman.combo;
		r.run();
		assertTrue(p.getScore() > s);
		assertTrue(Comman.combo > c);
	}

	private boolean success() {
		return d.until(() -> d.screen() instanceof SuccessScreen, 5);
	}

	@Test
	public void cleanerAndHandPeelThePatchKnittingLightAndLotionHealTheWoundAndTheCandyGoesLast() {
		play(2, 1);
		Patch patch = find(Patch.class);
		Wound wound = find(Wound.class);
		Actor candy = g.getRecentScene().getCollects().get(0);
		// With only these three left, the drain measured below has no other blocks adding to it.
		keepOnly(patch, wound, candy);
		assertEquals(100, p.getHp(), 1);
		assertEquals(300, p.getTimeLeft(), 2);
		float hp = p.getHp(), time = p.getTimeLeft();
		d.waitSeconds(2);
		// patient.xml damageNormal 0.1 plus diff.xml patch 0.1 hp a second
		assertEquals((time - p.getTimeLeft()) * 0.2f, hp - p.getHp(), 0.05f);

		tool(ItemEnum.knitting);
		tap(widget(ItemEnum.knitting)); // a second tap puts it down
		assertEquals(ItemEnum.none, Comman.recentItem);
		tool(ItemEnum.cleaner);
		scoreAfter(() -> {
			Vector2 v = at(patch, 0.5f, 0.5f);
			d.down(v.x, v.y);
			// The cleaner is held on the patch for a second before it is lifted.
			d.waitSeconds(1);
			d.up(v.x, v.y);
		});
		tool(ItemEnum.hand);
		scoreAfter(() -> {
			Vector2 v = at(patch, 0.5f, 0.5f);
			d.down(v.x, v.y);
			for (int i = 1; i <= 10; i++)
				d.move(v.x + 6 * i, v.y);
			// After ten small steps to the right, the patch is dropped on the plate at (180, 40).
			d.move(180, 40);
			d.up(180, 40);
		});
		assertTrue(patch.isFinish());
		// The wound then goes big, middle, small and finished as knitting, light and lotion are
		// rubbed in turn.
		assertEquals(WoundState.big, wound.getState());
		tool(ItemEnum.knitting);
		scoreAfter(() -> rub(wound, 5));
		assertEquals(WoundState.middle, wound.getState());
		tool(ItemEnum.light);
		scoreAfter(() -> rub(wound, 4));
		assertEquals(WoundState.small, wound.getState());
		tool(ItemEnum.lotion);
		scoreAfter(() -> rub(wound, 4));
		assertTrue(wound.isFinish());
		// The scene stays open while the candy remains; holding the cleaner on it for half a
		// second ends it.
		assertFalse(g.getRecentScene().finish);
		tool(ItemEnum.cleaner);
		scoreAfter(() -> {
			Vector2 v = at(candy, 0.5f, 0.5f);
			d.down(v.x, v.y);
			d.waitSeconds(0.5f);
			d.up(v.x, v.y);
		});
		assertTrue(success());
	}

	@Test
	public void scissorsCutTheToothOutInTwoStrokesAndHandFitsItBack() {
		play(7, 1);
		Cuttable cut = find(Cuttable.class);
		FixAble fix = find(FixAble.class);
		keepOnly(cut, fix);
		tool(ItemEnum.scissors);
		// Each stroke runs top to bottom through the middle of the cuttable, from 10% to 90% of
		// its height, and must score on its own.
		for (int i = 0; i < 2; i++)
			scoreAfter(() -> {
				Vector2 a = at(cut, 0.5f, 0.1f), b = at(cut, 0.5f, 0.9f);
				d.drag(a.x, a.y, b.x, b.y, false);
			});
		assertTrue(cut.isFinish());
		int combo = Comman.combo;
		// A tap on the finished piece must leave the combo as it was.
		tap(cut); // again while it fades out
		assertEquals(combo, Comman.combo);
		tool(ItemEnum.hand);
		scoreAfter(() -> toPlate(fix));
		// The offset moves the actor's own x, y to (541, 212), where it fits back.
		scoreAfter(() -> drag(fix, 541 - fix.getX(), 212 - fix.getY()));
		assertTrue(fix.isFinish());
		assertTrue(success());
	}

	@Test
	public void handTurnsTheBombStarOpenThenTheSyringeInjectsTheLip() {
		Scene first = play(5, 1);
		C4 c4 = (C4) first.getSpe();
		tool(ItemEnum.hand);
		Vector2 c = at(c4.getStar(), 0.5f, 0.5f);
		scoreAfter(() -> { // ten turns clockwise around the star
			d.down(c.x + 40, c.y);
			// Each step turns 24 degrees clockwise on a circle of radius 40, so 15 steps make a
			// turn and 150 make ten, ending at the start angle.
			for (int i = 1; i <= 150; i++)
				d.move(c.x + 40 * MathUtils.cosDeg(-24 * i), c.y + 40 * MathUtils.sinDeg(-24 * i));
			d.up(c.x + 40, c.y);
		});
		assertTrue(c4.isFinish());
		// The special's finish moves the screen on to another Scene instance within 3 s.
		assertTrue(d.until(() -> g.getRecentScene() != first, 3));
		d.waitSeconds(0.5f);
		Lip lip = find(Lip.class);
		keepOnly(lip);
		tool(ItemEnum.needle);
		tap(lip);
		Needle n = g.getNeedle();
		assertTrue(n.isVisible());
		// Both points are in the needle's own coordinates, 300 units apart along its x axis, so
		// the drag follows wherever the needle was placed.
		Vector2 a = n.localToStageCoordinates(new Vector2(70, 100)), b = n.localToStageCoordinates(new Vector2(370, 100));
		scoreAfter(() -> d.drag(a.x, a.y, b.x, b.y, false));
		assertFalse(n.isVisible());
		assertTrue(lip.isFinish());
		assertTrue(success());
	}

	@Test
	public void electricStunsTheFireBodyAndHandBinsItOnceItHasLanded() {
		play(7, 1);
		Enemy fire = g.getRecentScene().getEnemyList().get(0);
		keepOnly(fire);
		tool(ItemEnum.electric);
		// The fire moves; it is tapped only once it is between x 100 and 550.
		assertTrue(d.until(() -> fire.getX() > 100 && fire.getX() < 550, 20));
		scoreAfter(() -> tap(fire));
		tool(ItemEnum.hand);
		toPlate(fire);
		// Only once its state field reaches 3 does the second drag to the plate score and take it
		// off the stage.
		assertTrue(d.until(() -> (Integer) Device.field(fire, "state") == 3, 5));
		scoreAfter(() -> toPlate(fire));
		assertFalse(fire.hasParent());
		assertTrue(success());
	}

	@Test
	public void plugThenStickThenLightCloseTheGashAndLotionSoothesItsScald() {
		play(6, 1);
		Gash gash = find(Gash.class);
		keepOnly(gash);
		tool(ItemEnum.plug);
		tap(gash);
		// The plug tap sets the gash's state to 1; six stick taps then each score, and a 20-unit
		// light drag closes it and leaves a scald.
		assertEquals(1, Device.field(gash, "state"));
		tool(ItemEnum.stick);
		for (int i = 0; i < 6; i++)
			scoreAfter(() -> tap(gash));
		tool(ItemEnum.light);
		scoreAfter(() -> drag(gash, 20, 0));
		assertTrue(gash.isFinish());
		Scald scald = find(Scald.class);
		tool(ItemEnum.lotion);
		scoreAfter(() -> rub(scald, 1));
		assertTrue(success());
	}

	@Test
	public void aFlyThatLeavesNoFogStillEndsTheSceneWhenTheElectricKillsIt() {
		play(5, 1);
		// One skip item, used from the item bar, moves on to the scene with the fly.
		Comman.next = 1;
		item("next");
		PoisionFly fly = (PoisionFly) g.getRecentScene().getEnemyList().get(0);
		keepOnly(fly);
		fly.setHitGenFog(false); // as the boss's flies are
		tool(ItemEnum.electric);
		for (int i = 0; i < 3; i++) {
			// Before each of the three taps, waits until the fly is between x 20 and 550 and its
			// state field is a multiple of 4.
			assertTrue(d.until(() -> fly.getX() > 20 && fly.getX() < 550 && (Integer) Device.field(fly, "state") % 4 == 0, 20));
			scoreAfter(() -> tap(fly));
		}
		keepOnly(fly); // wounds and puffs it dropped at random; it drops none while hit
		assertTrue(success());
	}

	/** Checks that r cost this much hp, give or take the drain, and reset the combo. */
	private void costs(float hp, Runnable r) {
		// Waits first, then sets the combo to 5 so its reset to 0 shows; the 0.8 tolerance covers
		// the hp drained while r runs.
		d.waitSeconds(0.6f);
		Comman.combo = 5;
		float h = p.getHp();
		r.run();
		assertEquals(hp, h - p.getHp(), 0.8f);
		assertEquals(0, Comman.combo);
	}

	private void hold(ItemEnum t) {
		tool(t);
		// Held 1.7 s at a point away from the patch, where the tests expect a new mark block to
		// appear.
		d.down(640, 430);
		d.waitSeconds(1.7f);
		d.up(640, 430);
	}

	@Test
	public void wrongOrOverheldToolsHurtResetTheComboAndMarkTheSkin() {
		play(2, 1);
		Patch patch = find(Patch.class);
		List<Block> blocks = g.getRecentScene().getBlockList();
		costs(3, () -> {
			tool(ItemEnum.hand);
			tap(patch);
		});
		costs(3, () -> hold(ItemEnum.scissors));
		assertTrue(blocks.get(blocks.size() - 1) instanceof Wound);
		costs(3, () -> hold(ItemEnum.light));
		assertTrue(blocks.get(blocks.size() - 1) instanceof Scald);
		costs(1, () -> {
			tool(ItemEnum.stick);
			d.tap(640, 430);
		});
		int n = blocks.size();
		// p.getHp() is read before costs runs, so the expected loss is the whole hp at that
		// moment.
		costs(p.getHp(), () -> { // the first shock keeps the hp aside and stops the heart
			tool(ItemEnum.electric);
			d.tap(640, 430);
		});
		assertTrue(p.isBinsi());
		// The shock adds exactly one block.
		assertEquals(n + 1, blocks.size());
		d.waitSeconds(0.6f);
		// A second shock after 0.6 s restarts the heart and leaves the hp at 10.
		d.tap(640, 430);
		assertFalse(p.isBinsi());
		assertEquals(10, p.getHp(), 0.2f);
		costs(3, () -> {
			tool(ItemEnum.needle);
			d.tap(640, 430);
			Vector2 a = g.getNeedle().localToStageCoordinates(new Vector2(70, 100));
			// A 5-unit drag of the needle costs 3 hp, hides the needle and leaves a wound.
			d.drag(a.x, a.y, a.x + 5, a.y, false);
		});
		assertFalse(g.getNeedle().isVisible());
		assertTrue(blocks.get(blocks.size() - 1) instanceof Wound);
	}

	/** Opens the item bar with a double tap on bare skin, unless it is open, and taps a slot. */
	private void item(String slot) {
		Actor bar = (Actor) Device.field(g, "itemBar");
		// The bar is opened only when detached; then it must reach y 382 within 1 s before the
		// slot, at (30, 30) inside it, is tapped, and it must close after.
		if (!bar.hasParent())
			for (int i = 0; i < 2; i++) {
				d.down(620, 100);
				d.up(620, 100);
			}
		assertTrue(d.until(() -> bar.getY() == 382, 1));
		Vector2 v = ((Actor) Device.field(bar, slot)).localToStageCoordinates(new Vector2(30, 30));
		d.tap(v.x, v.y);
		assertTrue(d.until(() -> !bar.hasParent(), 1));
		d.waitSeconds(0.3f); // the item's flash takes touches for 0.25 s
	}

	@Test
	public void itemsAddTimeHealWoundsAndHpPointAtTheToolAndSkipTheSceneButNotAtZero() {
		play(1, 1);
		// With every count at 0, relive and next must do nothing: the time stays within 2 s and
		// the scene stays open.
		Comman.time = Comman.auto = Comman.heal = Comman.next = Comman.tip = 0;
		// The button opens the bar, so item() skips the double tap.
		tap((Actor) Device.field(g, "itemBarBtn"));
		float t = p.getTimeLeft();
		item("relive");
		item("next");
		assertEquals(t, p.getTimeLeft(), 2);
		assertFalse(g.getRecentScene().finish);
		Comman.time = Comman.auto = Comman.heal = Comman.next = Comman.tip = 1;
		float t2 = p.getTimeLeft();
		item("relive");
		// One relive adds 30 s.
		assertEquals(t2 + 30, p.getTimeLeft(), 1);
		item("auto");
		d.waitSeconds(1.2f);
		assertNull(find(Wound.class));
		float hp = p.getHp();
		item("heal");
		d.waitSeconds(1);
		assertTrue(p.getHp() > hp);
		item("tip");
		assertEquals(ItemEnum.lotion, Device.field(g.getTip(), "item"));
		item("next");
		// Each item used once brings its count from 1 to 0.
		assertEquals(0, Comman.time + Comman.auto + Comman.heal + Comman.next + Comman.tip);
		assertTrue(success());
	}

	@Test
	public void studyArrowOnAFirstPlayTipsForPatientThreeAndItsStepAfterTheFirstWound() {
		// Level 0 shows the study arrow, and picking up a tool removes it.
		play(1, 0);
		Actor arrow = (Actor) Device.field(g.getStudy(), "jianTou");
		assertTrue(arrow.hasParent());
		tool(ItemEnum.cleaner);
		assertFalse(arrow.hasParent());
		// A second play relaunches the game; patient 3 at level 2 shows the tip dialog, and the
		// time left must not move while it is open.
		play(3, 2);
		Actor tips = (Actor) Device.field(g, "tipDialog");
		assertTrue(tips.hasParent());
		float t = p.getTimeLeft();
		d.waitSeconds(0.5f);
		assertEquals(t, p.getTimeLeft(), 0);
		d.tap(400, 240);
		assertTrue(tips.hasParent());
		// The dialog needs two taps to close.
		d.tap(400, 240);
		assertFalse(tips.hasParent());
		Wound first = find(Wound.class);
		keepOnly(first);
		tool(ItemEnum.lotion);
		rub(first, 4);
		// Healing the first wound brings in a new wound as the next step, and the scene ends only
		// when that one heals too.
		Wound step = find(Wound.class);
		assertTrue(step != null && step != first);
		assertFalse(g.getRecentScene().finish);
		rub(step, 4);
		assertTrue(success());
	}
}
