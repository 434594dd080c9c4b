/*
 * Builds one random organ widget for this place and hands it to the scene. The base
 * Place.newWidget runs first, then a roll of 0–8 picks a heart, lungs or stomach at fixed
 * coordinates, unflipped, with z index LEFT.
 */
package com.talriza.doodle.ui.smallgame.game3;

public class DrawerUpPlace extends Place{

	public DrawerUpPlace(SmallGame3Scene scene) {
		super(scene);
	}
	
	@Override
	public void newWidget() {
		super.newWidget();
		// Rolls 0–2 give the isE3 variant and 3–8 the plain one, so each organ has a one-in-three
		// chance and the isE3 form appears one time in three.
		int i = random.nextInt(9);
		CuttableWidget widget = null;
		if (i == 0) {
			widget = new HeartWidget(scene,this, 655, 50, 655, 102, -45, CuttableWidget.LEFT, false, true);
		} else if (i == 1) {
			widget = new LungsWidget(scene,this, 600, 30, 600, 55, 50, CuttableWidget.LEFT, false, true);
		} else if (i == 2) {
			widget = new StomachWidget(scene,this, 610, 30, 610, 55, 90, CuttableWidget.LEFT, false, true);
		} else if (i == 3) {
			widget = new HeartWidget(scene,this, 655, 50, 655, 102, -45, CuttableWidget.LEFT, false, false);
		} else if (i == 4) {
			widget = new LungsWidget(scene,this, 600, 30, 600, 55, 50, CuttableWidget.LEFT, false, false);
		} else if (i == 5) {
			widget = new StomachWidget(scene,this, 610, 30, 610, 55, 90, CuttableWidget.LEFT, false, false);
		} else if (i == 6) {
			widget = new HeartWidget(scene,this, 655, 50, 655, 102, -45, CuttableWidget.LEFT, false, false);
		} else if (i == 7) {
			widget = new LungsWidget(scene,this, 600, 30, 600, 55, 50, CuttableWidget.LEFT, false, false);
		} else if (i == 8) {
			widget = new StomachWidget(scene,this, 610, 30, 610, 55, 90, CuttableWidget.LEFT, false, false);
		}
		// All nine roll values assign widget, so it is never null here.
		scene.addWidget(widget);
	}

}
