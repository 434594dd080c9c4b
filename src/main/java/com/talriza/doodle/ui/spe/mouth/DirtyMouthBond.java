/*
 * A bond that owns a patch block placed in the scene. When the patch's task runs, the bond sends
 * its widget back through continueReturn. Reaching the finish state marks the owning mouth
 * finished. setWidget must be called before the patch task can run.
 */
package com.talriza.doodle.ui.spe.mouth;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.domain.BondState;
import com.talriza.doodle.domain.Direction;
import com.talriza.doodle.ui.block.Patch;
import com.talriza.doodle.ui.bond.Bond;
import com.talriza.doodle.ui.scene.Scene;

public class DirtyMouthBond extends Bond {

	private DirtyMouthWidget widget;
	private Patch patch;
	private DirtyMouth mouth;
	public DirtyMouthBond(Scene scene, DirtyMouth mouth, float baseX, float baseY,
			float x, float y, float angle, String name) {
		super(scene, baseX, baseY, x, y, angle, name);
		this.mouth = mouth;
		patch = new Patch(scene, 680, 237, 223, 150, 90, 0.5f, Direction.North, null, Resource.getGameRegion("block1"));
		patch.setTast(new Runnable() {
			
			@Override
			public void run() {
				widget.continueReturn();
			}
		});
		scene.addActor(patch);
	}
	public void setWidget(DirtyMouthWidget widget) {
		this.widget = widget;
		super.widget= widget;
	}
	@Override
	public void setState(BondState state) {
		if(state==BondState.finish){
			mouth.setFinish(true);
		}
		super.setState(state);
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}
	
	public void bringPatch(){
		// Using the child count as the index moves the patch above every other scene actor.
		patch.setZIndex(scene.getChildren().size);
	}
	
	public void hidePatch(){
		// Index 0 sends the patch behind every other scene actor.
		patch.setZIndex(0);
	}
	
	
}
