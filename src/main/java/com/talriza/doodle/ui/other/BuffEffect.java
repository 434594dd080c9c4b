/*
 * Spawns a buff icon centered on a point and throws it in an arc toward the middle of the screen
 * for one second. It then flies the icon to the top-left corner while it shrinks and fades, and
 * removes it from the stage.
 */
package com.talriza.doodle.ui.other;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.talriza.doodle.comman.Resource;

public class BuffEffect extends Widget{
	
	private TextureRegion region;

	private float speedX,speedY;
	private float time;
	private boolean autoFly;
	private float paoWuTime = 1;
	
	public BuffEffect(float x, float y, int buff) {
		region = Resource.getUIRegion("buff"+buff);
		setPosition(x-region.getRegionWidth()/2, y-region.getRegionHeight()/2);
		setOrigin(region.getRegionWidth()/2, region.getRegionHeight()/2);
		if(getX()>400)
			speedX = -120;
		else
			speedX = 120;
		speedY = 300;
		setTouchable(Touchable.disabled);
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		time+=delta;
		if(time < paoWuTime){
			this.translate(speedX*delta, speedY*delta);
			// Gravity is 600 per second squared, so starting at 300 upward the icon peaks after
			// half a second and ends near its start height.
			speedY -= 400*1.5f*delta;
		}else{		//动画
			if(!autoFly){
				// The flag stops the exit sequence from being added again on later frames.
				autoFly = true;
				addAction(Actions.sequence(
						Actions.parallel(
								Actions.moveTo(10, 370, 0.5f, Interpolation.circleIn),
								Actions.delay(0.35f,Actions.scaleTo(0.3f, 0.3f, 0.15f)),
								Actions.delay(0.25f, Actions.fadeOut(0.35f))),
						Actions.removeActor()));
			}
		}
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a*parentAlpha);
		
		batch.draw(region,
				getX(),getY(),
				getOriginX(),getOriginY(),
				region.getRegionWidth(),region.getRegionHeight(),
				getScaleX(),getScaleY(),
				getRotation());
	}
}
