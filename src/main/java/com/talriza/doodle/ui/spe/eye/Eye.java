package com.talriza.doodle.ui.spe.eye;

import com.talriza.doodle.ui.scene.Scene;
import com.talriza.doodle.ui.spe.Special;

// TEMPORARY compile skeleton, to be replaced.
public class Eye extends Special {
	public Eye(Scene scene, float x, float y, float state) {
		this.scene = scene;
	}

}
