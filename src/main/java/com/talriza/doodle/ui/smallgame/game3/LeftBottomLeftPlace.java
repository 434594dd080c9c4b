/*
 * Builds one random organ widget for the place at this spot and adds it to the scene after the
 * base Place.newWidget runs. The heart is drawn unflipped, while the lungs and stomach are
 * mirrored with xi set. Each organ kind keeps its own fixed position and angle.
 */
package com.talriza.doodle.ui.smallgame.game3;

public class LeftBottomLeftPlace extends Place{

	public LeftBottomLeftPlace(SmallGame3Scene scene) {
		super(scene);
	}
	
	@Override
	public void newWidget() {
		super.newWidget();
		// Rolls 0–2 create the isE3 variant and 3–8 the plain one, so each organ has a
		// one-in-three chance and the isE3 form appears one time in three.
		int i = random.nextInt(9);
		CuttableWidget widget = null;
		if (i == 0) {
			widget = new HeartWidget(scene,this, 150, 100, 90, 100, 40, CuttableWidget.LEFT, false, true);
		} else if (i == 1) {
			widget = new LungsWidget(scene,this, 120, 90, 80, 90, 10, CuttableWidget.LEFT, true, true);
		} else if (i == 2) {
			widget = new StomachWidget(scene,this, 108, 80, 85, 80, -20, CuttableWidget.LEFT, true, true);
		} else if (i == 3) {
			widget = new HeartWidget(scene,this, 150, 100, 90, 100, 40, CuttableWidget.LEFT, false, false);
		} else if (i == 4) {
			widget = new LungsWidget(scene,this, 120, 90, 80, 90, 10, CuttableWidget.LEFT, true, false);
		} else if (i == 5) {
			widget = new StomachWidget(scene,this, 108, 80, 85, 80, -20, CuttableWidget.LEFT, true, false);
		} else if (i == 6) {
			widget = new HeartWidget(scene,this, 150, 100, 90, 100, 40, CuttableWidget.LEFT, false, false);
		} else if (i == 7) {
			widget = new LungsWidget(scene,this, 120, 90, 80, 90, 10, CuttableWidget.LEFT, true, false);
		} else if (i == 8) {
			widget = new StomachWidget(scene,this, 108, 80, 85, 80, -20, CuttableWidget.LEFT, true, false);
		}
		// All nine roll values assign widget, so it is never null when added.
		scene.addWidget(widget);
	}

}
