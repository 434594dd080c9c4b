/*
 * A boss mouth with three states: 0 shut and normal, 1 open and animated, 2 sewn shut. While open,
 * it drains 8 patient HP per second and plays a shout each frame. An electric tap closes it again
 * and hands the boss state 1. In state 0, a long knitting drag sews it shut, sets state 2 and
 * tells the boss state 2. Each open also spawns, once per hasTu reset, a poison wave picked by the
 * boss's remaining life.
 */
package com.talriza.doodle.ui.spe.boss;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.block.Block;
import com.talriza.doodle.ui.block.Poision;
import com.talriza.doodle.ui.enemy.PoisionFly;
import com.talriza.doodle.ui.scene.Scene;

import java.util.ArrayList;
import java.util.List;

public class MouthWidget extends Block{
	
	/**
	 * Set only for a normal patient at normal level 0. It is cleared on the first open, so the tip
	 * shows once.
	 */
	private boolean tip;
	/**
	 * Stops open() from spawning another poison wave until setHasTu(false) is called.
	 */
	private boolean hasTu;							
	
	private int state;								
	private float time;								
	private Scene scene;							
	
	private BossWidget boss;						
	
	private Animation open;							
	private TextureRegion normal;					
	private TextureRegion close;					
	
	/**
	 * The extreme points of the current knitting drag. On release, resetVector sets them to
	 * sentinels of ±9999 so any real touch replaces them.
	 */
	private Vector2 left = new Vector2();			
	private Vector2 right = new Vector2();			
	private Vector2 top = new Vector2();			
	private Vector2 bottom = new Vector2();			
	/**
	 * The summed length of the drag path, not a straight-line distance. For example, a move from
	 * (0,0) to (30,40) adds 50.
	 */
	private float distance;							
	
	private float lastX;
	private float lastY;
	
	private float initX;
	private float initY;
	
	public MouthWidget(BossWidget boss,Scene scene) {
		normal = Resource.getGameRegion("mouthn");
		close = Resource.getGameRegion("mouthf");
		this.scene = scene;
		this.boss = boss;
		open = new Animation(0.15f, Resource.getGameRegion("mouth1"),Resource.getGameRegion("mouth2"));
		initX = 230;
		initY = 80;
		addListener(new MouthWidgetLisener());
		setBounds(300, 200, normal.getRegionWidth(), normal.getRegionHeight());
		if(scene.getScreen().getPatient().isNormal() && scene.getScreen().getPatient().getLevelNormal() == 0){
			tip = true;
		}
	}

	class MouthWidgetLisener extends InputListener{
		
		@Override
		public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) {
			if(pointer != 0){
				return false;
			}
			if(state == 1 && Comman.recentItem == ItemEnum.electric){
				Comman.handleElectric = true;
				close();
			}
			// Every touch on the first pointer stores its start, so the first drag segment is
			// measured from here.
			lastX = x;lastY=y;
			return true;
		}
		
		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			if(pointer != 0){
				return;
			}
			// Sewing only works while the mouth is shut and the knitting item is held. Drags in
			// states 1 and 2 are ignored, so fengren runs once.
			if(state == 0 && Comman.recentItem == ItemEnum.knitting ){
				if(x <= left.x){
					left.set(x, y);
				}
				if(x >= right.x){
					right.set(x, y);
				}
				if(y <= bottom.y){
					bottom.set(x, y);
				}
				if(y >= top.y){
					top.set(x, y);
				}
				distance = distance + new Vector2(lastX, lastY).dst(x, y);
				// Checked on every segment, so the stitch completes in the middle of the drag once
				// the threshold is passed.
				if(judgeWound()){
					fengren();
				}
				lastX=x;lastY=y;
			}
		}
		
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			if(pointer != 0){
				return;
			}
			// Releasing clears the extremes and the distance, so the whole stitch must be done in
			// one continuous drag.
			resetVector();
			containInStageFoucus = false;
		}
	}
	
	public void come() {
		state = 1;
	}
	
	public void gone(){
		addAction(Actions.parallel(Actions.fadeOut(1) , Actions.sizeTo(0,0, 1),Actions.moveBy(this.getWidth() / 2 + 20 , this.getHeight() / 2 - 10 , 1)));
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		// No more damage once the scene has finished. The shout sound is requested on every frame
		// the mouth is open.
		if(state == 1 && !scene.finish){
			SoundResource.playShout();
			scene.getScreen().getPatient().setHp(scene.getScreen().getPatient().getHp() - 8 * delta);
		}
		// Time advances in every state but is only read when drawing the open animation.
		time += delta;
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		if(state == 0){
			batch.draw(normal, getX(), getY() , getWidth(), getHeight());
		}else if(state == 1){
			// The two frames of 0.15 s each loop for as long as the mouth stays open.
			batch.draw(open.getKeyFrame(time,true), getX(), getY() , getWidth(), getHeight());
		}else if(state == 2){
			batch.draw(close, getX(), getY(), getWidth(), getHeight());
		}
	}
	
	@Override
	public void dispose() {
	}
	
	public void open(){
		scene.showContinueWrongEffect(true);
		state = 1;
		// Open uses a fixed 286x279 box at (230,80). close() restores the normal region size at
		// (300,200).
		setSize(286, 279);
		setPosition(230, 80);
		if(tip){
			tip = false;
			List<String> tips = new ArrayList<String>();
			tips.add("Wait!!! Firstly let me deal with its big mouth!");
			scene.getScreen().showImmTip(tips,false);
		}
		// Life 3 sends two Poision blocks left and right, life 2 sends four toward the corners,
		// and life 1 sends two PoisionFly enemies off screen.
		if(boss.getLife() == 3 && !hasTu){
			hasTu = true;
			// Spawned near the mouth centre. With the open box, 230+143-15 = 358 and 80+139.5-35 =
			// 184.5.
			Poision fog = new Poision(scene, getX() + getWidth() / 2 - 15, getY() + getHeight() / 2 - 35, random.nextBoolean());
			fog.getColor().a = 0.5f;
			fog.setSize(0, 0);
			// Starting from size 0, each fog spins 1440 degrees (four turns), fades in and grows
			// to 178x137 while flying to its spot, all over one second.
			fog.addAction(Actions.parallel(Actions.rotateBy(1440, 1) , Actions.fadeIn(1) , Actions.moveTo(100, 150, 1) , Actions.sizeTo(178, 137, 1)));
			scene.addActor(fog);
			// Poision fogs go into the block list, while the life 1 PoisionFly fogs go into the
			// enemy list.
			scene.getBlockList().add(fog);
			Poision fog2 = new Poision(scene, getX() + getWidth() / 2 - 15, getY() + getHeight() / 2 - 35, random.nextBoolean());
			fog2.getColor().a = 0.5f;
			fog2.setSize(0, 0);
			fog2.addAction(Actions.parallel(Actions.rotateBy(1440, 1) , Actions.fadeIn(1) , Actions.moveTo(500, 150, 1) , Actions.sizeTo(178, 137, 1)));
			scene.addActor(fog2);
			scene.getBlockList().add(fog2);
		}else if(boss.getLife() == 2 && !hasTu){
			hasTu = true;
			
			Poision fog = new Poision(scene, getX() + getWidth() / 2 - 15, getY() + getHeight() / 2 - 35, random.nextBoolean());
			fog.getColor().a = 0.5f;
			fog.setSize(0, 0);
			fog.addAction(Actions.parallel(Actions.rotateBy(1440, 1) , Actions.fadeIn(1) , Actions.moveTo(100, 0, 1) , Actions.sizeTo(178, 137, 1)));
			scene.addActor(fog);
			scene.getBlockList().add(fog);
			
			Poision fog2 = new Poision(scene, getX() + getWidth() / 2 - 15, getY() + getHeight() / 2 - 35, random.nextBoolean());
			fog2.getColor().a = 0.5f;
			fog2.setSize(0, 0);
			fog2.addAction(Actions.parallel(Actions.rotateBy(1440, 1) , Actions.fadeIn(1) , Actions.moveTo(100, 300, 1) , Actions.sizeTo(178, 137, 1)));
			scene.addActor(fog2);
			scene.getBlockList().add(fog2);
			
			Poision fog3 = new Poision(scene, getX() + getWidth() / 2 - 15, getY() + getHeight() / 2 - 35, random.nextBoolean());
			fog3.getColor().a = 0.5f;
			fog3.setSize(0, 0);
			fog3.addAction(Actions.parallel(Actions.rotateBy(1440, 1) , Actions.fadeIn(1) , Actions.moveTo(500, 300, 1) , Actions.sizeTo(178, 137, 1)));
			scene.addActor(fog3);
			scene.getBlockList().add(fog3);
			
			Poision fog4 = new Poision(scene, getX() + getWidth() / 2 - 15, getY() + getHeight() / 2 - 35, random.nextBoolean());
			fog4.getColor().a = 0.5f;
			fog4.setSize(0, 0);
			fog4.addAction(Actions.parallel(Actions.rotateBy(1440, 1) , Actions.fadeIn(1) , Actions.moveTo(500, 0, 1) , Actions.sizeTo(178, 137, 1)));
			scene.addActor(fog4);
			scene.getBlockList().add(fog4);
			
		}else if (boss.getLife() == 1 && !hasTu){
			hasTu = true;
			final PoisionFly fog = new PoisionFly(scene, getX() + getWidth() / 2 - 15, getY() + getHeight() / 2 - 35, true);
			fog.setSize(0, 0);
			fog.getColor().a = 0.5f;
			fog.setHitGenFog(false);
			fog.setStayPosition(220, 500);
			// The flight takes 1.5 s, after which the Runnable switches the fog from state -1 to
			// state 0.
			fog.addAction(Actions.sequence(Actions.parallel(Actions.rotateBy(1440, 1.5f) , Actions.fadeIn(1) , Actions.moveTo(-400, 200, 1.5f) , Actions.sizeTo(168, 152, 1.5f)) , Actions.run(new Runnable() {
				@Override
				public void run() {
					fog.setState(0);
				}
			})));
			// State -1 is set before the actor is added, so the fog starts in that state and stays
			// there until the sequence ends.
			fog.setState(-1);
			scene.addActor(fog);
			scene.getEnemyList().add(fog);
			
			final PoisionFly fog2 = new PoisionFly(scene, getX() + getWidth() / 2 - 15, getY() + getHeight() / 2 - 35, true);
			fog2.setSize(0, 0);
			fog2.getColor().a = 0.5f;
			fog2.setHitGenFog(false);
			fog2.setStayPosition(220, 500);
			fog2.addAction(Actions.sequence(Actions.parallel(Actions.rotateBy(1440, 1.5f) , Actions.fadeIn(1) , Actions.moveTo(1400, 200, 1.5f) , Actions.sizeTo(168, 152, 1.5f)) , Actions.run(new Runnable() {
				@Override
				public void run() {
					fog2.setState(0);
				}
			})));
			fog2.setState(-1);
			scene.addActor(fog2);
			scene.getEnemyList().add(fog2);
		}
	}
	
	private void resetVector(){
		// These sentinel values are what judgeWound compares against to tell whether a side has
		// been touched.
		left.set(9999, 0);
		right.set(-9999, 0);
		top.set(0, -9999);
		bottom.set(0, 9999);
		distance  = 0;
	}
	
	
	/**
	 * A stitch counts when either the horizontal pair or the vertical pair has left its sentinels
	 * and the path is longer than six widths. For a width of 100 that means more than 600 px.
	 */
	public boolean judgeWound(){
		if(right.x != -9999
				&& left.x != 9999
				&& distance  >  getWidth() * 6 ){
			return true;
		}else if(top.y != -9999
				&& bottom.y != 9999
				&& distance  >  getWidth() * 6){
			return true;
		}
		return false;
	}
	
	
	public void close(){
		setSize(normal.getRegionWidth(), normal.getRegionHeight());
		this.setPosition(300 , 200);
		state = 0;
		// Closing with electricity moves the boss to state 1, gives a combo, ends the wrong effect
		// and stops the shout.
		boss.setState(1);
		scene.getScreen().combo();
		scene.showContinueWrongEffect(false);
		SoundResource.stopShout();
	}
	
	public void fengren(){
		state = 2;
		this.setSize(close.getRegionWidth(), close.getRegionHeight());
		// Nudges the sewn region by 0.5 right and 4 up so it lines up with the new size.
		this.setPosition(getX() + 0.5f, getY() + 4 );
		scene.getScreen().combo();
		boss.setState(2);
		SoundResource.playWound();
	}
	
	public void setHasTu(boolean hasTu) {
		this.hasTu = hasTu;
	}
}
