/*
 * Base class for the collectible Image actors. While the cleaner is the current item, act samples
 * the touch each frame and passes the scene-local point to collect. collect steps the actor toward
 * that point. Once the actor lands inside a level-dependent box, it leaves the scene's list, fades
 * out, counts a combo and tells the scene.
 */
package com.talriza.doodle.ui.block.collect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.scene.Scene;

import java.util.Random;

public abstract class CollectBlock extends Image {
	
	protected Scene scene;
	
	public CollectBlock(Scene scene) {
		this.scene = scene;
		this.setTouchable(Touchable.disabled);
	}
	
	protected float distance;
	
	protected boolean finish;
	
	protected Random random = new Random();
	protected boolean change = false;
	
	@Override
	public void act(float delta) {
		if (!scene.isVisible() || scene.getStage() == null) {
			return;
		}
		super.act(delta);
		if (!finish && Gdx.input.isTouched() && Comman.recentItem == ItemEnum.cleaner && scene.getLisener().isCanCollect()) {
			int x = Gdx.input.getX();
			int y = Gdx.input.getY();
			Vector2 vector2 = new Vector2(x, y);
			scene.getStage().screenToStageCoordinates(vector2);
			// The stage y is shifted by the scene's y so the point matches the coordinates of
			// actors inside the scene.
			this.collect(vector2.x, vector2.y - scene.getY());
		}
	}
	
	public void collect(float x, float y) {
		float centreX = this.getX() + this.getWidth() / 2;
		float centreY = this.getY() + this.getHeight() / 2;
		float deltaX = x - centreX;
		float deltaY = y - centreY;
		distance = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
		// Touches beyond 150 * cleanerLevel are ignored: 150 at level 1, 300 at level 2.
		if (distance > 150 * Comman.cleanerLevel) {
			return;
		}
		float newX;
		float newY;
		if (Math.abs(deltaX) > Math.abs(deltaY)) {//按x轴运动
			// The step along the dominant axis is 250 * cleanerLevel divided by the offset, so
			// closer blocks move faster: at level 1 an offset of (50, 20) gives a step of (5, 2),
			// and offsets under 25 exceed 10 and are clamped below. A touch exactly on the centre
			// gives an infinite or NaN step, but the != tests then leave the position unchanged.
			newX = 250 * Comman.cleanerLevel / deltaX;
			newY = deltaY / deltaX * newX;
		} else {//按y轴运动
			newY = 250 * Comman.cleanerLevel / deltaY;
			newX = deltaX / deltaY * newY;
		}
		//每次移动限制在10以内
		if (newX > 10f) {
			newX = 10f;
		} else if (newX < -10f) {
			newX = -10f;
		}
		if (newY > 10f) {
			newY = 10f;
		} else if (newY < -10f) {
			newY = -10f;
		}
		// When the step would carry the centre past the touch, the centre is placed on the touch
		// instead.
		if (centreX < x && centreX + newX > x) {
			this.setX(x-this.getWidth()/2);
		} else if (centreX > x && centreX + newX < x) {
			this.setX(x-this.getWidth()/2);
		} else if (centreX != x) {
			this.setX(this.getX() + newX);
		}
		if (centreY < y && centreY + newY > y) {
			this.setY(y-this.getHeight()/2);
		} else if (centreY > y && centreY + newY < y) {
			this.setY(y-this.getHeight()/2);
		} else if (centreY != y){
			this.setY(this.getY() + newY);
		}
		//判断是否完成
		centreX = this.getX() + this.getWidth() / 2;
		centreY = this.getY() + this.getHeight() / 2;
		// The finish test is a square of half-width 10, 20 or 30 around the touch, for level 1,
		// level 2 and any other level.
		float finishRadius = 30f;
		if (Comman.cleanerLevel == 1) {
			finishRadius = 10f;
		} else if (Comman.cleanerLevel == 2) {
			finishRadius = 20f;
		}
		
		if (centreX > x - finishRadius && centreX < x + finishRadius && centreY > y - finishRadius && centreY < y + finishRadius && !finish) {
			scene.getCollects().remove(this);
			this.addAction(Actions.sequence(
				Actions.fadeOut(0.15f),
				Actions.removeActor()
			));
			//检查combo
			scene.getScreen().combo();
			finish = true;
			scene.finishScene();
		}
	}

	public boolean isFinish() {
		return finish;
	}

	public ItemEnum tip() {
		return ItemEnum.cleaner;
	}

	public abstract void changeToChange();
	
}
