/*
 * Provides the draggable repair piece that appears once the liver's widgets are gone. With the
 * hand tool it follows the finger. On release it either snaps into the liver, which moves the
 * liver to its repair stage, or returns to its start with a wrong-move effect.
 */
package com.talriza.doodle.ui.liver;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.scene.Scene;

public class LiverRepair extends Image {

	private Liver liver;
	private float initX, initY;
	private float returnX, returnY;

	public LiverRepair(Scene scene, Liver liver, float returnX, float returnY) {
		super(Resource.getGameRegion("block2"));

		// Starts at x 100 with half its height below y 0 in its parent, and returns there after a
		// wrong drop.
		setPosition(100, -this.getHeight() / 2);
		initX = 100;
		initY = -this.getHeight() / 2;
		this.returnX = returnX;
		this.returnY = returnY;

		this.liver = liver;
		addListener(new LiverRepairLisener());
	}

	class LiverRepairLisener extends InputListener {

		// 上一次点击的位置。
		private float lastX;
		private float lastY;

		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			if (pointer != 0) {
				return false;
			}
			if (Comman.recentItem == ItemEnum.hand) {
				// Positions come from raw screen input, with y flipped as 480 - y so it grows
				// upward; returning false for other tools means no drag or up events follow.
				lastX = Gdx.input.getX();
				lastY = 480 - Gdx.input.getY();
				return true;
			}
			return false;
		}

		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			if (pointer != 0) {
				return;
			}
			if (Comman.recentItem != ItemEnum.hand) {
				return;
			}
			float pointX = Gdx.input.getX();
			float pointY = 480 - Gdx.input.getY();
			if (Comman.recentItem == ItemEnum.hand) {
				float offsetX, offsetY;

				// Screen-pixel deltas become stage units by dividing by the scale factors, so a
				// 30-pixel move with SCALE_WIDTH 1.5 shifts the piece 20 units.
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
			if (Comman.recentItem != ItemEnum.hand) {
				return;
			}
			// Accepted when the offset from the liver lies within 25 units of (returnX, returnY)
			// on both axes; with the liver at (200, 100) and target (14, 67), x must be 189..239
			// and y 142..192.
			if (getX() - liver.getX() >= (returnX - 25)
					&& getX() - liver.getX() <= (returnX + 25)
					&& getY() - liver.getY() >= (returnY - 25)
					&& getY() - liver.getY() <= (returnY + 25)) {
				remove();
				liver.turnRepair();
				SoundResource.playChock();
				liver.getScene().showPlate(false);
			} else {
				setPosition(initX, initY);
				// The wrong effect is placed at the touch point converted from screen to stage
				// coordinates.
				Vector2 vector = new Vector2(Gdx.input.getX(), Gdx.input.getY());
				liver.getStage().screenToStageCoordinates(vector);
				liver.getScene().showWrongEffect(vector.x, vector.y);
			}
		}

	}

}
