/*
 * Spawns one randomly chosen organ widget per call, all at x = 510, after running the base Place
 * logic. Each organ type keeps the same coordinates and angle in every case, with its second y
 * lower than its first.
 */
package com.talriza.doodle.ui.smallgame.game3;

/** item从最顶部向下跌落 */
public class TopDownPlace extends Place {

	public TopDownPlace(SmallGame3Scene scene) {
		super(scene);
	}

	@Override
	public void newWidget() {
		super.newWidget();
		
		CuttableWidget widget = null;
		// Each of the nine values 0..8 has a branch, so addWidget never gets null. Cases 0–2 pass
		// true as the last argument and 3–8 pass false, so each organ type is picked with odds 1/3
		// and the flag is set with odds 1/3 overall.
		int tmpWidget = random.nextInt(9);
		if (tmpWidget == 0) {
			widget = new HeartWidget(scene, this, 510f, 460f, 510f, 420f, 135f, CuttableWidget.LEFT, false, true);
		} else if (tmpWidget == 1) {
			widget = new LungsWidget(scene, this, 510f, 480f, 510f, 445f, -120f, CuttableWidget.LEFT, false, true);
		} else if (tmpWidget == 2) {
			widget = new StomachWidget(scene, this, 510f, 500f, 510f, 445f, -120f, CuttableWidget.LEFT, false, true);
		} else if (tmpWidget == 3) {
			widget = new HeartWidget(scene, this, 510f, 460f, 510f, 420f, 135f, CuttableWidget.LEFT, false, false);
		} else if (tmpWidget == 4) {
			widget = new LungsWidget(scene, this, 510f, 480f, 510f, 445f, -120f, CuttableWidget.LEFT, false, false);
		} else if (tmpWidget == 5) {
			widget = new StomachWidget(scene, this, 510f, 500f, 510f, 445f, -120f, CuttableWidget.LEFT, false, false);
		} else if (tmpWidget == 6) {
			widget = new HeartWidget(scene, this, 510f, 460f, 510f, 420f, 135f, CuttableWidget.LEFT, false, false);
		} else if (tmpWidget == 7) {
			widget = new LungsWidget(scene, this, 510f, 480f, 510f, 445f, -120f, CuttableWidget.LEFT, false, false);
		} else if (tmpWidget == 8) {
			widget = new StomachWidget(scene, this, 510f, 500f, 510f, 445f, -120f, CuttableWidget.LEFT, false, false);
		}
		scene.addWidget(widget);
	}
}
