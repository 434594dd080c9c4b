/*
 * Draws the eye region twice, at base points (225, 60) and (520, 60), shifted toward where the
 * screen is touched. act recomputes the two offsets every frame while touched, then eases them
 * back to zero after release.
 */
package com.talriza.doodle.ui.spe.alis;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.ui.spe.Special;

/** 爱丽丝的眼睛, 随着手指动 */
public class AlisEye extends Special {
	private TextureRegion zhu;
	private boolean handle;
	private float offsetX1, offsetY1, offsetX2, offsetY2;
	private float speedX1, speedY1, speedX2, speedY2;

 	public AlisEye() {
 		// finish is true from construction, since the eyes need no setup step.
 		this.finish = true;
 		this.zhu = Resource.getGameRegion("eye");	
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// screenToStageCoordinates needs a stage, so no offsets change until the actor is added to
		// one.
		if (Gdx.input.isTouched() && getStage() != null) {
			handle = true;
			Vector2 p = new Vector2(Gdx.input.getX(), Gdx.input.getY());
			getStage().screenToStageCoordinates(p);
			// Each offset is a tenth of the touch's distance from that eye's base point. For
			// example a touch at stage x 425 gives offsetX1 = (425 - 225) / 10 = 20, inside the
			// clamp [-32, 35]. y is capped only above, at 50.
			offsetX1 = (p.x - 225f) / 10f;
			offsetY1 = (p.y - 60f) / 10f;
			
			offsetX2 = (p.x - 520f) / 10f;
			offsetY2 = (p.y - 60f) / 10f;
			
			if (offsetY1 > 50f) {
				offsetY1 = 50f;
			}
			if (offsetX1 < -32f) {
				offsetX1 = -32f;
			} else if (offsetX1 > 35f) {
				offsetX1 = 35f;
			}
			if (offsetY2 > 50f) {
				offsetY2 = 50f;
			}
			if (offsetX2 < -32f) {
				offsetX2 = -32f;
			} else if (offsetX2 > 35f) {
				offsetX2 = 35f;
			}
		} else {
			if (handle) {
				// Speeds are taken once, on the first frame without a touch, as a sixth of the
				// offset. An offset of 12 gives speed 2, so it returns to zero in about six
				// frames.
				this.speedX1 = offsetX1 / 6f;
				this.speedY1 = offsetY1 / 6f;
				
				this.speedX2 = offsetX2 / 6f;
				this.speedY2 = offsetY2 / 6f;
				
				handle = false;
			}
			if (offsetX1 != 0) {
				offsetX1 -= speedX1;
				// Values under 0.1 snap to 0 so float error cannot leave a tiny offset that keeps
				// moving.
				if (Math.abs(offsetX1) < 0.1f) {
					offsetX1 = 0;
				}
			}
			if (offsetX2 != 0) {
				offsetX2 -= speedX2;
				if (Math.abs(offsetX2) < 0.1f) {
					offsetX2 = 0;
				}
			}
			if (offsetY1 != 0) {
				offsetY1 -= speedY1;
				if (Math.abs(offsetY1) < 0.1f) {
					offsetY1 = 0;
				}
			}
			if (offsetY2 != 0) {
				offsetY2 -= speedY2;
				if (Math.abs(offsetY2) < 0.1f) {
					offsetY2 = 0;
				}
			}
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(zhu, 225f + offsetX1, 60f + offsetY1);
		batch.draw(zhu, 520f + offsetX2, 60f + offsetY2);
		// super.draw runs last, so any children are drawn over the eyes.
		super.draw(batch, parentAlpha);
	}
}
