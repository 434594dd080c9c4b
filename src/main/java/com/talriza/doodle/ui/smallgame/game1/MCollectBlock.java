/*
 * Base for pieces that the player sweeps towards the touch point with the cleaner item. act works
 * only while the scene is visible, on a stage and active. It turns the screen touch into stage
 * coordinates and passes it to collect. collect steps the piece towards the touch, and when the
 * piece arrives, it scores one point, fades the piece out and removes it.
 */
package com.talriza.doodle.ui.smallgame.game1;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.domain.ItemEnum;

import java.util.Random;

public abstract class MCollectBlock extends Image{
	
	protected WaterPatient scene;
	
	protected boolean change = false;
	
	protected Random random = new Random();
	
	protected float distance;
	
	protected boolean finish;
	
	
	public MCollectBlock(WaterPatient scene){
		this.scene = scene;
	}
	
	@Override
	public void act(float delta) {
		if(!scene.isVisible() 
				|| scene.getStage() == null
				|| !scene.isActive()){
			return;
		}
		super.act(delta);
		
		if(!finish && Gdx.input.isTouched() 
				&& Comman.recentItem == ItemEnum.cleaner
				&& scene.getLisener().isCanCollect()){
			int x = Gdx.input.getX();
			int y = Gdx.input.getY();
			Vector2 vec = new Vector2(x, y);
			scene.getStage().screenToStageCoordinates(vec);
			// Only the scene's y offset is subtracted before collect compares the touch with this
			// piece's position.
			collect(vec.x, vec.y - scene.getY());
		}
	}
	
	public void collect(float touchx, float touchy){
		float thisX = this.getX() + this.getWidth() / 2;
		float thisY = this.getY() + this.getHeight() / 2;
		float diffX = touchx - thisX;
		float diffY = touchy - thisY;
		distance = (float)Math.sqrt(diffX * diffX + diffY * diffY);
		// Reach and speed both scale with cleanerLevel: level 1 reaches 150, level 2 reaches 300.
		int minRadius = 150 * Comman.cleanerLevel;
		if(distance > minRadius){
			return;
		}
		
		float fixXstep = 0;
		float fixYstep = 0;
		int speed = 250 * Comman.cleanerLevel; 
		// The step on the larger axis is speed over that difference, and the other axis keeps the
		// same ratio; with diffX 100, diffY 50 and level 1, the steps are 2.5 and 1.25, so nearer
		// touches give larger steps, capped at 10 below.
		if(Math.abs(diffX) > Math.abs(diffY)){
			fixXstep = speed / diffX;
			fixYstep = diffY / diffX * fixXstep;
		}else{
			fixYstep = speed / diffY;
			fixXstep = diffX / diffY * fixYstep;
		}
		
		if(fixXstep > 10){
			fixXstep = 10;
		}else if (fixXstep < -10){
			fixXstep = -10;
		}
		if(fixYstep > 10){
			fixYstep = 10;
		}else if (fixYstep < -10){
			fixYstep = -10;
		}
		// If the step would pass the touch point, the centre snaps onto it instead of
		// overshooting.
		if(thisX < touchx && thisX + fixXstep > touchx){
			this.setX(touchx - this.getWidth() / 2);
		}else if(thisX > touchx && thisX + fixXstep < touchx){
			this.setX(touchx - this.getWidth() / 2);
		}else if(thisX != touchx){
			this.setX(this.getX() + fixXstep);
		}
		
		if(thisY < touchy && thisY + fixYstep > touchy){
			this.setY(touchy - this.getHeight() / 2);
		}else if(thisY > touchy && thisY + fixYstep < touchy){
			this.setY(touchy - this.getHeight() / 2);
		}else if(thisY != touchy){
			this.setY(this.getY() + fixYstep);
		}
		
		thisX = this.getX() + this.getWidth() / 2;
		thisY = this.getY() + this.getHeight() / 2;
		
		int finishRadius = 10;
		if(Comman.cleanerLevel == 1){
			finishRadius = 10;
		}else if(Comman.cleanerLevel == 2){
			finishRadius = 20;
		}else{
			finishRadius = 30;
		}
		// Arrival needs the centre inside a square of half-side 10, 20 or 30 for level 1, 2, or 3
		// and above; finish stops a second score while the fade runs.
		if(thisX > touchx - finishRadius && thisX < touchx + finishRadius
				&& thisY > touchy - finishRadius && thisY < touchy + finishRadius && !finish){
			scene.getTotalScene().setScore(scene.getTotalScene().getScore() + 1);
			addAction(Actions.sequence(
					Actions.fadeOut(0.15f),
					Actions.removeActor(this)
			));
			scene.getTotalScene().getScreen().combo(true);
			finish = true;
		}
		
	}
	
	public boolean isFinish() {
		return finish;
	}

	public abstract void changeToChange();

	
	
}
