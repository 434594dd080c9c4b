package com.talriza.doodle.ui.spe.poisionhouse;

import com.talriza.doodle.ui.scene.Scene;
import com.talriza.doodle.ui.spe.Special;

// TEMPORARY compile skeleton, to be replaced.
public class PoisionHouse extends Special {
	public PoisionHouse(Scene scene) {
		this.scene = scene;
	}
	public Egg getEgg() { return null; }
	public boolean canZhuaDan() { return false; }
	public void nextXiaoDi() {}
	public java.util.List<HouseXiaoDi> getXiaodis() { return null; }
	public void finish() {}
}
