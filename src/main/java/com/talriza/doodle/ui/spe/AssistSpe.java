/*
 * Marks itself finished at once in init, then puts a Gash at (380, 240) at actor index 0 and
 * registers it in the scene's block list.
 */
package com.talriza.doodle.ui.spe;

import com.talriza.doodle.ui.block.Gash;
import com.talriza.doodle.ui.scene.Scene;

/**
 * 动画辅助,
 */
public class AssistSpe extends Special {

	public AssistSpe(Scene scene) {
		this.scene = scene;
	}

	@Override
	public void init() {
		this.finish = true;
		
		Gash gash = new Gash(scene, 380, 240);
		scene.addActorAt(0, gash);
		scene.getBlockList().add(gash);
	}

}
