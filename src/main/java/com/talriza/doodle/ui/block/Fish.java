/*
 * A fish that stays still until its Ice is finished, then flaps between two frames and hurts the
 * patient through damage(). A stick touch hooks it (state 1). After that a hand drag moves it by
 * raw screen deltas. Releasing over the plate removes it and finishes the scene, while releasing
 * elsewhere shows a drop effect and puts it back where it was created. setIce must be called
 * before the fish is acted on, drawn or touched, since all three read the ice.
 */
package com.talriza.doodle.ui.block;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.scene.Scene;

/**
 * 
 * @ClassName: Fish 
 * @Description: 鱼
 */
public class Fish extends Block {
	private Ice ice;
	/**
	 * Starts at a random point in the two-frame cycle.
	 */
	private float time = random.nextFloat();
	private Animation anim;
	private int state = 0;//0:锁 1:鱼钩
	private float lastX;
	private float lastY;
	private float initX;
	private float initY;
	
	public Fish(Scene scene,float x,float y,boolean left) {
		this.scene = scene;
		setPosition(x, y);
		setSize(164, 116);
		if(!left){
			// Each frame lasts 0.15 seconds; left flips both frames horizontally.
			anim = new Animation(0.15f, Resource.getGameRegion("fishdown"),Resource.getGameRegion("fishup"));
		}else{
			TextureRegion r1 = new TextureRegion(Resource.getGameRegion("fishdown"));
			r1.flip(true, false);
			TextureRegion r2 = new TextureRegion(Resource.getGameRegion("fishup"));
			r2.flip(true, false);
			anim = new Animation(0.15f, r1,r2);
		}
		addListener(new FishLisener());
		initX = x;
		initY = y;
	}

	class FishLisener extends InputListener {
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			// Any first-pointer touch after the ice is gone is claimed, even with another item, so
			// the hand drag and release reach this listener.
			if(ice.finish&&pointer==0){
				if(state==0&&Comman.recentItem == ItemEnum.stick){
					Comman.handleStick = true;
					state = 1;
					scene.getScreen().combo();
				}else if(state==1&&Comman.recentItem == ItemEnum.hand){
					// Raw screen coordinates are stored because the drag moves the actor by screen
					// deltas, not by the local x and y.
					lastX = Gdx.input.getX();
					lastY = Gdx.input.getY();
					scene.showPlate(true);
					SoundResource.playChock();
					// 999 lifts the fish above the other children while it is carried.
					setZIndex(999);
				}
				return true;
			}
			return false;
		}
		
		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			if(pointer!=0){
				return ;
			}
			// 用手拖动鱼
			if (state==1&&Comman.recentItem == ItemEnum.hand) {
				float currentX = Gdx.input.getX();
				float currentY = Gdx.input.getY();
				// Screen y grows downward, so the y delta is reversed; dividing by the scale
				// factors turns pixels into stage units. E.g. with SCALE_WIDTH 2, a 20-pixel move
				// right shifts the fish 10 units.
				setX(getX()+(currentX-lastX)/Comman.SCALE_WIDTH);
				setY(getY()+(lastY-currentY)/Comman.SCALE_HEIGHT);
				lastX = Gdx.input.getX();
				lastY = Gdx.input.getY();
			}
		}
		
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,int button) {
			if (Comman.recentItem == ItemEnum.hand&&pointer==0&&state==1) {
				if(scene.inPlate()){
					finish = true;
					scene.getBlockList().remove(Fish.this);
					scene.getScreen().combo();
					scene.showPlate(false);
					Fish.this.remove();
					scene.finishScene();
					SoundResource.playFly();
				}else{
					Vector2 v = new Vector2();
					v.x = Gdx.input.getX();
					v.y = Gdx.input.getY();
					// The release point is converted from screen to stage coordinates for the drop
					// effect.
					scene.getStage().screenToStageCoordinates(v);
					scene.showDropEffect(v.x, v.y);
					scene.showPlate(false);
					setPosition(initX, initY);
				}
				
			}
		}
	}

	@Override
	public void damage(float amount) {
		// Only a freed, unhooked fish takes damage; the amount is scaled by the normal or hard
		// gash factor, depending on the patient, and then taken from hp.
		if(ice.finish&&state==0){
			amount = amount*(scene.getScreen().getPatient().isNormal()?Comman.LEVEL_NORMAL_GASH_DAMAGE:Comman.LEVEL_HARD_GASH_DAMAGE);
			scene.getScreen().getPatient().setHp(scene.getScreen().getPatient().getHp()-amount);
		}
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		if(ice.finish){
			time += delta;
		}
		
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.setColor(getColor().r, getColor().g, getColor().b,
				getColor().a * parentAlpha);
		// Frame 0 is shown while frozen and once hooked; only the free fish animates, looping on
		// time.
		if(!ice.finish){
			batch.draw(anim.getKeyFrame(0),getX(),getY());
		}else if(state==0){
			batch.draw(anim.getKeyFrame(time,true),getX(),getY());
		}else{
			batch.draw(anim.getKeyFrame(0),getX(),getY());
		}
	}
	
	@Override
	public void dispose() {
	}

	public void setIce(Ice ice) {
		this.ice = ice;
	}
	
	@Override
	public ItemEnum tip() {
		// The hint follows the stages: light while the ice remains, then stick, then hand.
		if(!ice.isFinish()){
			return ItemEnum.light;
		}else if(state==0){
			return ItemEnum.stick;
		}else if(state==1){
			return ItemEnum.hand;
		}
		return super.tip();
	}
	
	
}
