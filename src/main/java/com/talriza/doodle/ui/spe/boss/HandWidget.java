/*
 * A boss part that plays a looping three-frame animation and goes through a fixed sequence of
 * touch states, keyed on the item in Comman.recentItem. While setCanInject(true) keeps it in the
 * scene's inject list and it is open, a needle tap calls injured(). Later, dead() takes it out of
 * that list and freezes it in state 2. A light drag then switches it to a static region and moves
 * the boss to state 3. After that, the finish flag makes close, open and setCanInject do nothing.
 */
package com.talriza.doodle.ui.spe.boss;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.block.Injectable;
import com.talriza.doodle.ui.scene.Scene;

public class HandWidget extends Injectable{
	
	/**
	 * Used twice: the suffix "d" is appended to pick the dead region, and the value "left" adds a
	 * 20 px sideways shift when the light drag lands.
	 */
	private String pic;
	/**
	 * State 0 animates at full speed and accepts the needle. State 1 animates at half speed. State
	 * 2, set by dead(), freezes the frame and accepts the light drag. State 3 draws eyeDead.
	 */
	private int state;
	/**
	 * A random start time means separate instances do not show the same frame at the same moment.
	 */
	private float time = random.nextFloat();
	private boolean canInject;
	
	private BossWidget boss;
	private Animation anim;
	private TextureRegion eyeDead;
	
	private float initX,initY;
	
	public HandWidget(Scene scene,BossWidget boss,float x,float y,String pic){
		this.scene = scene;
		this.boss = boss;
		this.pic = pic;
		// Three frames of 0.1 s each give one cycle every 0.3 s.
		anim = new Animation(0.1f, Resource.getGameRegion("h1"), Resource.getGameRegion("h2"), Resource.getGameRegion("h3"));
		// looping play mode
		anim.setPlayMode(2);
		eyeDead = Resource.getGameRegion(pic +"d");
		setBounds(x, y, 72, 121);
		this.initX = x;
		this.initY = y ;
		addListener(new EyeWidgetLisener());
	}
	
	class EyeWidgetLisener extends InputListener{
		
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			// The needle only counts for the first pointer, while injection is enabled and the
			// part is open.
			if(Comman.recentItem == ItemEnum.needle && pointer == 0 && canInject && state == 0){
				injured();
				return true;
			}else if(Comman.recentItem == ItemEnum.light && pointer == 0 && state == 2){
				return true;
			}
			return super.touchDown(event, x, y, pointer, button);
		}
		
		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			if(Comman.recentItem == ItemEnum.light && pointer == 0 && state == 2){
				// Moving to state 3 at once means later drag events no longer pass the state 2
				// check, so the shift happens only once.
				state = 3;
				initY = initY + 10;
				translate(0, 10);
				if(pic.equals("left")){
					initX = initX + 20;
					translate(20, 0);
				}
				// From here on, close, open and setCanInject return early, so the dead look cannot
				// be undone.
				finish = true;
				setSize(eyeDead.getRegionWidth(), eyeDead.getRegionHeight());
				boss.setState(3);
			}
		}
		
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			if(pointer == 0){
				containInStageFoucus = false;
			}
		}
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		
		if(state == 1){
			// In state 1 the animation runs at half speed. In states 2 and 3 time stops advancing.
			time  = time + delta /2;
		}else if(state == 0){
			time = time + delta;
		}
	}
	
	public void close(){
		if(finish){
			return;
		}
		state = 1;
		
	}
	
	public void gone(){
		addAction(Actions.parallel(Actions.fadeOut(1) , Actions.sizeTo(0, 0, 1),Actions.moveTo(403, 231, 1)));
	}
	
	public void open(){
		if(finish){
			return;
		}
		state = 0;
		setSize(72, 121);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        // States 0 to 2 share the animation. State 2 keeps showing whatever frame time stopped on.
        if(state == 0 || state == 1 || state ==2){
        	 batch.draw(anim.getKeyFrame(time),getX(),getY(),getWidth(), getHeight());
        }else if(state == 3){
        	batch.draw(eyeDead,getX(),getY(),getWidth(), getHeight());
        }
	}
	
	@Override
	public void dispose() {
	}
	
	@Override
	public void dead() {
		SoundResource.playChock();
		// Leaving the inject list means later inject checks on the scene no longer see this part.
		scene.getInjects().remove(this);
		state = 2;
	}
	
	public void setCanInject(boolean active) {
		if(finish){
			return;
		}
		// The contains check keeps at most one list entry per widget, however often this is called
		// with true. Calling it with false clears canInject but leaves any entry in the list.
		if(!scene.getInjects().contains(this) && active){
			scene.getInjects().add(this);
		}
		canInject = active;
	}
	
	public void come() {
	}
	
}
