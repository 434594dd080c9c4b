/*
 * A Wound variant that maps its stages to game regions and, on each stage change, swaps the
 * texture without resizing or moving the actor.
 */
package com.talriza.doodle.ui.block;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.domain.WoundState;
import com.talriza.doodle.ui.action.FinishSceneAction;
import com.talriza.doodle.ui.scene.Scene;

public class HugeWound extends Wound{
	public HugeWound(Scene scene, float x, float y, float rotation,float width, float height, WoundState type,boolean haveSons) {
		super(scene, x, y, rotation, width, height, type,haveSons);
	}
	@Override
	protected void initTexture() {
		big = Resource.getGameRegion("bbw");
		mid = Resource.getGameRegion("bsw");
		small = Resource.getGameRegion("bmw");
	}
	@Override
	public void setState(WoundState state) {
		this.state = state;
		switch (state) {
		case middle:
			setDrawable(new TextureRegionDrawable(mid));
			// The shared action is reset before being added again, so its fade restarts from the
			// beginning.
			action.reset();
			getColor().a = 0;
			addAction(action);
			SoundResource.playWound();
			break;
		case small:
			setDrawable(new TextureRegionDrawable(small));
			action.reset();
			getColor().a = 0;
			addAction(action);
			break;
		case fine:
			// With a task set, the task runs at once and the wound fades out and is removed
			// without finishing the scene.
			if (task != null) {
				task.run();
				addAction(Actions.sequence(Actions.fadeOut(0.15f), Actions.parallel(Actions.removeActor())));
			} else {
				addAction(Actions.sequence(Actions.fadeOut(0.15f), Actions.parallel(FinishSceneAction.getInstance(scene,0),Actions.removeActor())));
			}
			break;
		}
		// Clearing the gesture data after any change makes the next stage start from a fresh drag.
		resetVector();
	}
}
