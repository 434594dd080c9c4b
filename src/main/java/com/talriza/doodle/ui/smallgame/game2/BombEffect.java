/*
 * Plays an explosion once. Placed 50 units left of x on the ground line, it plays the C4 sound
 * when built and ignores touches. It runs the bomb animation on its own timer and removes itself
 * after the last frame.
 */
package com.talriza.doodle.ui.smallgame.game2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.ui.action.ShockScreenAction;

class BombEffect extends Widget {
	private SmallGame2Scene scene;
	private float time;
	private Animation bomb;

	public BombEffect(SmallGame2Scene scene, float x) {
		setPosition(x - 50, 0);
		this.scene = scene;
		bomb = Resource.getBomb();
		SoundResource.playC4();
		setTouchable(Touchable.disabled);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		time += delta;
		// Set again every frame so that actors added later stay beneath it. A new
		// ShockScreenAction is also added every frame.
		setZIndex(999);
		scene.addAction(new ShockScreenAction());
		if (bomb.isAnimationFinished(time)) {
			remove();
		}
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		
		Color color = getColor();
		
		TextureAtlas.AtlasRegion fristRegion = (TextureAtlas.AtlasRegion) bomb.getKeyFrame(0);
		TextureAtlas.AtlasRegion currentRegion = (TextureAtlas.AtlasRegion) bomb.getKeyFrame(time);
		// Only the x offset between the first and the current frame is applied.
		Vector2 offset = Resource.getAnimationOffset(fristRegion, currentRegion, false);
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(bomb.getKeyFrame(time), getX() + offset.x, getY());
	}
}
