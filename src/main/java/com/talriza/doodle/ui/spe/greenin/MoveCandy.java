/*
 * A block dragged by hand and dropped onto the scene's plate. With the hand item and pointer 0,
 * touchDown records the pointer's screen position, shows the plate and raises the block.
 * touchDragged moves it by the scaled screen delta. On touchUp over the plate it marks itself
 * finished, scores a combo, leaves the stage and block list and runs its task. Anywhere else it
 * snaps back to its start and shows a drop effect.
 */
package com.talriza.doodle.ui.spe.greenin;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.block.Block;

public class MoveCandy extends Block {
	private GreenIn greenin;
	/**
	 * The start position that reinit restores after a drop outside the plate.
	 */
	private float initX, initY;
	private Runnable task;
	/**
	 * The last pointer position in screen pixels, used to compute each drag delta.
	 */
	private float lastX;
	private float lastY;
	
	public MoveCandy(GreenIn greenin, float x, float y, TextureRegion region){
		this.setDrawable(new TextureRegionDrawable(region));
		this.setSize(region.getRegionWidth(), region.getRegionHeight());
		this.greenin = greenin;
		this.setPosition(x, y);
		initX = x;
		initY = y;
		this.scene = greenin.getScene();
		this.addListener(new CandyLisener());
	}
	
	public void setTask(Runnable task){
		this.task = task;
	}
	
	/**
	 * Clears the drag state, re-adds the block, hides the plate and returns the block to initX,
	 * initY.
	 */
	public void reinit(){
		lastX = 0;
		lastY = 0;
		scene.addActor(this);
		scene.showPlate(false);
		this.setPosition(initX, initY);
	}
	
	@Override
	public ItemEnum tip(){
		return ItemEnum.hand;
	}
	
	class CandyLisener extends InputListener{
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
			if(Comman.recentItem == ItemEnum.hand && pointer == 0){
				lastX = Gdx.input.getX();
				lastY = Gdx.input.getY();
				greenin.getScene().showPlate(true);
				// Lifts the block above its siblings while it is dragged.
				setZIndex(999);
				return true;
			}
			return false;
		}
		
		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer){
			if(Comman.recentItem == ItemEnum.hand && pointer == 0){
				float nowX = Gdx.input.getX();
				float nowY = Gdx.input.getY();
				float addX = nowX - lastX;
				// The y delta is reversed because Gdx.input y grows downward while stage y grows
				// upward. A move from screen y 300 to 280 gives addY = 20, an upward move.
				float addY = lastY - nowY;
				// The pixel delta is divided by the scale factors. With SCALE_WIDTH at 2, a
				// 10-pixel drag moves the block 5 units.
				MoveCandy.this.setX(MoveCandy.this.getX() + addX / Comman.SCALE_WIDTH);
				MoveCandy.this.setY(MoveCandy.this.getY() + addY / Comman.SCALE_HEIGHT);
				lastX = Gdx.input.getX();
				lastY = Gdx.input.getY();
			}
		}
		
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button){
			if(Comman.recentItem == ItemEnum.hand && pointer == 0){
				if(scene.inPlate()){
					finish = true;
					scene.getScreen().combo();
					greenin.getScene().showPlate(false);
					remove();
					scene.getBlockList().remove(MoveCandy.this);
					// task must be set with setTask before a drop on the plate, since it is run
					// unchecked here.
					task.run();
				}else{
					reinit();
					// The pointer's screen position is converted to stage coordinates so the drop
					// effect appears under the finger.
					Vector2 v = new Vector2();
					v.x = Gdx.input.getX();
					v.y = Gdx.input.getY();
					greenin.getScene().getStage().screenToStageCoordinates(v);
					greenin.getScene().showDropEffect(v.x, v.y);
					greenin.getScene().showPlate(false);
				}
			}
		}
	}

	@Override
	public void dispose() {
		
	}
}
