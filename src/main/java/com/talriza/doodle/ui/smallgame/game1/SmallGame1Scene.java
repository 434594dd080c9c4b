/*
 * Runs the first small game's stream of patients, where the front entry of patients is the one
 * being treated. Once all its blocks are finished, its leftover blocks cost life, the level rises
 * and a random, different patient slides in. init() builds the five patient instances that are
 * reused for the whole game.
 */
package com.talriza.doodle.ui.smallgame.game1;

import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.domain.WoundState;
import com.talriza.doodle.screen.SmallGameScreen;
import com.talriza.doodle.ui.smallgame.SmallGameScene;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SmallGame1Scene extends SmallGameScene {
	private WaterPatient wp1;
	private WaterPatient wp2;
	private WaterPatient wp3;
	private WaterPatient wp4;
	private WaterPatient wp5;
	private List<WaterPatient> patients = new ArrayList<WaterPatient>();
	private int num;
	private int healNum;
	@Override
	public SmallGameScreen getScreen() {
		return screen;
	}

	/**
	 * Best score and combo are kept across games and updated only when a game fails.
	 */
	public static int maxScore;
	public static int maxCombo;
	public SmallGame1Scene(SmallGameScreen screen) {
		this.screen = screen;
		this.setSize(800, 480);
	}

	@Override
	public void act(float delta) {
		countTime+=delta;
		super.act(delta);
	}

	public boolean testFail() {
		
		if (screen.getLifebar().getLife() <= 0) {
			screen.failWindow();
			if(score>maxScore){
				maxScore = (int) score;
			}
			if(Comman.maxCombo>maxCombo) maxCombo=Comman.maxCombo;
			
			return true;
		}
		return false;
	}
	
	public void canFinish() {
		WaterPatient wp = patients.get(0);
		// An inactive front patient is already leaving, so this stops it from advancing twice.
		if(!wp.active) return;
		for(MBlock block : wp.getBlocks()){
			if(!block.isFinish()) return;
		}
		this.next();
		healNum++;
	}
	
	public void next(){
		if(!patients.get(0).active) return;
		List<MBlock> blocks = patients.get(0).getBlocks();
		patients.get(0).active=false;
		// Each unfinished block costs life: 6 for a scald or small wound, 9 for middle, 12 for
		// big, 15 for patch. A big wound plus a scald give -18, while a total of zero triggers
		// neither heal nor mins.
		float life = 0f;
		for(MBlock b : blocks){
			if(b instanceof MScald){
				life-=6f;
			}else if(b instanceof MWound){
				MWound wound = (MWound) b;
				if(wound.getState()==WoundState.patch){
					life-=15f;
				}else if(wound.getState()==WoundState.big){
					life-=12f;
				}else if(wound.getState()==WoundState.middle){
					life-=9f;
				}else if(wound.getState()==WoundState.small){
					life-=6f;
				}
			}
		}
		if(life>0f){
			screen.heal();
		}else if(life<0f){
			screen.mins();
		}
		screen.getLifebar().life(life);
		this.testFail();
		// The level climbs by one per patient up to 3, then by one every third patient as num
		// cycles 0, 1, 2, up to 10.
		if(level<3){
			level++;
		}else{
			if(num==2){
				if(level<10){
					level++;
				}
				num=0;
			}else{
				num++;
			}
		}
		
		// Drops any touch focus held by the leaving patient's patches and blocks, using each
		// actor's first listener.
		for(MPatch patch : patients.get(0).getPatchs()){
			if(patch.containInStageFoucus){
				this.getStage().cancelTouchFocus(patch.getListeners().get(0), patch);
			}
		}
		for(MBlock block : patients.get(0).getBlocks()){
			if(block.containInStageFoucus){
				this.getStage().cancelTouchFocus(block.getListeners().get(0), block);
			}
		}
		
		WaterPatient wp = null;
		Random rand = new Random();
		// The next patient is one of the four other types, so a type never repeats back to back.
		if(patients.get(0) instanceof WPatient1){
			switch(rand.nextInt(4)) {
			case 0:
				wp = wp2;
				break;
			case 1:
				wp = wp3;
				break;
			case 2:
				wp = wp4;
				break;
			case 3:
				wp = wp5;
				break;
			}
		}else if(patients.get(0) instanceof WPatient2){
			switch(rand.nextInt(4)) {
			case 0:
				wp = wp1;
				break;
			case 1:
				wp = wp3;
				break;
			case 2:
				wp = wp4;
				break;
			case 3:
				wp = wp5;
				break;
			}
		}else if(patients.get(0) instanceof WPatient3){
			switch(rand.nextInt(4)) {
			case 0:
				wp = wp1;
				break;
			case 1:
				wp = wp2;
				break;
			case 2:
				wp = wp4;
				break;
			case 3:
				wp = wp5;
				break;
			}
		}else if(patients.get(0) instanceof WPatient4){
			switch(rand.nextInt(4)) {
			case 0:
				wp = wp1;
				break;
			case 1:
				wp = wp2;
				break;
			case 2:
				wp = wp3;
				break;
			case 3:
				wp = wp5;
				break;
			}
		}else if(patients.get(0) instanceof WPatient5){
			switch(rand.nextInt(4)) {
			case 0:
				wp = wp1;
				break;
			case 1:
				wp = wp2;
				break;
			case 2:
				wp = wp3;
				break;
			case 3:
				wp = wp4;
				break;
			}
		}
		
		wp.reinit();
		// Starts just past the right edge of the 800-wide scene.
		wp.setX(800);
		
		patients.add(wp);
		
		this.addActor(wp);

		// The old front leaves and the new one enters; removing index 0 makes the newcomer the
		// front.
		patients.get(0).go();
		patients.get(1).in();
		patients.remove(0);
	}

	public void init() {
		countTime = 0;
		clear();
		patients.clear();
		score = 0f;
		Comman.combo = 0;
		level = 1;
		num = 0;
		// 放入病人
		Random rand = new Random();
		healNum = 0;
		wp1 = new WPatient1(this);
		wp2 = new WPatient2(this);
		wp3 = new WPatient3(this);
		wp4 = new WPatient4(this);
		wp5 = new WPatient5(this);
		WaterPatient wp = null;
		switch (rand.nextInt(5)) {
		case 0:
			wp = wp1;
			break;
		case 1:
			wp = wp2;
			break;
		case 2:
			wp = wp3;
			break;
		case 3:
			wp = wp4;
			break;
		case 4:
			wp = wp5;
			break;
		}
		wp.setActive(true);
		patients.add(wp);
		this.addActor(patients.get(0));
	}

	public void changeToNeedleScene(float x, float y) {
		
	}

	public int getNum() {
		return num;
	}

	public int getHealNum() {
		return healNum;
	}

	public List<WaterPatient> getPatients() {
		return patients;
	}
}
