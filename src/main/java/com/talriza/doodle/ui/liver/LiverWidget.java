/*
 * Implements a piece of the liver that the player lifts out with the hand tool once Liver
 * activates it. The first drag moves it from the liver to the scene, and after that it follows the
 * finger. A release over the plate removes it for good through Liver.removeWidget. Any other
 * release shows a wrong-move effect and puts it back inside the liver at its starting spot.
 */
package com.talriza.doodle.ui.liver;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.domain.ItemEnum;

public class LiverWidget extends Image {

	private Liver liver;

	private float initX, initY;

	public LiverWidget(Liver liver, TextureRegion region, float x, float y) {
		super(new TextureRegionDrawable(region));
		this.liver = liver;
		setPosition(x, y);
		initX = x;
		initY = y;
		addListener(new LiverWidgetLisener());
	}

	/**
	 * Set by Liver after all yellow pieces are cleared; until then drags and releases are ignored.
	 */
	private boolean active;

	public void setActive(boolean active) {
		this.active = active;
	}

	class LiverWidgetLisener extends InputListener {

		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			if (pointer != 0) {
				return false;
			}

			// The press point is recorded even while inactive, so the first drag's delta is
			// measured from it.
			lastX = Gdx.input.getX();
			lastY = 480 - Gdx.input.getY();

			return true;
		}

		private float lastX;

		private float lastY;

		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			if (pointer != 0) {
				return;
			}
			if (!active || Comman.recentItem != ItemEnum.hand) {
				return;
			}
			liver.getScene().showPlate(true);

			// On the first drag the widget leaves the liver for the scene; adding the liver's
			// position keeps it in place on screen, so local (50, 270) with the liver at (200,
			// 100) becomes (250, 370), and the z index lifts it above the other scene children.
			if (getParent() == liver) {
				remove();
				liver.getScene().addActor(LiverWidget.this);
				setPosition(getX() + liver.getX(), getY() + liver.getY());
				setZIndex(getParent().getChildren().size);
				SoundResource.playChock();
			}

			float pointX = Gdx.input.getX();
			float pointY = 480 - Gdx.input.getY();

			if (Comman.recentItem == ItemEnum.hand) {
				float offsetX, offsetY;

				// Screen-pixel delta scaled to stage units, the same way as in LiverRepair.
				offsetX = (pointX - lastX) / Comman.SCALE_WIDTH;
				offsetY = (pointY - lastY) / Comman.SCALE_HEIGHT;

				setPosition(getX() + offsetX, getY() + offsetY);
			}

			lastX = Gdx.input.getX();
			lastY = 480 - Gdx.input.getY();

		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			if (pointer != 0) {
				return;
			}
			if (!active || Comman.recentItem != ItemEnum.hand) {
				return;
			}
			// A failed drop hides the plate again and returns the widget to the liver at
			// initX/initY, which are local to the liver.
			if (liver.getScene().inPlate()) {
				remove();
				liver.getScene().showPlate(false);
				liver.removeWidget(LiverWidget.this);
			} else {
				Vector2 vector = new Vector2(Gdx.input.getX(), Gdx.input.getY());
				liver.getStage().screenToStageCoordinates(vector);
				liver.getScene().showWrongEffect(vector.x, vector.y);

				liver.getScene().showPlate(false);
				remove();
				liver.addActor(LiverWidget.this);
				setPosition(initX, initY);
			}
		}
	}
}
