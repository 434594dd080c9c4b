/*
 * A hat fragment that spawns at (x, y) with a random tilt. It spins once while shrinking to a
 * quarter and flying to a clamped target, then removes itself. Its collect does nothing, and
 * changeToChange only sets the change flag.
 */
package com.talriza.doodle.ui.block.collect;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.ui.scene.Scene;

public class HatCollect extends CollectBlock{
	private TextureRegionDrawable backRegion = new TextureRegionDrawable(
			Resource.getGameRegion("hatzha"));
	public HatCollect(Scene scene, float x, float y, float tx, float ty) {
		super(scene);
		setDrawable(backRegion);		
		setSize(backRegion.getMinWidth(), backRegion.getMinHeight());
		setPosition(x, y);
		setOrigin(getWidth()/2, getHeight()/2);
		setRotation(random.nextInt(360));
		// Keeps the target within x 80 to 700 and y 0 to 460, so a tx of 750 flies to 700.
		if(tx<80){
			tx = 80;
		}else if(tx>700){
			tx = 700;
		}
		if(ty>460){
			ty = 460;
		}else if(ty<0){
			ty = 0;
		}
		addAction(Actions.sequence(Actions.parallel(
			Actions.rotateBy(360, 0.5f),Actions.scaleTo(0.25f, 0.25f, 0.5f),
			Actions.moveTo(tx, ty,0.5f)),Actions.removeActor()));
	}
	@Override
	public void changeToChange() {
		change = true;
	}
	@Override
	public void collect(float x, float y) {
	}
}
