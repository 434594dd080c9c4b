package com.talriza.doodle.ui.spe.alis;

import com.talriza.doodle.ui.scene.Scene;
import com.talriza.doodle.ui.spe.Special;

// TEMPORARY compile skeleton, to be replaced.
public class AlisTop extends Special {
	public AlisTop(Scene scene) {
		this.scene = scene;
	}

}
