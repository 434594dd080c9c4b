/*
 * Dial that the player turns clockwise by hand to open C4's clamp. Each drag sample that moves the
 * right way for its quadrant calls C4.decrease and turns the drawn star by -2 degrees. The Gan
 * pieces turn it back by one degree each as they close. Drag positions are raw screen pixels with
 * y flipped to point upward.
 */
package com.talriza.doodle.ui.spe.c4;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.domain.ItemEnum;

public class Star extends Widget {
	private float ro;

	private TextureRegion region;

	private float lastX;
	private float lastY;

	private C4 c4;

	public Star(C4 c4) {
		super();
		this.c4 = c4;
		region = Resource.getGameRegion("star");
		setBounds(110, 175, 65, 63);
		// The origin sits at the center of the 65×63 image, so rotation by ro spins the star in
		// place.
		setOrigin(32.5f, 31.5f);
		addListener(new FlowerLisener());
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), 65, 63, 1, 1, ro);
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// The touch area reaches 0.8 of the size past each edge. For a width of 65, x is accepted
		// from -52 up to just under 117.
		return x >= -getWidth() * 0.8f && x < getWidth() * 1.8f && y >= -getHeight() * 0.8f && y < getHeight() * 1.8f ? this : null;
	}

	public void setRo(float ro) {
		this.ro = ro;
	}

	public float getRo() {
		return ro;
	}

	class FlowerLisener extends InputListener {

		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			if (pointer != 0 || Comman.recentItem != ItemEnum.hand) {
				return false;
			}
			if (pointer == 0  && Comman.recentItem == ItemEnum.hand) {
				lastX = Gdx.input.getX();
				// 800*0.6 is 480 minus the screen y, which flips the raw y to point upward so it
				// can be compared with currY.
				lastY = 800 * 0.6f - Gdx.input.getY();
			}
			return true;
		}

		@Override
		public void touchDragged(InputEvent event, float localX, float localY, int pointer) {
			if (pointer != 0 || Comman.recentItem != ItemEnum.hand) {
				return;
			}
			if ( Comman.recentItem == ItemEnum.hand) {
				int currX = Gdx.input.getX();
				float currY = 800 * 0.6f - Gdx.input.getY();

				float x0 = getWidth() / 2;
				float y0 = getHeight() / 2;
				// The quadrant of the local touch point relative to the center fixes the accepted
				// motion: right and down in the upper right, right and up in the upper left, left
				// and up in the lower left, and left and down in the lower right. Together these
				// form a clockwise circle.
				if (localX >= x0 && localY >= y0) {
					if (currX >= lastX && currY <= lastY) {
						c4.decrease();
						ro = ro - 2;
						// The anchors move only on accepted samples, so motion in the wrong
						// direction builds up against the old anchor until the drag turns
						// clockwise again.
						lastX = Gdx.input.getX();
						lastY = 800 * 0.6f - Gdx.input.getY();
					}
				} else if (localX <= x0 && localY >= y0) {
					if (currX >= lastX && currY >= lastY) {
						c4.decrease();
						ro = ro - 2;
						lastX = Gdx.input.getX();
						lastY = 800 * 0.6f - Gdx.input.getY();
					}
				} else if (localX <= x0 && localY <= y0) {
					if (currX <= lastX && currY >= lastY) {
						c4.decrease();
						ro = ro - 2;
						lastX = Gdx.input.getX();
						lastY = 800 * 0.6f - Gdx.input.getY();
					}
				} else {
					if (currX <= lastX && currY <= lastY) {
						c4.decrease();
						ro = ro - 2;
						lastX = Gdx.input.getX();
						lastY = 800 * 0.6f - Gdx.input.getY();
					}
				}
			}
		}
	}

}
