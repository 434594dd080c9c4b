/*
 * Spawns one random organ widget per call after running the base Place logic. Here the heart alone
 * passes true as the second-to-last argument and uses angle -45, while lungs and stomach use angle
 * 0.
 */
package com.talriza.doodle.ui.smallgame.game3;

/** item在上右方向的瓶子右边 */
public class TopRightPlace extends Place {

	public TopRightPlace(SmallGame3Scene scene) {
		super(scene);
	}
	
	@Override
	public void newWidget() {
		super.newWidget();

		// offset lies in [0, 10) and is added only to the third coordinate, so that value jitters
		// per spawn. For example nextFloat 0.5 gives offset 5, and the heart's third coordinate
		// becomes 210 + 5 = 215.
		float offset = 10 * random.nextFloat();
		CuttableWidget widget = null;
		// Values 0..8 all have branches, so widget is never null. Unlike the other places, cases
		// 3–5 set the last flag to true, still with odds 3/9.
		int tmpWidget = random.nextInt(9);
		if (tmpWidget == 0) {
			widget = new HeartWidget(scene, this, 170f, 345f, 210f + offset, 345f, -45f, CuttableWidget.LEFT, true, false);
		} else if (tmpWidget == 1) {
			widget = new LungsWidget(scene, this, 110f, 327f, 140f + offset, 327f, 0f, CuttableWidget.LEFT, false, false);
		} else if (tmpWidget == 2) {
			widget = new StomachWidget(scene, this, 110f, 345f, 140f + offset, 345f, 0f, CuttableWidget.LEFT, false, false);
		} else if (tmpWidget == 3) {
			widget = new HeartWidget(scene, this, 170f, 345f, 210f + offset, 345f, -45f, CuttableWidget.LEFT, true, true);
		} else if (tmpWidget == 4) {
			widget = new LungsWidget(scene, this, 110f, 327f, 140f + offset, 327f, 0f, CuttableWidget.LEFT, false, true);
		} else if (tmpWidget == 5) {
			widget = new StomachWidget(scene, this, 110f, 345f, 140f + offset, 345f, 0f, CuttableWidget.LEFT, false, true);
		} else if (tmpWidget == 6) {
			widget = new HeartWidget(scene, this, 170f, 345f, 210f + offset, 345f, -45f, CuttableWidget.LEFT, true, false);
		} else if (tmpWidget == 7) {
			widget = new LungsWidget(scene, this, 110f, 327f, 140f + offset, 327f, 0f, CuttableWidget.LEFT, false, false);
		} else if (tmpWidget == 8) {
			widget = new StomachWidget(scene, this, 110f, 345f, 140f + offset, 345f, 0f, CuttableWidget.LEFT, false, false);
		}
		scene.addWidget(widget);
	}

}
