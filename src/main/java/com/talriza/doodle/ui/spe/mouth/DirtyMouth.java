/*
 * Runs a stage where three reptiles must first be shocked, then the dirty cuts become injectable,
 * and the hidden bond starts once every cut is finished. init gives the reptiles to the scene as
 * its enemies. Each reptile calls finishReptiles when shocked, and finishCuts checks the cuts as
 * they complete. setCuts and setBond must run before those checks, because both read the stored
 * cuts and bond.
 */
package com.talriza.doodle.ui.spe.mouth;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.talriza.doodle.ui.block.DirtyCuttable;
import com.talriza.doodle.ui.bond.Bond;
import com.talriza.doodle.ui.enemy.Enemy;
import com.talriza.doodle.ui.scene.Scene;
import com.talriza.doodle.ui.spe.Special;

import java.util.ArrayList;
import java.util.List;

public class DirtyMouth extends Special{

	private List<DirtyCuttable> cuts;
	private List<Reptile> reptiles = new ArrayList<Reptile>();
	private Bond bond;
	public DirtyMouth(Scene scene){
		this.scene = scene;

		// Only the middle reptile turns while falling, over 0.7 seconds. The other two turn in 0.2
		// seconds after landing, and the last one is drawn unflipped.
		reptiles.add(new Reptile(this, 190, 270,-120, -180, 63,87, -60, true, false, 0));
		reptiles.add(new Reptile(this, 480, 240, 40, 20, 18,62,0, true, true,0.7f));
		reptiles.add(new Reptile(this, 620, 130, 45, 110, 8,17, 0, false, false,0.4f));
		
		setTouchable(Touchable.childrenOnly);
	}
	
	public void setCuts(List<DirtyCuttable> cuts){
		this.cuts = cuts;
		for(DirtyCuttable cut : cuts){
			scene.addActor(cut);
			scene.getInjects().add(cut);
			scene.getBlockList().add(cut);
		}
	}
	
	public void setBond(Bond bond) {
		this.bond = bond;
		bond.hide();
		scene.getBondList().add(bond);
		scene.addActor(bond);
	}
	
	public void finishCuts(){
		boolean allFinish = true;
		for(DirtyCuttable cut : cuts){
			if(!cut.isFinish()){
				allFinish = false;
			}
		}
		if(allFinish){
			bond.start();
		}
	}
	
	public void finishReptiles(){
		boolean allFinish = true;
		for(Reptile reptile : reptiles){
			// A reptile counts as handled as soon as it leaves state 0, even while it is still
			// falling.
			if(reptile.getState()==0){
				allFinish = false;
			}
		}
		if(allFinish){
			for(DirtyCuttable cut : cuts){
				cut.setcanInject(true);
			}
		}
	}
	
	public void init(){
		super.init();
		List<Enemy> list = new ArrayList<Enemy>();
		for(Reptile reptile : reptiles){
			list.add(reptile);
		}
		scene.setEnemyList(list);
	}

}
