package com.talriza.doodle.ui.spe.alis;

import com.talriza.doodle.ui.scene.Scene;
import com.talriza.doodle.ui.spe.Special;

// TEMPORARY compile skeleton, to be replaced.
public class AlisTopBack extends Special {
	public AlisTopBack(Scene scene) {
		this.scene = scene;
	}

}
