package com.talriza.doodle.ui.spe.ugly;

import com.talriza.doodle.ui.scene.Scene;
import com.talriza.doodle.ui.spe.Special;

// TEMPORARY compile skeleton, to be replaced.
public class UglyMouth extends Special {
	public UglyMouth(Scene scene) {
		this.scene = scene;
	}

}
