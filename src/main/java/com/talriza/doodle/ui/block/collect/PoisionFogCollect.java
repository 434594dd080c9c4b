/*
 * A poison-fog puff that starts tiny and half transparent at (x, y). Over 0.45 seconds it grows,
 * eases out to (tx, ty) and turns opaque. It ends the scene once collecting sets the finish flag.
 */
package com.talriza.doodle.ui.block.collect;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.ui.scene.Scene;

public class PoisionFogCollect extends CollectBlock{
	private TextureRegionDrawable backRegion = new TextureRegionDrawable(
			Resource.getUIRegion("fogdead"));
	public PoisionFogCollect(Scene scene, float x, float y, float tx, float ty) {
		super(scene);
		setDrawable(backRegion);		
		setSize(32, 22);
		setPosition(x, y);
		setOrigin(getWidth()/2, getHeight()/2);
		getColor().a = 0.5f;
		setScale(0.1f);
		// The final scale is 0.6 to 1.0 in steps of 0.1.
		float s = 0.6f + random.nextInt(5)/10.0f;
		addAction(Actions.sequence(Actions.parallel(
			Actions.scaleTo(s, s, 0.45f),Actions.moveTo(tx, ty,0.45f,Interpolation.sineOut),
			Actions.alpha(1, 0.25f))));
	}
	@Override
	public void changeToChange() {
		change = true;
	}
	@Override
	public void collect(float x, float y) {
		super.collect(x,y);
		if(finish){
			scene.finishScene();
		}
	}
}
