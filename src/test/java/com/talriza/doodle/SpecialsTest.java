package com.talriza.doodle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.device.Device;
import com.talriza.doodle.domain.BondState;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.domain.Patient;
import com.talriza.doodle.screen.*;
import com.talriza.doodle.ui.block.DirtyCuttable;
import com.talriza.doodle.ui.bond.Bond;
import com.talriza.doodle.ui.item.ItemWidget;
import com.talriza.doodle.ui.scene.Scene;
import com.talriza.doodle.ui.spe.Special;
import com.talriza.doodle.ui.spe.poisionhouse.PoisionHouse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Specials of stages 20-27, each played from the start of its patient's game to success, and stage 19's cuts. */
@RunWith(RobolectricTestRunner.class)
public class SpecialsTest {
	private Device d;
	private Patient p;
	private Scene scene;
	private Special spe;

	/** Starts patient id's game through the menus: unlocked, tutorials seen, normal mode, level-1 tools. */
	private void enter(int id) {
		Comman.lotionLevel = Comman.lightLevel = Comman.knittingLevel = Comman.electricLevel = Comman.cleanerLevel = Comman.scissorLevel = 1;
		Comman.showTipAlways = false;
		d = Device.launch();
		assertTrue(d.until(() -> d.screen() instanceof MainScreen && (Boolean) Device.field(d.screen(), "enterIn"), 30));
		p = d.game().patients.get(id - 1);
		d.game().patients.get(18).setUnlock(true);
		p.setUnlock(true);
		p.setLevelNormal(1);
		p.setNormal(true);
		d.waitSeconds(1);
		d.tap(610, 260);
		assertTrue(d.until(() -> d.screen() instanceof HomeScreen, 10));
		d.waitSeconds(0.5f);
		d.tap(445, 285);
		assertTrue(d.until(() -> d.screen() instanceof SelectScreen, 10));
		d.waitSeconds(0.5f);
		if (id > 24)
			d.tap(724, 240);
		for (Object b : (List<?>) Device.field(d.screen(), id > 24 ? "nexts" : "pres"))
			if (("" + (id - 1)).equals(((Actor) b).getName()))
				d.tap(((Actor) b).getX() + 80, ((Actor) b).getY() + 80);
		assertTrue(d.until(() -> d.screen() instanceof InfoScreen, 10));
		d.waitSeconds(0.5f);
		d.tap(736, 40);
		assertTrue(d.until(() -> d.screen() instanceof DialogScreen, 10));
		d.waitSeconds(0.5f);
		d.tap(60, 40);
		d.tap(720, 40);
		assertTrue(d.until(() -> d.screen() instanceof GameScreen, 10));
		d.waitSeconds(0.5f);
		scene = ((GameScreen) d.screen()).getRecentScene();
		spe = scene.getSpe();
	}

	/** Taps the tool's widget unless the tool is held already (a second tap would drop it). */
	private void tool(ItemEnum t) {
		for (Object w : (List<?>) Device.field(d.screen(), "itemWidgets"))
			if (((ItemWidget) w).getType() == t && Comman.recentItem != t)
				d.tap(((Actor) w).getX() + 45, ((Actor) w).getY() + 37);
	}

	/** With the tool, n rounds of the drags x1, y1, x2, y2, ... */
	private void drags(ItemEnum t, int n, float... xy) {
		tool(t);
		for (int i = 0; i < n; i++)
			for (int j = 0; j < xy.length; j += 4)
				d.drag(xy[j], xy[j + 1], xy[j + 2], xy[j + 3], false);
	}

	/** Light, then lotion, over the same drags. */
	private void seal(float... xy) {
		drags(ItemEnum.light, 1, xy);
		drags(ItemEnum.lotion, 1, xy);
	}

	/** Rubs the tool to and fro along a wound's middle line, six lengths in one touch. */
	private void rub(Actor w, ItemEnum t) {
		tool(t);
		Vector2 v = new Vector2();
		for (int i = 0; i <= 60; i++) {
			w.localToStageCoordinates(v.set(w.getWidth() * Math.abs((i + 10) % 20 - 10) / 10, w.getHeight() / 2));
			if (i == 0)
				d.down(v.x, v.y);
			else
				d.move(v.x, v.y);
		}
		d.up(v.x, v.y);
	}

	/** The special is done and the patient's last scene moves on to the success screen, with points. */
	private void finished() {
		assertTrue(spe.isFinish());
		assertTrue(d.until(() -> d.screen() instanceof SuccessScreen, 10));
		assertTrue(p.getScore() > 0);
	}

	@Test
	public void dirtyMouthsLastPieceCutInADragCountsOnceAndStartsTheTeeth() {
		enter(19);
		List<DirtyCuttable> cuts = (List<DirtyCuttable>) Device.field(spe, "cuts");
		Bond teeth = (Bond) Device.field(spe, "bond");
		for (DirtyCuttable c : cuts)
			c.dead(); // as a finished injection leaves them
		tool(ItemEnum.scissors);
		for (DirtyCuttable c : new DirtyCuttable[] { cuts.get(0), cuts.get(0), cuts.get(1) })
			d.tap(c.getX() + c.getWidth() / 2, c.getY() + c.getHeight() / 2);
		DirtyCuttable last = cuts.get(1);
		float x = last.getX() + last.getWidth() / 2, y = last.getY() + last.getHeight() / 2;
		int combo = Comman.combo;
		d.down(x, y);
		for (int i = 1; i <= 50; i++) // the 50th drag event makes the cut
			d.move(x + i % 2, y);
		d.up(x, y);
		assertTrue(last.isFinish());
		assertEquals(combo + 1, Comman.combo);
		assertEquals(BondState.init, teeth.getState());
	}

	@Test
	public void chestRibsAreLitTakenOutPutBackAndSealedInTurn() {
		enter(20);
		Actor wound = scene.getBlockList().get(0);
		for (int o = 0; o <= 270; o += 270) {
			drags(ItemEnum.light, 1, 152 + o, 216, 340 + o, 216);
			drags(ItemEnum.hand, 1, 245 + o, 285, 200, 50, 150, 30, 195 + o, 265);
			seal(152 + o, 216, 340 + o, 216);
		}
		rub(wound, ItemEnum.lotion);
		// the boil: needle it, push the plunger home, then wipe it off by hand
		tool(ItemEnum.needle);
		d.tap(525, 90);
		d.down(525, 90);
		for (int i = 1; i <= 12; i++)
			d.move(525 + 20 * i, 90 - 6 * i);
		d.up(765, 18);
		drags(ItemEnum.hand, 3, 460, 60, 590, 120);
		finished();
	}

	@Test
	public void uglyMouthBeardIsCutAndTeethCleaned() {
		enter(21);
		Actor small = scene.getBlockList().get(0), patched = scene.getBlockList().get(1);
		drags(ItemEnum.scissors, 6, 300, 300, 500, 300);
		for (int t = 0; t < 300; t += 100)
			drags(ItemEnum.lotion, 5, 290 + t, 230, 330 + t, 270);
		// the hidden patched wound: found by the blade, patch loosened and peeled to the plate
		drags(ItemEnum.scissors, 1, 131, 115, 200, 17);
		tool(ItemEnum.cleaner);
		d.down(134, 53);
		d.waitSeconds(1);
		d.up(134, 53);
		drags(ItemEnum.hand, 1, 134, 53, 260, 53);
		for (ItemEnum t : new ItemEnum[] { ItemEnum.knitting, ItemEnum.light, ItemEnum.lotion })
			rub(patched, t);
		rub(small, ItemEnum.lotion);
		finished();
	}

	@Test
	public void uglyHeadIsZappedThenBurntByLight() {
		enter(22);
		tool(ItemEnum.electric);
		d.tap(200, 100); // restarts the stopped heart, leaving a scald
		assertTrue(d.until(() -> spe.tip() == ItemEnum.electric, 5));
		d.tap(400, 240);
		tool(ItemEnum.light);
		d.down(400, 240);
		d.waitSeconds(2);
		d.up(400, 240);
		drags(ItemEnum.lotion, 1, 170, 100, 230, 100);
		rub(scene.getBlockList().get(0), ItemEnum.lotion);
		finished();
	}

	@Test
	public void uglyFaceBlobsAreWipedWithTheCleaner() {
		enter(23);
		float[] blobs = { 306, 180, 401, 160, 496, 190, 356, 270, 451, 280 };
		for (int i = 0; i < blobs.length; i += 2)
			drags(ItemEnum.cleaner, 3, blobs[i] - 20, blobs[i + 1] - 20, blobs[i] + 20, blobs[i + 1] + 20);
		rub(scene.getBlockList().get(0), ItemEnum.lotion);
		finished();
	}

	@Test
	public void poisionHouseFliesAndEggEndInThePlate() {
		enter(24);
		Actor wound = scene.getBlockList().get(0);
		float[] accel = (float[]) Device.field(Gdx.input, "accelerometerValues");
		accel[2] = 30; // a shake wakes the sleeping flies before the egg hatches one (5 s)
		d.frame();
		accel[2] = 0;
		List<Actor> flies = new ArrayList<Actor>(((PoisionHouse) spe).getXiaodis());
		tool(ItemEnum.electric);
		for (Actor f : flies)
			d.tap(scene.getX() + f.getX() + 55, scene.getY() + f.getY() + 56);
		tool(ItemEnum.hand);
		for (Actor f : flies)
			d.drag(scene.getX() + f.getX() + 55, scene.getY() + f.getY() + 56, 200, 50, false);
		d.drag(scene.getX() + 531, scene.getY() + 332, 200, 50, false);
		rub(wound, ItemEnum.lotion);
		finished();
	}

	@Test
	public void eyeIsSoothedByLotionThenSteadiedByLight() {
		enter(25);
		drags(ItemEnum.lotion, 3, 310, 256, 470, 256);
		drags(ItemEnum.light, 3, 310, 256, 470, 256);
		rub(scene.getBlockList().get(0), ItemEnum.lotion);
		finished();
	}

	/** Cap off to the plate, three parts placed from the plate and sealed, cap back and sealed. */
	private void alis(float[] cap, float[] capDrag, float[][] parts) {
		Actor wound = scene.getBlockList().get(0);
		drags(ItemEnum.light, 1, cap);
		drags(ItemEnum.hand, 1, capDrag[0], capDrag[1], 200, 50);
		for (float[] part : parts) {
			drags(ItemEnum.hand, 1, 200, 50, part[0], part[1]);
			seal(Arrays.copyOfRange(part, 2, part.length));
		}
		drags(ItemEnum.hand, 1, 200, 50, capDrag[0], capDrag[1]);
		seal(cap);
		rub(wound, ItemEnum.lotion);
		finished();
	}

	@Test
	public void alisTopIsOpenedRepairedAndClosed() {
		enter(26);
		alis(new float[] { 262, 256, 502, 256, 262, 434, 502, 434, 266, 264, 266, 404, 534, 264, 534, 404 },
				new float[] { 300, 290 }, new float[][] { { 360, 405, 302, 386, 400, 386, 302, 424, 400, 424 },
						{ 475, 340, 432, 306, 472, 306, 432, 374, 472, 374, 436, 314, 436, 354, 514, 314, 514, 354 },
						{ 355, 300, 292, 276, 380, 276, 292, 324, 380, 324 } });
	}

	@Test
	public void alisTopBackIsOpenedRepairedAndClosed() {
		enter(27);
		alis(new float[] { 232, 166, 522, 166, 232, 414, 522, 414, 236, 174, 236, 364, 564, 174, 564, 364 },
				new float[] { 280, 210 }, new float[][] { { 330, 380, 262, 356, 350, 356, 262, 404, 350, 404 },
						{ 505, 360, 452, 326, 540, 326, 452, 394, 540, 394, 456, 334, 456, 370, 554, 334, 554, 370 },
						{ 390, 225, 332, 196, 420, 196, 332, 254, 420, 254, 336, 204, 336, 240, 444, 204, 444, 240 } });
	}
}
