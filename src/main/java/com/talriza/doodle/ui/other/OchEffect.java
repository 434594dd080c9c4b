/*
 * Pops a marker image centered on a point, growing from 0 to full size in 0.2 s and hiding 0.1 s
 * later. Each show() also reports the point to the screen's study handler as Study.DETECT.
 */
package com.talriza.doodle.ui.other;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.screen.GameScreen;
import com.talriza.doodle.ui.study.Study;

public class OchEffect extends Image {
	private GameScreen screen;

	public OchEffect(GameScreen screen) {
		this.screen = screen;
		setSize(133, 67);
		setOrigin(66.5f, 33.5f);
		setVisible(false);
	}

	public void init() {
		setDrawable(new TextureRegionDrawable(Resource.getUIRegion("och")));
	}

	public void show(float x, float y) {
		// Subtracting half the size centers the 133 by 67 image on (x, y).
		setPosition(x - getWidth() / 2, y - getHeight() / 2);
		// Clearing actions lets a repeat show() restart the pop instead of being hidden by an
		// earlier sequence.
		clearActions();
		setVisible(true);
		setScale(0);
		addAction(Actions.sequence(
				Actions.scaleTo(1, 1, 0.2f),
				Actions.delay(0.1f, Actions.visible(false))
		));
		screen.handleStudy(x, y, Study.DETECT);
	}
}
