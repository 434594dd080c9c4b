/*
 * A white drop works like BloodCollect, except that before the splash it draws the bare "wblood"
 * region with the actor's transform instead of an Image drawable. collect hands the pull to
 * CollectBlock.collect and moves the splash sprite by the same amount. Within 150 it turns a
 * splash back into a drop, and on finish it calls finishScene again. tip stays cleaner.
 */
package com.talriza.doodle.ui.block.collect;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.ui.action.ChangeBloodTextureAction;
import com.talriza.doodle.ui.scene.Scene;

public class FatCollect extends CollectBlock {

	private Sprite s;
	private float x,y,targetX,targetY;
	private TextureRegion flow;
	private TextureRegionDrawable changeRegion,changeRegion2,changeRegion3;
	public FatCollect(Scene scene, float x, float y, float targetX, float targetY) {
		super(scene);
		this.x = x; this.y = y;	this.targetX = targetX; this.targetY = targetY;
		flow = Resource.getUIRegion("wblood");
		changeRegion = new TextureRegionDrawable(Resource.getUIRegion("wbloodchange"));
		changeRegion2 = new TextureRegionDrawable(Resource.getUIRegion("wbloodchange2"));
		changeRegion3 = new TextureRegionDrawable(Resource.getUIRegion("wbloodchange3"));
		this.setBounds(x, y,17,17);
		this.setOrigin(8.5f, 8.5f);
		// Scale and alpha are left at the actor defaults of 1, so of these parallel actions only
		// the 0.85s move changes anything visible before ChangeBloodTextureAction runs.
		this.addAction(Actions.sequence(
				Actions.parallel(Actions.scaleTo(1f, 1f,0.85f),Actions.moveTo(targetX, targetY,0.85f,Interpolation.sineOut),Actions.alpha(1f,0.35f)),
				new ChangeBloodTextureAction()
		));
	}
	
	@Override
	public void changeToChange() {
		change = true;
		//设置sprite
		int randomInt = random.nextInt(5);
		// Same odds as the other drops: three in five for the 49x29 splash, one in five each for
		// 42x25 and 26x26.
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
		// Corners shift by -6 to 6 until s is next rotated.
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
	 * Back to drawing flow at 17x17, with the bottom-left corner kept in place.
	 */
	public void changeToBack() {
		change = false;
		this.setPosition(this.getX(), this.getY());
		this.setSize(17, 17);
		flow = Resource.getUIRegion("wblood");
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (!change) {
			Color color = this.getColor();
			// The tint goes on the batch, since flow is a bare region with no colour of its own.
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			batch.draw(flow, this.getX(), this.getY(), //
					this.getOriginX(), this.getOriginY(), //
					this.getWidth(), this.getHeight(), //
					this.getScaleX(), this.getScaleY(), //
					this.getRotation());
		} else {
			Color color = this.getColor();
			s.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			s.draw(batch);
		}
		
	}

	@Override
	public void collect(float x, float y) {
		// Captured before the base moves the actor, so the splash sprite follows by the same
		// displacement.
		float oldX = this.getX();
		float oldY = this.getY();
		super.collect(x, y);
		if (change) {
			s.translate(this.getX() - oldX, this.getY() - oldY);
		}
		if (change && distance <= 150) {
			this.changeToBack();
		}
		if (finish) {
			scene.finishScene();
		}
	}
	
}
