/*
 * A draggable repair patch that sits at x 100, half below y 0, until the hand item drags it. If
 * released within 25 units of the target offset from the liver, it removes itself and moves the
 * liver into its repair stage. Otherwise it snaps back to its start and shows a drop effect.
 */
package com.talriza.doodle.ui.spe.liver;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.scene.Scene;
import com.talriza.doodle.ui.study.Study;

/**
 * 做肝修补动作
 */
public class LiverRepair extends Image {

	private float lastX, lastY;
	private float initX, initY;
	private float returnX, returnY;
	private Liver liver;

	public LiverRepair(Scene scene, Liver liver, float returnX, float returnY) {
		super(Resource.getGameRegion("block2"));
		// A y of minus half the height leaves half the image below the parent's bottom edge.
		this.setPosition(100, -this.getHeight() / 2);
		this.initX = 100;
		this.initY = -this.getHeight() / 2;
		this.returnX = returnX;
		this.returnY = returnY;
		this.liver = liver;
		this.addListener(new LiverRepairLisener());
	}

	class LiverRepairLisener extends InputListener {
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			if (pointer != 0) {
				return false;
			}
			// Returning false when the hand isn't selected means this touch's drag and release are
			// not sent here.
			if (Comman.recentItem == ItemEnum.hand) {
				lastX = Gdx.input.getX();
				// Gdx input Y grows downward, so subtracting it from 480 makes upward motion
				// positive.
				lastY = 480 - Gdx.input.getY();
				LiverRepair.this.setZIndex(999);
				return true;
			}
			return false;
		}

		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			if (pointer != 0) {
				return;
			}
			if (Comman.recentItem == ItemEnum.hand) {
				float dx = Gdx.input.getX();
				float dy = 480 - Gdx.input.getY();
				if (Comman.recentItem == ItemEnum.hand) {
					// Pixel deltas are divided by the scale factors; with SCALE_WIDTH 2, a 20
					// pixel move shifts the image 10 units.
					dx = (dx - lastX) / Comman.SCALE_WIDTH;
					dy = (dy - lastY) / Comman.SCALE_HEIGHT;
					LiverRepair.this.setPosition(LiverRepair.this.getX() + dx,
							LiverRepair.this.getY() + dy);
				}
				// Resetting the last point makes each drag step move the image only by the new
				// motion.
				lastX = Gdx.input.getX();
				lastY = 480 - Gdx.input.getY();
			}
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			if (pointer != 0) {
				return;
			}
			if (Comman.recentItem == ItemEnum.hand) {
				// The position relative to the liver must be within 25 units of the target on both
				// axes; with returnX 14, an x offset from -11 to 39 passes.
				if (LiverRepair.this.getX() - liver.getX() >= (returnX - 25)
						&& LiverRepair.this.getX() - liver.getX() <= (returnX + 25)
						&& LiverRepair.this.getY() - liver.getY() >= (returnY - 25)
						&& LiverRepair.this.getY() - liver.getY() <= (returnY + 25)) {
					LiverRepair.this.remove();
					liver.turnRepair();
					LiverRepair.this.setZIndex(0);
					liver.getScene().getScreen().combo();
					liver.getScene().showPlate(false);
					liver.getScene().getScreen().crazy();
					liver.getScene().getScreen().handleStudy(0, 0, Study.CRAZY);
				} else {
					LiverRepair.this.setPosition(initX, initY);
					Vector2 v = new Vector2(Gdx.input.getX(),Gdx.input.getY());
					liver.getStage().screenToStageCoordinates(v);
					liver.getScene().showDropEffect(v.x, v.y);
				}
			}
		}
	}
}
