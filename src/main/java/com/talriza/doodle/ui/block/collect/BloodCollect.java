/*
 * A blood drop flies from its spawn point to a target and is then swapped for a splash sprite,
 * which the cleaner can drag toward the touch. The constructor queues the fly-in and then
 * ChangeBloodTextureAction. changeToChange builds the rotated, jittered splash s and sets change,
 * so draw uses s instead of the Image drawable. collect repeats the pull logic itself instead of
 * calling the base, moves s along with the actor and reports to handleStudy once finished.
 */
package com.talriza.doodle.ui.block.collect;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.action.ChangeBloodTextureAction;
import com.talriza.doodle.ui.scene.Scene;

public class BloodCollect extends CollectBlock {

	private Sprite s;
	/**
	 * Spawn point and fly-in target, used only to aim the splash; collect's parameters x and y
	 * hide the first two.
	 */
	private float x,y,targetX,targetY;
	private TextureRegionDrawable changeRegion,changeRegion2,changeRegion3,backRegion;
	public BloodCollect(Scene scene, float x, float y, float targetX, float targetY) {
		super(scene);
		this.x = x; this.y = y;	this.targetX = targetX; this.targetY = targetY;
		changeRegion = new TextureRegionDrawable(Resource.getUIRegion("bloodchange"));
		changeRegion2 = new TextureRegionDrawable(Resource.getUIRegion("bloodchange2"));
		changeRegion3 = new TextureRegionDrawable(Resource.getUIRegion("bloodchange3"));
		backRegion = new TextureRegionDrawable(Resource.getUIRegion("blood"));
		this.setDrawable(backRegion);
		this.setSize(17, 17);
		this.setPosition(x, y);
		this.setOrigin(8.5f, 8.5f);
		// Starts faint at a tenth of its size; the parallel actions bring alpha to 1 in 0.35s
		// while scale and position reach their final values in 0.75s.
		this.getColor().a = 0.3f;
		this.setScale(0.1f);
		this.addAction(Actions.sequence(
				Actions.parallel(Actions.scaleTo(1f, 1f,0.75f),Actions.moveTo(targetX, targetY,0.75f,Interpolation.sineOut),Actions.alpha(1f,0.35f)),
				new ChangeBloodTextureAction()
		));
	}
	
	@Override
	public void changeToChange() {
		change = true;
		//设置sprite
		int randomInt = random.nextInt(5);
		// nextInt(5) yields 0 to 4, so the 49x29 splash comes for 2, 3 and 4 (three chances in
		// five), the 42x25 one for 1 and the 26x26 one for 0.
		if ( randomInt> 1) {
			s = new Sprite(changeRegion.getRegion());
			this.setSize(49, 29);
			s.setPosition(this.getX() - 16, this.getY() - 6);
		} else if ( randomInt > 0) {
			s = new Sprite(changeRegion3.getRegion());
			this.setSize(42, 25);
			s.setPosition(this.getX() - 12, this.getY() - 4);
		} else {
			s = new Sprite(changeRegion2.getRegion());
			this.setSize(26, 26);
			s.setPosition(this.getX() - 4, this.getY() - 4);
		}
		this.setScale(1f);
		//设置sprite角度
		float rotation = (float) Math.atan((targetY - y)/(targetX-x)) * 57.295776f;
		if (targetX < x) {//左侧
			rotation += 180;
		}
		s.setRotation(rotation);
		float[] vertices = s.getVertices();
		// Each corner shifts by -6 to 6 after rotation; translate keeps it, but any later rotation
		// of s recomputes the vertices and drops this jitter.
		vertices[SpriteBatch.X1] += random.nextBoolean()?random.nextInt(7):-random.nextInt(7);
		vertices[SpriteBatch.Y1] += random.nextBoolean()?random.nextInt(7):-random.nextInt(7);
		vertices[SpriteBatch.X2] += random.nextBoolean()?random.nextInt(7):-random.nextInt(7);
		vertices[SpriteBatch.Y2] += random.nextBoolean()?random.nextInt(7):-random.nextInt(7);
		vertices[SpriteBatch.X3] += random.nextBoolean()?random.nextInt(7):-random.nextInt(7);
		vertices[SpriteBatch.Y3] += random.nextBoolean()?random.nextInt(7):-random.nextInt(7);
		vertices[SpriteBatch.X4] += random.nextBoolean()?random.nextInt(7):-random.nextInt(7);
		vertices[SpriteBatch.Y4] += random.nextBoolean()?random.nextInt(7):-random.nextInt(7);
	}

	/**
	 * draw falls back to the Image drawable, and setSize keeps the bottom-left corner, so the
	 * centre shifts (by 16 left and 6 down when leaving the 49x29 splash).
	 */
	public void changeToBack() {
		change = false;
		this.setPosition(this.getX(), this.getY());
		this.setSize(17, 17);
	}
	
	@Override
	public void collect(float x, float y) {
		// Same pull as CollectBlock.collect, but on finish it calls neither combo() nor
		// scene.finishScene().
		float centreX = this.getX() + this.getWidth() / 2;
		float centreY = this.getY() + this.getHeight() / 2;
		float deltaX = x - centreX;
		float deltaY = y - centreY;
		distance = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
		if (distance > 150 * Comman.cleanerLevel) {
			return;
		}
		float newX;
		float newY;
		if (Math.abs(deltaX) > Math.abs(deltaY)) {//按x轴运动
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
		// Remembered so that s moves by exactly the actor's displacement, including a snap onto
		// the touch point.
		float oldX = this.getX();
		float oldY = this.getY();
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
		if (change) {
			s.translate(this.getX() - oldX, this.getY() - oldY);
		}
		//判断是否完成
		centreX = this.getX() + this.getWidth() / 2;
		centreY = this.getY() + this.getHeight() / 2;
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
			finish = true;
		}
		// Uses a fixed 150 rather than 150 * cleanerLevel, with the distance measured before this
		// step, so at level 2 a touch 150 to 300 away drags the splash without turning it back
		// into a drop.
		if (change && distance <= 150) {
			this.changeToBack();
		}
		//研究值增加
		if (finish) {
			scene.getScreen().handleStudy(this);
		}
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// s has its own transform, so the actor colour times parent alpha is copied onto it each
		// frame; this keeps the finishing fadeOut visible.
		if (!change) {
			super.draw(batch, parentAlpha);
		} else {
			Color color = this.getColor();
			s.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			s.draw(batch);
		}
	}

	@Override
	public ItemEnum tip() {
		// Returns none where CollectBlock returns cleaner.
		return ItemEnum.none;
	}
	
}
