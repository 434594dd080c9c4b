package com.talriza.doodle.ui.spe.ugly;

import com.talriza.doodle.ui.scene.Scene;
import com.talriza.doodle.ui.spe.Special;

// TEMPORARY compile skeleton, to be replaced.
public class UglyFace extends Special {
	public UglyFace(Scene scene) {
		this.scene = scene;
	}

}
