/*
 * init marks itself finished and scatters 50 BloodCollect items at random integer spots, x in
 * 130..669 and y in 25..414.
 */
package com.talriza.doodle.ui.spe;

import com.talriza.doodle.ui.block.collect.BloodCollect;
import com.talriza.doodle.ui.scene.Scene;

import java.util.Random;

/** 血池, 50个方块 */
public class BloodPool extends Special {
	private Random random = new Random();

	public BloodPool(Scene scene) {
		this.scene = scene;
	}

	@Override
	public void init() {
		this.finish = true;
		
		for (int i = 0; i < 50; i++) {
			int tmpX = 130 + random.nextInt(540);
			int tmpY = 25 + random.nextInt(390);
			BloodCollect bc = new BloodCollect(scene, 400f, 240f, tmpX, tmpY);
			// Clearing actions, then setting scale 1 and alpha 1, makes each item appear at full
			// size and opacity right at its spot before changeToChange and registration.
			bc.clearActions();
			bc.setScale(1f);
			bc.getColor().a = 1f;
			bc.setPosition(tmpX, tmpY);
			bc.changeToChange();
			scene.getCollects().add(bc);
			scene.addActor(bc);
		}
	}
}
