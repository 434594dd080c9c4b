/*
 * Spawns one randomly chosen cuttable organ widget per call and hands it to the scene. newWidget
 * first runs the base Place logic, then picks heart, lungs or stomach with their fixed coordinates
 * and angle, always with the LEFT direction constant.
 */
package com.talriza.doodle.ui.smallgame.game3;

/** item在上左方向的瓶子左边 */
public class TopBottleLeftPlace extends Place {

	public TopBottleLeftPlace(SmallGame3Scene scene) {
		super(scene);
	}

	@Override
	public void newWidget() {
		super.newWidget();
		
		CuttableWidget widget = null;
		// nextInt(9) gives 0..8 and every value has a branch, so widget is never null at
		// addWidget. Only cases 0–2 pass true as the last argument, so that flag is set with odds
		// 3/9 = 1/3.
		int tmpWidget = random.nextInt(9);
		if (tmpWidget == 0) {
			widget = new HeartWidget(scene, this, 60f, 345f, 30f, 345f, 10f, CuttableWidget.LEFT, false, true);
		} else if (tmpWidget == 1) {
			widget = new LungsWidget(scene, this, 70f, 345f, 30f, 345f, 10f, CuttableWidget.LEFT, true, true);
		} else if (tmpWidget == 2) {
			widget = new StomachWidget(scene, this, 70f, 343f, 30f, 343f, 0f, CuttableWidget.LEFT, true, true);
		} else if (tmpWidget == 3) {
			widget = new HeartWidget(scene, this, 60f, 345f, 30f, 345f, 10f, CuttableWidget.LEFT, false, false);
		} else if (tmpWidget == 4) {
			widget = new LungsWidget(scene, this, 70f, 345f, 30f, 345f, 10f, CuttableWidget.LEFT, true, false);
		} else if (tmpWidget == 5) {
			widget = new StomachWidget(scene, this, 70f, 343f, 30f, 343f, 0f, CuttableWidget.LEFT, true, false);
		} else if (tmpWidget == 6) {
			widget = new HeartWidget(scene, this, 60f, 345f, 30f, 345f, 10f, CuttableWidget.LEFT, false, false);
		} else if (tmpWidget == 7) {
			widget = new LungsWidget(scene, this, 70f, 345f, 30f, 345f, 10f, CuttableWidget.LEFT, true, false);
		} else if (tmpWidget == 8) {
			widget = new StomachWidget(scene, this, 70f, 343f, 30f, 343f, 0f, CuttableWidget.LEFT, true, false);
		}
		scene.addWidget(widget);
	}
}
