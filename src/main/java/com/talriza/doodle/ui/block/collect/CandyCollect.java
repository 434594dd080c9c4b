/*
 * A collectible with a caller-given region and bounds that runs an optional task once collect
 * finishes it.
 */
package com.talriza.doodle.ui.block.collect;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.ui.scene.Scene;

public class CandyCollect extends CollectBlock {
	
	private Runnable task;

	public CandyCollect(Scene scene,float x,float y,float width,float height,TextureRegion tr) {
		super(scene);
		this.setDrawable(new TextureRegionDrawable(tr));
		this.setBounds(x, y, width, height);
	}
	
	@Override
	public void collect(float x, float y) {
		super.collect(x, y);
		// act stops calling collect after finish, so through that path the task runs once.
		if (finish && task != null) {
			task.run();
		}
	}

	public void setTask(Runnable task) {
		this.task = task;
	}
	
	@Override
	public void changeToChange() {
	}
}
