/*
 * Builds one random organ widget for this place, nudged by a small random offset so repeated
 * spawns do not line up exactly. The heart is mirrored with xi set, while the lungs and stomach
 * are unflipped. The widget is added to the scene after the base Place.newWidget runs.
 */
package com.talriza.doodle.ui.smallgame.game3;

public class LeftBottomRightPlace extends Place{

	public LeftBottomRightPlace(SmallGame3Scene scene) {
		super(scene);
	}
	
	@Override
	public void newWidget() {
		super.newWidget();
		//随机错落
		final float offset = 10 * random.nextFloat();
		// Here rolls 3–5 give the isE3 variant and the rest the plain one, so isE3 still appears
		// one time in three.
		int i = random.nextInt(9);
		CuttableWidget widget = null;
		if (i == 0) {
			widget = new HeartWidget(scene,this, -30, 5 + offset, 2 + offset, 12 + offset, -45, CuttableWidget.LEFT, true, false);
		} else if (i == 1) {
			widget = new LungsWidget(scene,this, -90, 5 + offset, -60 + offset, 12 + offset, -30, CuttableWidget.LEFT, false, false);
		} else if (i == 2) {
			widget = new StomachWidget(scene,this, -90, 5 + offset, -60 + offset, 12 + offset, 0, CuttableWidget.LEFT, false, false);
		} else if (i == 3) {
			widget = new HeartWidget(scene,this, -30, 5 + offset, 2 + offset, 12 + offset, -45, CuttableWidget.LEFT, true, true);
		} else if (i == 4) {
			widget = new LungsWidget(scene,this, -90, 5 + offset, -60 + offset, 12 + offset, -30, CuttableWidget.LEFT, false, true);
		} else if (i == 5) {
			widget = new StomachWidget(scene,this, -90, 5 + offset, -60 + offset, 12 + offset, 0, CuttableWidget.LEFT, false , true);
		} else if (i == 6) {
			widget = new HeartWidget(scene,this, -30, 5 + offset, 2 + offset, 12 + offset, -45, CuttableWidget.LEFT, true, false);
		} else if (i == 7) {
			widget = new LungsWidget(scene,this, -90, 5 + offset, -60 + offset, 12 + offset, -30, CuttableWidget.LEFT, false, false);
		} else if (i == 8) {
			widget = new StomachWidget(scene,this, -90, 5 + offset, -60 + offset, 12 + offset, 0, CuttableWidget.LEFT, false, false);
		}
		// All nine roll values assign widget, so it is never null when added.
		scene.addWidget(widget);
	}

}
