package com.talriza.doodle.ui.spe.chest;

import com.talriza.doodle.ui.scene.Scene;
import com.talriza.doodle.ui.spe.Special;

// TEMPORARY compile skeleton, to be replaced.
public class Chest extends Special {
	public Chest(Scene scene) {
		this.scene = scene;
	}
	public void setB1(com.talriza.doodle.ui.bond.Bond b) {}
	public void setB2(com.talriza.doodle.ui.bond.Bond b) {}
}
