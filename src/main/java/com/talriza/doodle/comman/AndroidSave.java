/*
 * Persists game progress in the private SharedPreferences file "DOCTOR" as flat keys: per-patient
 * values get the patient id appended, and everything else comes from the static fields of Comman
 * and the three small-game scenes. save writes all keys through one editor and stamps the schema
 * version. loadData first runs loadComman, which wipes the file when the stored version differs,
 * and then copies patient values back only if a version key is still present. Both directions use
 * the same key strings, so a key renamed in one method must be renamed in the other.
 */
package com.talriza.doodle.comman;

import android.content.Context;
import android.content.SharedPreferences;

import com.talriza.doodle.domain.Patient;
import com.talriza.doodle.ui.smallgame.game1.SmallGame1Scene;
import com.talriza.doodle.ui.smallgame.game2.SmallGame2Scene;
import com.talriza.doodle.ui.smallgame.game3.SmallGame3Scene;

import java.util.List;

public class AndroidSave extends Save {

	private SharedPreferences preference;

	/**
	 * Schema number written on every save. A stored value that differs makes loadComman clear the
	 * whole file, so changing it discards all existing progress, coins and settings.
	 */
	private int version = 19;

	public AndroidSave(Context context){
		preference = context.getSharedPreferences("DOCTOR", Context.MODE_PRIVATE);
	}

	@Override
	public boolean getPatientUnlock(int id) {
		// Reads the unlock flag straight from storage, without the version check that loadData
		// performs. It reports false for an id that was never saved.
		return preference.getBoolean("PUNLOCK:"+id, false);
	}

	@Override
	public void loadData(List<Patient> patients) {

		// Runs before the patient fields below are filled, and it is where the version check and
		// wipe happen.
		loadComman();

		// With no "version" key nothing has been saved yet, or the file was just wiped, so
		// patients keep the values they already hold.
		if(preference.contains("version")){
			for(Patient patient : patients){
				// Unlock falls back to the patient's current flag, but the other fields fall back
				// to fixed defaults: -1 for best scores, 9999 for best times and 0 for levels. A
				// patient whose keys are missing therefore loses whatever those fields held
				// before.
				patient.setUnlock(preference.getBoolean("PUNLOCK:"+patient.getId(), patient.isUnlock()));
				patient.setBestScoreNormal(preference.getInt("PBS:"+patient.getId(), -1));
				patient.setBestTimeNormal(preference.getInt("PBT:"+patient.getId(), 9999));
				patient.setBestScoreHard(preference.getInt("PBS_H:"+patient.getId(), -1));
				patient.setBestTimeHard(preference.getInt("PBT_H:"+patient.getId(), 9999));
				patient.setLevelNormal(preference.getInt("PLS:"+patient.getId(), 0));
				patient.setLevelHard(preference.getInt("PLS_H:"+patient.getId(), 0));
			}
		}
	}

	@Override
	public void save(List<Patient> patients) {
			SharedPreferences.Editor editor = preference.edit();

			// Stamping the version on each save is what lets loadComman and loadData treat the
			// file as present on the next load.
			editor.putInt("version", version);

			//病人数据保存
			for(Patient patient : patients){
				editor.putBoolean("PUNLOCK:"+patient.getId(), patient.isUnlock());
				editor.putInt("PBS:"+patient.getId(), patient.getBestScoreNormal());
				editor.putInt("PBT:"+patient.getId(), patient.getBestTimeNormal());
				editor.putInt("PBS_H:"+patient.getId(), patient.getBestScoreHard());
				editor.putInt("PBT_H:"+patient.getId(), patient.getBestTimeHard());
				editor.putInt("PLS:"+patient.getId(), patient.getLevelNormal());
				editor.putInt("PLS_H:"+patient.getId(), patient.getLevelHard());
			}

			//道具数据保存
			editor.putInt("stickLevel", Comman.stickLevel);
			// The key is spelled "scrissorLevel", and loadComman reads the same spelling. Both
			// must change together, or a stored scissor level is ignored and the current value
			// kept.
			editor.putInt("scrissorLevel", Comman.scissorLevel);
			editor.putInt("handLevel", Comman.handLevel);
			editor.putInt("lightLevel", Comman.lightLevel);
			editor.putInt("knittingLevel", Comman.knittingLevel);
			editor.putInt("lotionLevel", Comman.lotionLevel);
			editor.putInt("cleanerLevel", Comman.cleanerLevel);
			editor.putInt("needleLevel", Comman.needleLevel);
			editor.putInt("electricLevel", Comman.electricLevel);
			editor.putInt("detectLevel", Comman.detectLevel);

			//道具数量保存
			editor.putInt("timeItem", Comman.time);
			editor.putInt("autoItem", Comman.auto);
			editor.putInt("healItem", Comman.heal);
			editor.putInt("nextItem", Comman.next);
			editor.putInt("tipItem", Comman.tip);

			//其他配置保存
			editor.putBoolean("showDoorTip", Comman.hasDoorTipShow);
			editor.putBoolean("showCrazyTip", Comman.hasShowCrazyTip);
			editor.putInt("smallGame3MaxCombo", SmallGame3Scene.maxCombo);
			editor.putInt("smallGame3MaxScore", SmallGame3Scene.maxScore);
			editor.putInt("smallGame2MaxCombo", SmallGame2Scene.maxCombo);
			editor.putInt("smallGame2MaxScore", SmallGame2Scene.maxScore);
			editor.putInt("smallGame1MaxCombo", SmallGame1Scene.maxCombo);
			editor.putInt("smallGame1MaxScore", SmallGame1Scene.maxScore);
			// The "SOUND:" and "ADFREE:" keys keep their trailing colon, matching the reads in
			// loadComman.
			editor.putBoolean("SOUND:", Comman.isSound());
			editor.putBoolean("ADFREE:", Comman.adFree);
			editor.putInt("coin", Comman.coin);
			// commit writes all the edits above as one batch and returns only after writing them.
			editor.commit();
	}

	@Override
	public void loadComman() {

		// Without a version key nothing is loaded, so the static fields keep their in-code
		// defaults.
		if(preference.contains("version")){

			// After the clear, the reads below still run but each returns its default. For
			// example, hasDoorTipShow becomes false, small-game records become 0, and item levels
			// and coins keep their current Comman values.
			if(preference.getInt("version", -1) != version){
				preference.edit().clear().commit();
			}
			// A null screen means only SoundResource is switched on or off, with no main music
			// started or stopped. When the key is absent, the current flag is kept.
			Comman.setSound(preference.getBoolean("SOUND:", Comman.isSound()), null);
			Comman.hasDoorTipShow = preference.getBoolean("showDoorTip", false);
			Comman.hasShowCrazyTip = preference.getBoolean("showCrazyTip", false);
			SmallGame3Scene.maxCombo = preference.getInt("smallGame3MaxCombo", 0);
			SmallGame3Scene.maxScore = preference.getInt("smallGame3MaxScore", 0);
			SmallGame2Scene.maxCombo = preference.getInt("smallGame2MaxCombo", 0);
			SmallGame2Scene.maxScore = preference.getInt("smallGame2MaxScore", 0);
			SmallGame1Scene.maxCombo = preference.getInt("smallGame1MaxCombo", 0);
			SmallGame1Scene.maxScore = preference.getInt("smallGame1MaxScore", 0);
			Comman.adFree = preference.getBoolean("ADFREE:", false);

			// Item levels, item counts and coins fall back to the current static values, so a
			// missing key keeps the defaults set in Comman, such as 1 for most levels and 3 for
			// detectLevel.
			Comman.stickLevel = preference.getInt("stickLevel", Comman.stickLevel);
			Comman.scissorLevel = preference.getInt("scrissorLevel", Comman.scissorLevel);
			Comman.handLevel = preference.getInt("handLevel", Comman.handLevel);
			Comman.lightLevel = preference.getInt("lightLevel", Comman.lightLevel);
			Comman.needleLevel = preference.getInt("needleLevel", Comman.needleLevel);
			Comman.lotionLevel = preference.getInt("lotionLevel", Comman.lotionLevel);
			Comman.cleanerLevel = preference.getInt("cleanerLevel", Comman.cleanerLevel);
			Comman.knittingLevel = preference.getInt("knittingLevel", Comman.knittingLevel);
			Comman.electricLevel = preference.getInt("electricLevel", Comman.electricLevel);
			Comman.detectLevel = preference.getInt("detectLevel", Comman.detectLevel);

			Comman.time = preference.getInt("timeItem", Comman.time);
			Comman.auto = preference.getInt("autoItem", Comman.auto);
			Comman.heal = preference.getInt("healItem", Comman.heal);
			Comman.next = preference.getInt("nextItem", Comman.next);
			Comman.tip = preference.getInt("tipItem", Comman.tip);

			Comman.coin = preference.getInt("coin", Comman.coin);
		}
	}
}
