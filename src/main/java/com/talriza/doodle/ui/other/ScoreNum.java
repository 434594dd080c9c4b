/*
 * An image carrying a score value that fades in and out; while the given bar has actions running
 * it skips the entrance, and once out() is called it removes itself at once.
 */
package com.talriza.doodle.ui.other;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ScoreNum extends Image {

	private int num;
	private boolean out;
	private LifeBar bar;

	public ScoreNum(LifeBar bar, TextureRegion score, float x, float y, int num) {
		super(score);
		this.num = num;
		this.bar = bar;
		setPosition(x, y);
	}

	public int getNum() {
		return num;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (out && bar.getActions().size > 0) {
			remove();
		}
	}

	public void in() {
		if (bar.getActions().size > 0) {
			setPosition(getX(), getY());
		} else {
			getColor().a = 0;
			// The target is taken before the 15 px drop below, so the image rises back into place.
			addAction(Actions.parallel(Actions.fadeIn(0.4f),
					Actions.moveTo(getX(), getY(), 0.4f)));
			setPosition(getX(), getY() - 15);
		}
	}

	public void out() {
		out = true;
		addAction(Actions.sequence(
				Actions.parallel(Actions.fadeOut(0.4f),
						Actions.moveTo(getX(), getY() + 20, 0.4f)),
				Actions.removeActor()));
	}
}
