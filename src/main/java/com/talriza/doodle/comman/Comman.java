/*
 * Holds the game's shared state as static fields: screen scaling, the current tool and combo, tool
 * levels and item counts, coins, damage values per difficulty and reward tables. init needs
 * graphics and files available, since it reads the window size. It resets per-session flags and
 * loads damage and reward data from data/diff.xml. AndroidSave reads and writes the levels,
 * counts, coins, tip flags and sound setting. setSound keeps the private sound flag and
 * SoundResource in step, and combo() advances the running combo and its maximum.
 */
package com.talriza.doodle.comman;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.domain.NeedleEnum;
import com.talriza.doodle.screen.MainScreen;
import com.talriza.doodle.ui.block.Patch;
import com.talriza.doodle.ui.bond.BondWidget;

import java.util.ArrayList;
import java.util.List;

public class Comman {
	
	/**
	 * Private so that changes go through setSound, which also toggles SoundResource; isSound only
	 * reads it.
	 */
	private static boolean sound = true;
	public static final float SCREEN_WIDTH = 800.0f;
	public static final float SCREEN_HEIGHT = 480.0f;
	public static float RATE = 0.0165f;
	public static float SCALE_WIDTH;          // X轴方向相对主舞台的比例
	public static float SCALE_HEIGHT; 				// Y轴方向相对主舞台的比例
	public static NeedleEnum needleType = NeedleEnum.heal;
	public static ItemEnum recentItem;
	public static ItemEnum pointerItem;
	public static boolean hasDoorTipShow;
	public static boolean hasShowCrazyTip;
	public static boolean handleLight;
	public static boolean handleElectric;
	public static boolean handleStick;
	public static boolean handleScissors;
	public static int maxCombo;
	public static BondWidget recentBondWidget;
	public static BondWidget memoryBondWidget;
	public static Patch recentPatch;
	public static boolean fakeLoading;
	public static boolean showTipAlways;
	public static boolean adFree;
	public static boolean MOREGAME_SHOW;
	public static boolean showOfferButton;
	public static boolean tapJoyConnected;

	public static float LEVEL_NORMAL_PATCH_DAMAGE;
	public static float LEVEL_NORMAL_BIG_DAMAGE;
	public static float LEVEL_NORMAL_MIDDLE_DAMAGE;
	public static float LEVEL_NORMAL_SMALL_DAMAGE;
	public static float LEVEL_NORMAL_POISIONFOG_DAMAGE;
	public static float LEVEL_NORMAL_GASH_DAMAGE;
	public static float LEVEL_HARD_PATCH_DAMAGE;
	public static float LEVEL_HARD_BIG_DAMAGE;
	public static float LEVEL_HARD_MIDDLE_DAMAGE;
	public static float LEVEL_HARD_SMALL_DAMAGE;
	public static float LEVEL_HARD_POISIONFOG_DAMAGE;
	public static float LEVEL_HARD_GASH_DAMAGE;

	/**
	 * Defaults used until AndroidSave.loadComman replaces them from storage. A key missing from
	 * the file keeps these values.
	 */
	public static int stickLevel = 1;
	public static int scissorLevel = 1;
	public static int handLevel = 1;
	public static int lightLevel = 1;
	public static int knittingLevel = 1;
	public static int lotionLevel = 1;
	public static int cleanerLevel = 1;
	public static int needleLevel = 1;
	public static int electricLevel = 1;
	public static int detectLevel = 3;

	/**
	 * Item counts, saved and restored by AndroidSave under the "timeItem", "autoItem", "healItem",
	 * "nextItem" and "tipItem" keys.
	 */
	public static int time = 1;
	public static int auto = 1;
	public static int heal = 1;
	public static int next = 1;
	public static int tip = 1;
	/**
	 * Starts at 99, but init sets it to 0, so this value only matters if it is read before init
	 * runs.
	 */
	public static int combo = 99;

	public static float initLoadTime = 0;
	public static float fakeLoadingTime = 0;

	/**
	 * One int[8] row of (require, reward) pairs for each item element in diff.xml, appended in the
	 * order the elements appear in the file.
	 */
	public static List<int[]> rewardsNormal = new ArrayList<int[]>();
	public static List<int[]> rewardsHard = new ArrayList<int[]>();
	public static int coin = 0;
	
	/**
	 * Example scaling: an actual 1600x960 window gives SCALE_WIDTH 2.0 and SCALE_HEIGHT 2.0, and a
	 * 1280x720 window gives 1.6 and 1.5.
	 */
	public static void init(){

		// 计算宽度缩放比率
		Comman.SCALE_WIDTH = Gdx.graphics.getWidth() * 1.0f / SCREEN_WIDTH;
		Comman.SCALE_HEIGHT = Gdx.graphics.getHeight() * 1.0f / SCREEN_HEIGHT;
		
		// Resets only per-session pointer state and counters. Persisted fields such as levels,
		// counts and coins are left alone.
		Comman.recentItem = ItemEnum.none;
		Comman.pointerItem = ItemEnum.none;
		MOREGAME_SHOW = false;
		handleElectric = false;
		fakeLoading = false;
		maxCombo = 0;
		combo = 0;
		initLoadTime = 0;
		fakeLoadingTime = 0;

		XmlReader reader = new XmlReader();
		// Any missing element or unparsable number throws and lands in the catch, which only
		// prints the stack trace. Fields assigned before the failure keep their new values, and
		// the rest stay as they were, for example 0.0 for a damage value that was never reached.
		try {
			Element root = reader.parse(Gdx.files.internal("data/diff.xml"));
			Element levelNormal = root.getChildByName("levelNormal");
			// Each damage value is parsed from the text of the named child under levelNormal. The
			// hard block below reads the same child names under levelHard.
			LEVEL_NORMAL_PATCH_DAMAGE = Float.parseFloat(levelNormal.getChildByName("patch").getText());
			LEVEL_NORMAL_BIG_DAMAGE = Float.parseFloat(levelNormal.getChildByName("big").getText());
			LEVEL_NORMAL_MIDDLE_DAMAGE = Float.parseFloat(levelNormal.getChildByName("middle").getText());
			LEVEL_NORMAL_SMALL_DAMAGE = Float.parseFloat(levelNormal.getChildByName("small").getText());
			LEVEL_NORMAL_POISIONFOG_DAMAGE = Float.parseFloat(levelNormal.getChildByName("poisionfog").getText());
			LEVEL_NORMAL_GASH_DAMAGE = Float.parseFloat(levelNormal.getChildByName("gash").getText());

			Element levelHard = root.getChildByName("levelHard");
			LEVEL_HARD_PATCH_DAMAGE = Float.parseFloat(levelHard.getChildByName("patch").getText());
			LEVEL_HARD_BIG_DAMAGE = Float.parseFloat(levelHard.getChildByName("big").getText());
			LEVEL_HARD_MIDDLE_DAMAGE = Float.parseFloat(levelHard.getChildByName("middle").getText());
			LEVEL_HARD_SMALL_DAMAGE = Float.parseFloat(levelHard.getChildByName("small").getText());
			LEVEL_HARD_POISIONFOG_DAMAGE = Float.parseFloat(levelHard.getChildByName("poisionfog").getText());
			LEVEL_HARD_GASH_DAMAGE = Float.parseFloat(levelHard.getChildByName("gash").getText());

			Element rewardNormal = root.getChildByName("rewardNormal");
			for(Element patientReward : rewardNormal.getChildrenByName("item")){
				// Holds up to four (require, reward) pairs. For example, reward i=1 with
				// require="3" and text "10" fills row[2]=3 and row[3]=10. Unused slots stay
				// 0, and a fifth reward throws, which is caught by the handler.
				int[] row = new int[8];
				Array<Element> rewards = patientReward.getChildrenByName("reward");
				for(int i=0; i<rewards.size; i++){
					// require is read as an attribute and the reward amount as the element text,
					// and both must parse as integers.
					row[2*i] = Integer.parseInt(rewards.get(i).get("require"));
					row[2*i+1] = Integer.parseInt(rewards.get(i).getText());
				}
				rewardsNormal.add(row);
			}

			Element rewardHard = root.getChildByName("rewardHard");
			// Builds rows with the same layout as the normal table, but from rewardHard into
			// rewardsHard.
			for(Element patientReward : rewardHard.getChildrenByName("item")){
				int[] row = new int[8];
				Array<Element> rewards = patientReward.getChildrenByName("reward");
				for(int i=0; i<rewards.size; i++){
					row[2*i] = Integer.parseInt(rewards.get(i).get("require"));
					row[2*i+1] = Integer.parseInt(rewards.get(i).getText());
				}
				rewardsHard.add(row);
			}

		} catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * Adds one to the running combo and raises maxCombo when the combo passes it; for example,
	 * combo 4 with maxCombo 4 becomes 5 and 5. In this class only init resets both to 0.
	 */
	public static void combo(){
		combo ++;
		if(combo > maxCombo){
			maxCombo = combo;
		}
	}

	/**
	 * Main music is started or stopped only when the given screen is a MainScreen. The global
	 * soundOn or soundOff call runs for any screen, including null, which is what AndroidSave
	 * passes on load.
	 */
	public static void setSound(boolean sound, Screen screen){
		Comman.sound = sound;
		if(sound){
			if(screen != null && screen instanceof MainScreen){
				SoundResource.playMain();
			}
		}else{
			if(screen != null && screen instanceof MainScreen){
				SoundResource.stopMain();
			}
		}

		if(sound){
			SoundResource.soundOn();
		}else{
			SoundResource.soundOff();
		}
	}

	public static boolean isSound(){
		return Comman.sound;
	}
}
