/*
 * Base button for the item toolbar. Each accepted touch plays a short grow-then-shrink animation
 * around the widget's centre, flips the used flag and hides the screen's item bar. While used is
 * true, a highlight background is drawn behind the image. Subclasses set type and add their own
 * listener, which the constructor here adds after the press listener. The screen restores widgets
 * with resetBounds.
 */
package com.talriza.doodle.ui.item;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.actions.SizeToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.screen.GameScreen;
import com.talriza.doodle.screen.base.DoctorGameScreen;

public class ItemWidget extends Button
{ 
	/**
	 * Pressed size as a multiple of the region size: a 100x80 image grows to 130x104.
	 */
	private final static float SCALE_FACTOR = 1.3f;
	/**
	 * Seconds for each phase, so a full press-and-release animation takes 0.2 s.
	 */
	private final static float DURATION = 0.1f;
	
	protected TextureRegion image;
	/**
	 * When true, the background is used as it is and drawn 4 px left of centre. When false, it is
	 * mirrored and drawn 10 px left.
	 */
	private boolean right;
	protected TextureRegion backGround;
	protected boolean used;
	protected DoctorGameScreen screen;
	protected float initX;
	protected float initY;
	
	protected SizeToAction sizeUpAction;
	protected SizeToAction sizeDownAction;
	protected MoveToAction moveUpAction;    
	protected MoveToAction moveDownAction;
	private ParallelAction pressAction;
	private ParallelAction releaseAction;
	protected SequenceAction sequenceAction;
	
	protected ItemEnum type;
	protected String itemName;
	public ItemWidget(DoctorGameScreen screen, TextureRegion image, float initX, float initY, boolean right)
	{
		super(new TextureRegionDrawable(image));
		this.screen = screen;
		this.image = image;
		this.right = right;
		// When right is false, a copy is flipped so the region returned by Resource stays
		// unmirrored.
		if(right){
			backGround = Resource.getUIRegion("itemBg2");
		}else {
			backGround = new TextureRegion(Resource.getUIRegion("itemBg2"));
			backGround.flip(true, false);
		}
		this.initX = initX;
		this.initY = initY;
		setPosition(initX, initY);
		addListener(new ScaleClickLisener());
		
		//scale up action
		sizeUpAction = new SizeToAction();
		sizeUpAction.setDuration(DURATION);
		sizeUpAction.setSize(image.getRegionWidth() * SCALE_FACTOR, image.getRegionHeight() * SCALE_FACTOR);
		//scale down action
		sizeDownAction = new SizeToAction();
		sizeDownAction.setDuration(DURATION);
		sizeDownAction.setSize(image.getRegionWidth(), image.getRegionHeight());
		//move up action
		moveUpAction = new MoveToAction();
		moveUpAction.setDuration(DURATION);
		// Shifts the widget back by half the growth so it grows around its centre: a width of 100
		// at 1.3 gives 100 * 0.3 / 2 = 15, so x goes to initX - 15.
		moveUpAction.setPosition(initX - image.getRegionWidth() * (SCALE_FACTOR - 1) / 2, initY - image.getRegionHeight() * (SCALE_FACTOR - 1) / 2);
		//move down action
		moveDownAction = new MoveToAction();
		moveDownAction.setDuration(DURATION);
		moveDownAction.setPosition(initX, initY);
		//parallel action
		pressAction = Actions.parallel(moveUpAction, sizeUpAction);    
		releaseAction = Actions.parallel(moveDownAction, sizeDownAction);
		// sequence action     
        sequenceAction = Actions.sequence(pressAction, releaseAction); 
	}
	
	public String getItemName() {
		return itemName;
	}


	public void setItemName(String itemName) {
		this.itemName = itemName;
	}


	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		Color c = getColor();
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		// The background is centred on the image's natural size within the current bounds, so it
		// follows the widget as it grows. At width 130 over a 100 region the offset is 15, before
		// the 4 or 10 px shift.
		if(used){
			if(right){
				batch.draw(backGround, getX() + (getWidth() - image.getRegionWidth())/2 - 4, 
					getY() + (getHeight() - image.getRegionHeight())/2);
			}else {
				batch.draw(backGround, getX() + (getWidth() - image.getRegionWidth())/2 - 10, 
						getY() + (getHeight() - image.getRegionHeight())/2);
			}
		}
		// Drawn after the background so the button image sits on top.
		super.draw(batch, parentAlpha);
	}
	
	class ScaleClickLisener extends InputListener{
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			if(!canClick(pointer)){
				return false;
			}
			// Only an unused widget first has the screen reset every item widget's bounds. Both
			// branches then drop any running animation and start a fresh press-release sequence
			// built from the same size and move actions.
			if(!used){
				screen.resetItemWidgetBounds();
				clearActions();
				//parallel action
				pressAction = Actions.parallel(moveUpAction, sizeUpAction);    
				releaseAction = Actions.parallel(moveDownAction, sizeDownAction);
				// sequence action     
		        sequenceAction = Actions.sequence(pressAction, releaseAction); 
				addAction(sequenceAction);
				
			}else {
				clearActions();
				//parallel action
				pressAction = Actions.parallel(moveUpAction, sizeUpAction);    
				releaseAction = Actions.parallel(moveDownAction, sizeDownAction);
				// sequence action     
		        sequenceAction = Actions.sequence(pressAction, releaseAction); 
				addAction(sequenceAction);
				
			}
			if(screen instanceof GameScreen){
				((GameScreen) screen).hideNeedleScene();
			}
			used = !used;
			screen.hideItemBar();
			return true;
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			
		}
		
		
	}
	
	public void doClick(){
		// Unlike a touch, this sets used to true rather than toggling it, and plays no animation.
		screen.resetItemWidgetBounds();
		used = true;
	}
	
	/**
	 * Undoes a press and any fade: the widget becomes visible and unused, stops its actions,
	 * returns to full alpha and goes back to its start position and natural region size.
	 */
	public void resetBounds(){
		setVisible(true);
		used = false;
		clearActions();
		getColor().a = 1f;
		this.setPosition(initX, initY);
		this.setSize(image.getRegionWidth(), image.getRegionHeight());
	}

	public float getInitX() {
		return initX;
	}

	public float getInitY() {
		return initY;
	}

	public boolean isUsed() {
		return used;
	}

	public ItemEnum getType() {
		return type;
	}
	
	// only the first touch pointer may use an item
	protected boolean canClick(int pointer){
		return pointer == 0;
	}
	
}
