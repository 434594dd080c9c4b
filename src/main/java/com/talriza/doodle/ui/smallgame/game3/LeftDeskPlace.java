/*
 * Builds one random organ widget on this desk place, at fixed x 320 and ax 260 with angle 0 and a
 * random height. The heart is unflipped, while the lungs and stomach are mirrored with xi set. The
 * widget goes to the scene after the base Place.newWidget runs.
 */
package com.talriza.doodle.ui.smallgame.game3;

/**
 * 桌子的左半部分
 */
public class LeftDeskPlace extends Place{

	public LeftDeskPlace(SmallGame3Scene scene) {
		super(scene);
	}
	
	@Override
	public void newWidget() {
		super.newWidget();
		//y轴错落
		final float offsetY = 20 * random.nextFloat();
		// Rolls 0–2 create the isE3 variant and 3–8 the plain one, giving each organ a
		// one-in-three chance.
		int i = random.nextInt(9);
		CuttableWidget widget = null;
		if (i == 0) {
			widget = new HeartWidget(scene,this, 320, offsetY, 260,offsetY,  0, CuttableWidget.LEFT, false, true);
		} else if (i == 1) {
			widget = new LungsWidget(scene,this, 320, offsetY, 260,offsetY,  0, CuttableWidget.LEFT, true, true);
		} else if (i == 2) {
			widget = new StomachWidget(scene,this, 320, offsetY, 260, offsetY, 0, CuttableWidget.LEFT, true, true);
		} else if (i == 3) {
			widget = new HeartWidget(scene,this, 320, offsetY, 260,offsetY,  0, CuttableWidget.LEFT, false, false);
		} else if (i == 4) {
			widget = new LungsWidget(scene,this, 320, offsetY, 260,offsetY,  0, CuttableWidget.LEFT, true, false);
		} else if (i == 5) {
			widget = new StomachWidget(scene,this, 320, offsetY, 260, offsetY, 0, CuttableWidget.LEFT, true , false);
		} else if (i == 6) {
			widget = new HeartWidget(scene,this, 320, offsetY, 260,offsetY,  0, CuttableWidget.LEFT, false, false);
		} else if (i == 7) {
			widget = new LungsWidget(scene,this, 320, offsetY, 260,offsetY,  0, CuttableWidget.LEFT, true, false);
		} else if (i == 8) {
			widget = new StomachWidget(scene,this, 320, offsetY, 260, offsetY, 0, CuttableWidget.LEFT, true, false);
		}
		// All nine roll values assign widget, so it is never null when added.
		scene.addWidget(widget);
	}

}
