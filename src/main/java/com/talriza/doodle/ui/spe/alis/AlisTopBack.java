package com.talriza.doodle.ui.spe.alis;

import com.talriza.doodle.ui.scene.Scene;

/**
 * Back of Alis's head: the same treatment as AlisTop, with the "bottom" cap and the parts in
 * other places.
 */
public class AlisTopBack extends AlisTop {

	public AlisTopBack(Scene scene) {
		super(scene, "bottom", new float[] { 220, 150, 360, 280 }, new float[][] {
				{ 130, 20, 140, 60, 260, 350 },
				{ 145, 10, 110, 80, 450, 320 },
				{ 140, 15, 120, 70, 330, 190 } });
	}

}
