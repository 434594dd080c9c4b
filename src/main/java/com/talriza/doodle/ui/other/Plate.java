/*
 * A panel image at (100, 0), hidden and untouchable at first, that moves to the top of its
 * parent's draw order each time it is shown.
 */
package com.talriza.doodle.ui.other;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.talriza.doodle.comman.Resource;

public class Plate extends Image {
	public Plate() {
		super(Resource.getUIRegion("panel"));
		setPosition(100, 0);
		setVisible(false);
		setTouchable(Touchable.disabled);
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (visible && getParent() != null) {
			// The child count is past the last index, so this moves the panel to the end and draws
			// it above its siblings.
			setZIndex(getParent().getChildren().size);
		}
	}
}
