/*
 * A pop-up mark that grows from nothing, centred on a point, then fades away; init must run before
 * show.
 */
package com.talriza.doodle.ui.other;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.comman.Resource;

public class WrongTip extends Image {

	private float width;
	private float height;

	public void init() {
		setDrawable(new TextureRegionDrawable(Resource.getUIRegion("wrongtip")));
		setSize(131, 100);
		// Centred origin so scaling grows from the middle; width and height are cached for
		// centring in show.
		setOrigin(getWidth() / 2, getHeight() / 2);
		width = getWidth();
		height = getHeight();
		setVisible(false);
	}

	public void show(float x, float y) {
		clearActions();
		setVisible(true);
		setScale(0, 0);
		setPosition(x - width / 2, y - height / 2);
		// Scale to 1 and fade in over 0.25 s, then fade out over 0.25 s and hide, half a second in
		// all.
		addAction(Actions.sequence(
				Actions.parallel(Actions.fadeIn(0.25f), Actions.scaleTo(1f, 1f, 0.25f)),
				Actions.sequence(Actions.fadeOut(0.25f), Actions.visible(false))));
	}
}
