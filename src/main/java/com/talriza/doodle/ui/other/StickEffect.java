/*
 * A non-touchable flash image that appears centred on a point at a random angle and fades out in
 * 0.2 s; init must run before show.
 */
package com.talriza.doodle.ui.other;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.comman.Resource;

import java.util.Random;

public class StickEffect extends Image {
	private Random random = new Random();

	public StickEffect() {
		setTouchable(Touchable.disabled);
	}

	public void init() {
		setDrawable(new TextureRegionDrawable(Resource.getUIRegion("seff")));
		setSize(232, 136);
		// Centred origin so the random rotation spins it about its middle.
		setOrigin(getWidth() / 2, getHeight() / 2);
		setVisible(false);
	}

	public void show(float x, float y) {
		setRotation(random.nextFloat() * 360);
		// Clearing first lets a repeat call restart the fade from full alpha.
		getActions().clear();
		setVisible(true);
		getColor().a = 1;
		setPosition(x - getWidth() / 2, y - getHeight() / 2);
		addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.visible(false)));
	}
}
