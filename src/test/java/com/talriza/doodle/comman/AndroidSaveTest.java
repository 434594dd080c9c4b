/*
 * Checks AndroidSave against Robolectric's shared preferences. The first test sets progress on a
 * Patient and on the statics of Comman and SmallGame2Scene, saves it, changes the statics, and
 * loads into a new Patient with the same id; every value must come back. The second test
 * overwrites the stored "version" under "DOCTOR" after a save. Loading must then clear the stored
 * keys and leave the values in memory as they were.
 */
package com.talriza.doodle.comman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.talriza.doodle.domain.Patient;
import com.talriza.doodle.ui.smallgame.game2.SmallGame2Scene;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AndroidSaveTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	/**
	 * Builds a Patient with only an id set, so the saved patient and the one loaded into it match
	 * by id alone.
	 */
	private static Patient patient(int id) {
		Patient p = new Patient();
		p.setId(id);
		return p;
	}

	@Test
	public void progressWrittenIsReadBackByANewSave() {
		Patient p = patient(2);
		p.setUnlock(true);
		p.setBestScoreNormal(321);
		p.setBestTimeNormal(45);
		p.setBestScoreHard(654);
		p.setBestTimeHard(67);
		p.setLevelNormal(3);
		p.setLevelHard(2);
		Comman.scissorLevel = 3;
		Comman.electricLevel = 2;
		Comman.tip = 7;
		Comman.coin = 1234;
		Comman.adFree = true;
		Comman.hasDoorTipShow = true;
		SmallGame2Scene.maxScore = 88;
		new AndroidSave(ctx).save(Arrays.asList(p));

		// Each static gets a value different from the saved one, so each assertion below can pass
		// only if loadData read that value back from storage.
		Comman.scissorLevel = 1;
		Comman.electricLevel = 1;
		Comman.tip = 0;
		Comman.coin = 0;
		Comman.adFree = false;
		Comman.hasDoorTipShow = false;
		SmallGame2Scene.maxScore = 0;
		// A fresh patient with id 2 receives the loaded fields, so none of them can come from p in
		// memory.
		Patient q = patient(2);
		List<Patient> read = Arrays.asList(q);
		new AndroidSave(ctx).loadData(read);

		assertTrue(q.isUnlock());
		assertEquals(321, q.getBestScoreNormal());
		assertEquals(45, q.getBestTimeNormal());
		assertEquals(654, q.getBestScoreHard());
		assertEquals(67, q.getBestTimeHard());
		assertEquals(3, q.getLevelNormal());
		assertEquals(2, q.getLevelHard());
		assertEquals(3, Comman.scissorLevel);
		assertEquals(2, Comman.electricLevel);
		assertEquals(7, Comman.tip);
		assertEquals(1234, Comman.coin);
		assertTrue(Comman.adFree);
		assertTrue(Comman.hasDoorTipShow);
		assertEquals(88, SmallGame2Scene.maxScore);
	}

	@Test
	public void anotherStoredVersionWipesTheFile() {
		Comman.coin = 500;
		Patient old = patient(1);
		old.setLevelNormal(3);
		new AndroidSave(ctx).save(Arrays.asList(old));
		// Writes version 18 and an ADFREE: flag of true straight into the preferences after the
		// save, so loadData meets a version other than the one AndroidSave wrote.
		ctx.getSharedPreferences("DOCTOR", 0).edit().putInt("version", 18).putBoolean("ADFREE:", true).commit();
		// Set after the save so that a coin value of 20 after loading shows the stored 500 was
		// discarded, not restored.
		Comman.coin = 20;

		Patient p = patient(1);
		new AndroidSave(ctx).loadData(Arrays.asList(p));

		// After the wipe, the coin key is gone, the patient keeps its default level 0, and the
		// stored ADFREE: true is not applied.
		assertFalse(ctx.getSharedPreferences("DOCTOR", 0).contains("coin"));
		assertEquals(0, p.getLevelNormal());
		assertEquals(20, Comman.coin);
		assertFalse(Comman.adFree);
	}
}
