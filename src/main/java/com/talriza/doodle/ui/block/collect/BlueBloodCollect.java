/*
 * Blue counterpart of BloodCollect that uses the "r" textures with the same fly-in and splash
 * sprite. collect hands the pull to CollectBlock.collect, then moves the sprite, switches back to
 * a drop when in range and, on finish, calls finishScene once more and then handleStudy. tip is
 * not overridden, so it reports cleaner.
 */
package com.talriza.doodle.ui.block.collect;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.ui.action.ChangeBloodTextureAction;
import com.talriza.doodle.ui.scene.Scene;

import java.util.Random;

public class BlueBloodCollect extends CollectBlock {

	private Sprite s;
	private float x,y,targetX,targetY;
	private TextureRegionDrawable changeRegion,changeRegion2,changeRegion3,backRegion;
	public BlueBloodCollect(Scene scene, float x, float y, float targetX, float targetY) {
		super(scene);
		this.x = x; this.y = y;	this.targetX = targetX; this.targetY = targetY;
		changeRegion = new TextureRegionDrawable(Resource.getUIRegion("rbloodchange"));
		changeRegion2 = new TextureRegionDrawable(Resource.getUIRegion("rbloodchange2"));
		changeRegion3 = new TextureRegionDrawable(Resource.getUIRegion("rbloodchange3"));
		backRegion = new TextureRegionDrawable(Resource.getUIRegion("rblood"));
		this.setDrawable(backRegion);
		this.setSize(17, 17);
		this.setPosition(x, y);
		this.setOrigin(8.5f, 8.5f);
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
		// Same odds as the red drop: 2 to 4 picks the large splash, 1 the 42x25 one, 0 the square
		// one.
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
		// Corner jitter of -6 to 6 lasts until s is next rotated.
		vertices[SpriteBatch.X1] += random.nextBoolean()?random.nextInt(7):-random.nextInt(7);
		vertices[SpriteBatch.Y1] += random.nextBoolean()?random.nextInt(7):-random.nextInt(7);
		vertices[SpriteBatch.X2] += random.nextBoolean()?random.nextInt(7):-random.nextInt(7);
		vertices[SpriteBatch.Y2] += random.nextBoolean()?random.nextInt(7):-random.nextInt(7);
		vertices[SpriteBatch.X3] += random.nextBoolean()?random.nextInt(7):-random.nextInt(7);
		vertices[SpriteBatch.Y3] += random.nextBoolean()?random.nextInt(7):-random.nextInt(7);
		vertices[SpriteBatch.X4] += random.nextBoolean()?random.nextInt(7):-random.nextInt(7);
		vertices[SpriteBatch.Y4] += random.nextBoolean()?random.nextInt(7):-random.nextInt(7);
	}

	public void changeToBack() {
		change = false;
		this.setPosition(this.getX(), this.getY());
		this.setSize(17, 17);
	}
	
	/**
	 * These declarations hide the inherited random and change, so every read and write in this
	 * class, including draw's check, uses these copies; the shown CollectBlock methods never read
	 * change.
	 */
	private Random random = new Random();
	private boolean change = false;

	@Override
	public void collect(float x, float y) {
		// Captured before super.collect moves the actor, so the sprite gets the same displacement,
		// also when the base snaps the centre onto the touch.
		float oldX = this.getX();
		float oldY = this.getY();
		super.collect(x, y);
		if (change) {
			s.translate(this.getX() - oldX, this.getY() - oldY);
		}
		// distance is the inherited field that super.collect just set, measured before the move;
		// the 150 threshold ignores cleanerLevel.
		if (change && distance <= 150) {
			this.changeToBack();
		}
		//研究值增加
		if (finish) {
			scene.finishScene();
			scene.getScreen().handleStudy(this);
		}
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (!change) {
			super.draw(batch, parentAlpha);
		} else {
			Color color = this.getColor();
			s.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			s.draw(batch);
		}
	}
	
}
