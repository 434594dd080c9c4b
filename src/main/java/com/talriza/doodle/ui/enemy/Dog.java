/*
 * A boss enemy that drops in from the top, bites the patient and has to be beaten off with the
 * stick. State 0 waits three seconds above the screen. State 1 slides down, plays the bite frames,
 * then spreads staggered big and middle wounds plus one bite wound with a patch. State 2 wobbles,
 * drains patient hp and sprays red blood until taps take its hp to zero. With a life left it goes
 * to state 3, retreats for seven seconds and returns shifted right. On its last life it becomes
 * state -1 and finishes the scene.
 */
package com.talriza.doodle.ui.enemy;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.domain.Direction;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.domain.WoundState;
import com.talriza.doodle.ui.action.FinishSceneAction;
import com.talriza.doodle.ui.block.Patch;
import com.talriza.doodle.ui.block.Wound;
import com.talriza.doodle.ui.block.collect.BloodCollect;
import com.talriza.doodle.ui.block.collect.CollectBlock;
import com.talriza.doodle.ui.scene.Scene;
import com.talriza.doodle.ui.study.Study;

import java.util.ArrayList;
import java.util.List;

public class Dog extends Enemy {

	/**
	 * Two lives of 4 hp each. Stick taps subtract stickLevel, so with stickLevel 2 each life takes
	 * two taps.
	 */
	private int life=2;
	private int hp=4;

	private float bloodTime = 0.0f;
	/**
	 * In state 2 these cycle the spray through four ring radii (60 to 120) and then restart.
	 */
	private float bloodLeft = 4;
	private float bloodR = 60;
	private boolean hit;
	private float hitTime;
	private TextureRegion eye;

	private float time;
	private int state;

	private float rotation;
	private TextureRegion dog1;
	private TextureRegion dog2;
	private TextureRegion region;
	private boolean biteDir;
	/**
	 * Set only for a normal patient at level 0, and shown once on the first entry into state 2.
	 */
	private boolean needTip;

	class DogLisener extends InputListener {

		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			// Taps count only in state 2 with the stick. Returning true means the dog takes every
			// touch, whatever the item.
			if (state == 2) {
				if (Comman.recentItem == ItemEnum.stick) {
					hp -= Comman.stickLevel;
					// Each hit pushes the dog up 10 px.
					translate(0, 10);
					if(hp<=0){
						life--;
						if(life==0){
							// State -1 stops all act updates. The dog leaves the enemy list at
							// once, while it rises off screen, the scene finishes and the actor is
							// removed.
							state=-1;
							scene.getEnemyList().remove(Dog.this);
							addAction(Actions.sequence(Actions.moveTo(getX(), 480, .2f),FinishSceneAction.getInstance(scene,.5f),Actions.removeActor()));
						}else{
							// Restores hp for the next life and starts the retreat.
							hp=4;
							state = 3;
							time = 0;
							rotation = 0;
							addAction(Actions.sequence(Actions.moveTo(getX(), 480, .2f)));
						}
						
					}
					// hit makes draw show the eyes for 0.2 s.
					Comman.handleStick=true;
					hit = true;
				}
			}
			return true;
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {

		}

	}

	public Dog(Scene scene) {
		this.scene = scene;
		eye = Resource.getGameRegion("eye");
		dog1 = (Resource.getGameRegion("dog1"));
		dog2 = (Resource.getGameRegion("dog2"));
		region = dog1;
		addListener(new DogLisener());
		// The dog starts above the visible area at y 480. The origin at (127, 150) is the pivot
		// for the bite wobble.
		setPosition(230, 480);
		setSize(254, 160);
		setOrigin(getWidth() / 2, 150);
		if(scene.getScreen().getPatient().isNormal()){
			if(scene.getScreen().getPatient().getLevelNormal()==0){
				needTip=true;
			}
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (state == 0) {
			time += delta;
			if (time > 3) {
				state = 1;
				time = 0;
				// Slides down to y 330 (480 - 160 + 10) in 0.1 s.
				addAction(Actions.moveTo(getX(), 480 - getHeight() + 10, .1f));
			}
		} else if (state == 1) {
			time += delta;
			// Frames run dog1, then dog2 from 0.41 s, then dog1 again from 1 s.
			if (time > 0.41f) {
				region = dog2;
			}
			if (time > 1) {
				region = dog1;
			}
			if (time > 1.3f) {
				// Fade-in delays step by 0.1 s: the three saw wounds at 0, 0.1 and 0.2, then the
				// five scissor wounds at 0.3 to 0.7.
				float delay = 0;
				for (int i = 0; i < 3; i++) {
					overSaw(scene, delay);
					delay+=0.1f;
				}
				for (int i = 0; i < 5; i++) {
					overScrissor(scene, delay);
					delay+=0.1f;
				}
				
				state = 2;
				time=0;
				scene.getScreen().handleStudy(0, 0, Study.DOG_OUT);
				// The bite wound's height depends on the remaining life (+80 with 2 lives, +40
				// with 1), and each life uses a patch with its own offset, angle and direction.
				Wound wountBlock = new Wound(scene, getX()+30, getY()+40+(life-1)*40, 200, 28, 0, WoundState.patch,false);
				scene.addActorAt(0, wountBlock);
				Patch patch;
				if(life==2){
					patch= new Patch(scene, getX() +83,getY()+55+(life-1)*40, 151, 99,270,0.2f,
							Direction.South, wountBlock,Resource.getGameRegion("block1"));
				}else{
					patch= new Patch(scene, getX() +174,getY()+50+(life-1)*40, 151, 99,90,0.2f,
							Direction.North, wountBlock,Resource.getGameRegion("block1"));
				}	
				patch.setNeedCollect(true);
				List<Patch> p= new ArrayList<Patch>();
				p.add(patch);
				wountBlock.setPatchList(p);
				scene.getBlockList().add(wountBlock);
				scene.getPatchList().add(patch);
				// The patch is placed just before the dog in draw order, so the dog covers it.
				scene.addActorBefore(Dog.this, patch);
			}
		} else if(state==2){
			if(needTip){
				List<String> list1 = new ArrayList<String>();
				list1.add("Beware of Attack Dog!!! Punch it or he will bled to death!");
				scene.getScreen().showImmTip(list1,false);
				needTip=false;
			}	
			// Rotation swings back and forth, reversing once it passes +2 or -2 degrees.
			if(!biteDir){
				rotation+=delta/Comman.RATE/1.4f;
				if(rotation>2){
					biteDir=true;
				}
			}else{
				rotation-=delta/Comman.RATE/1.4f;
				if(rotation<-2){
					biteDir=false;
				}
			}
			// Drains 5 patient hp per second while the dog is biting.
			scene.getScreen().getPatient().setHp(scene.getScreen().getPatient().getHp()-5*delta);
			if(hit){
				hitTime+=delta;
				if(hitTime>0.2f){
					hit=false;
					hitTime=0;
				}
			}
			bloodTime += delta;
			if (bloodTime >= 0.1) {
				// Subtracting 0.1 instead of resetting keeps the leftover time, so the spray rate
				// does not drift.
				bloodTime -= 0.1f;
				generateDeadBlood(bloodR);
				bloodR += 20;
				bloodLeft -= 1;
				if(bloodLeft==0){
					bloodLeft=4;
					bloodR=60;
				}
			}
		} else if(state==3){
			time+=delta;
			// After the 7 s retreat, all bite state is reset and the dog comes back 150 px further
			// right.
			if(time>=7){
				state=0;
				time=0;
				hit=false;
				hitTime=0;
				biteDir=false;
				translate(150, 0);
			}
		}
	}

	/**
	 * Same ring pattern as the blue blood, but with red blood collects.
	 */
	public void generateDeadBlood(float radius) {

		Vector2 base = new Vector2(getX() + getWidth() / 2, getY()
				+ getHeight() / 2);

		float rotation = random.nextInt(360);

		for (int i = 0; i < 12; i++) {
			rotation += 30;
			float x = base.x + MathUtils.cosDeg(rotation) * radius
					+ (random.nextBoolean() ?

					random.nextInt(20) : -random.nextInt(20));

			float y = base.y + MathUtils.sinDeg(rotation) * radius
					+ (random.nextBoolean() ? random.nextInt(20)
							: -random.nextInt(20));
			BloodCollect collect = new BloodCollect(scene, getX()
					+ getWidth() / 2, getY() + getHeight() / 2, x, y);
			scene.addActorBefore(scene.getEnemyList().get(0), collect);
			scene.getCollects().add(collect);
			// Caps scene collects at 150 by fading out the oldest.
			if (scene.getCollects().size() > 150) {
				CollectBlock first = scene.getCollects().remove(0);
				first.addAction(Actions.sequence(Actions.fadeOut(.15f),Actions.removeActor()));
			}
		}
	}

	/**
	 * Middle wound with radius 60 to 109. x is 150 to 549, so its clamp never changes it. y from
	 * 50 to 54 is clamped to 55. It is shifted by the scene's y, starts transparent, fades in
	 * after delay, and is added at index 0, behind every actor.
	 */
	public void overScrissor(Scene scene, float delay) {
		float radius = 60 + random.nextInt(50);
		float x = 150+random.nextInt(400);
		float y = random.nextInt(300)+50;
		x = x < 100 ? 100 : x > 600 ? 600 : x;
		y = y < 55 ? 55 : y > 350 ? 350: y;
		Wound wountBlock = new Wound(scene, x,y-scene.getY(), radius, radius / 6,
				-25 + random.nextInt(50), WoundState.middle,false);
		wountBlock.getColor().a=0;
		wountBlock.addAction(Actions.delay(delay, Actions.fadeIn(.2f)));
		scene.addActorAt(0,wountBlock);
		scene.getBlockList().add(wountBlock);
	}

	/**
	 * Big wound with radius 160 to 179 and thickness radius/6.25, placed and faded in like the
	 * scissor wounds.
	 */
	private void overSaw(Scene scene, float delay) {
		float radius = 160 + random.nextInt(20);
		float x = 150+random.nextInt(400);
		float y = random.nextInt(300)+50;
		x = x < 100 ? 100 : x > 600 ? 600 : x;
		y = y < 55 ? 55 : y > 350 ? 350: y;
		Wound wountBlock = new Wound(scene, x,y-scene.getY(), radius, radius / 6.25f,
				-25 + random.nextInt(50), WoundState.big,false);
		wountBlock.getColor().a=0;
		wountBlock.addAction(Actions.delay(delay, Actions.fadeIn(.2f)));
		scene.addActorAt(0,wountBlock);
		scene.getBlockList().add(wountBlock);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		if (state == 0 || state == 1 || state==3 || state == -1) {
			batch.draw(region, getX(), getY());
		} else if (state == 2) {
			// Only the biting state draws the dog rotated about its origin.
			batch.draw(region, getX(), getY(), getOriginX(),
					getOriginY(), getWidth(),
					getHeight(), 1, 1, rotation);
		}
		if(hit){
			// Each eye's origin is offset by its own position, so it turns about the dog's pivot
			// and stays with the rotated body.
			batch.draw(eye, getX()+50, getY()+120, getOriginX()-50, getOriginY()-120, eye.getRegionWidth(), eye.getRegionHeight(),1,1,rotation);
			batch.draw(eye, getX()+175, getY()+120, getOriginX()-175, getOriginY()-120, eye.getRegionWidth(), eye.getRegionHeight(),1,1,rotation);
		}
	}

	@Override
	public ItemEnum tip() {
		// The stick is suggested while the dog descends or bites.
		if(state==1 || state==2){
			return ItemEnum.stick;
		}else{
			return super.tip();
		}
	}
	
	
	
}
