/*
 * An enemy that idles with a two-frame animation until it is shocked with the electric item. It
 * then falls to its landing height, turns to its target angle, and can be dragged with the hand
 * onto the plate. A touch sets state 1, act drives the fall through states 2 and 3, and only state
 * 3 accepts drags. A drop on the plate removes it from the scene and the enemy list and asks the
 * scene to finish. Any other drop puts it back where it landed.
 */
package com.talriza.doodle.ui.spe.mouth;

import com.badlogic.gdx.Gdx;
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
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.block.FixAble;
import com.talriza.doodle.ui.enemy.Enemy;

public class Reptile extends Enemy{

	private Animation animation;
	private TextureRegion hit;
	/**
	 * A random start offsets each reptile's animation phase.
	 */
	private float time = random.nextFloat();
	private int state;//0是正常 1是受击 2是准备抬起 3是处于木绳
	private float lastX;
	private float lastY;
	private float lastZ;
	private float initX;
	private float initY;
	private boolean finish;
	private DirtyMouth mouth;
	private float targetRotation;
	private float speed;
	private float targetY;
	private boolean inSkyAction;
	private float skyTime;
	public Reptile(DirtyMouth mouth, float x, float y, float angle, float targetRotation, float originX, float originY, float targetY,boolean b, boolean inSkyAction, float skyTime){
		this.mouth = mouth;
		this.scene = mouth.getScene();
		this.targetRotation = targetRotation;
		this.inSkyAction = inSkyAction;
		this.targetY = targetY;
		this.skyTime = skyTime;
		setBounds(x, y, 97, 89);
		setRotation(angle);
		setOrigin(originX, originY);
		
		// When b is set, copies of the frames and the hit region are flipped horizontally, and the
		// shared regions are left as they are.
		if(b){
			TextureRegion e1 = new TextureRegion(Resource.getGameRegion("e1"));
			e1.flip(true, false);
			TextureRegion e2 = new TextureRegion(Resource.getGameRegion("e2"));
			e2.flip(true, false);
			hit =new TextureRegion( Resource.getGameRegion("h1"));
			hit.flip(true, false);
			animation = new Animation(1, e1, e2);
		}else{
			animation = new Animation(1, Resource.getGameRegion("e1"), Resource.getGameRegion("e2"));
			hit = Resource.getGameRegion("h1");
		}
		
		addListener(new ReptileLisener());
	}
	
	class ReptileLisener extends InputListener{

		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			if(pointer==0 && Comman.recentItem==ItemEnum.electric && state==0){
				Comman.handleElectric=true;
				state=1;
				if(inSkyAction){
					// Rotating by the difference from the current angle ends at targetRotation.
					// With inSkyAction, this turn runs during the fall over skyTime.
					addAction(Actions.sequence(Actions.rotateBy(targetRotation-getRotation(),skyTime)));
				}
				mouth.finishReptiles();
				scene.getScreen().combo();
			}else if(pointer==0 && Comman.recentItem==ItemEnum.hand && state==3){
				lastZ = getZIndex();
				scene.getScreen().combo();
				// The plate is shown only when no bond widget is held and no fixable block is in
				// the plate.
				if(Comman.recentBondWidget == null && !FixAble.inPlate){
					scene.showPlate(true);
				}
				// The top index draws the reptile above its siblings while it is dragged, and
				// lastZ keeps the old index for reinit.
				setZIndex(getParent().getChildren().size);
				lastX = Gdx.input.getX();
				lastY = Gdx.input.getY();
			}
			return true;
		}
		
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			if(pointer==0 && Comman.recentItem==ItemEnum.hand&& state==3){
				int X = Gdx.input.getX();
				int Y = Gdx.input.getY();
				setX(getX()+(X-lastX)/Comman.SCALE_WIDTH);
				// Raw input y counts downward, so lastY minus Y gives the upward stage move.
				setY(getY()+(lastY-Y)/Comman.SCALE_HEIGHT);
				lastX = Gdx.input.getX();
				lastY = Gdx.input.getY();
			}
		}
		
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			if(pointer==0 && Comman.recentItem==ItemEnum.hand&& state==3){
				if(scene.inPlate()){
					remove();
					scene.getEnemyList().remove(Reptile.this);
					finish = true;
					if(Comman.recentBondWidget == null && !FixAble.inPlate){
						scene.showPlate(false);
					}
					scene.getScreen().combo();
					scene.finishScene();
				}else{
					reinit();
					Vector2 vec = new Vector2();
					vec.x = Gdx.input.getX();
					vec.y = Gdx.input.getY();
					scene.getStage().screenToStageCoordinates(vec);
					scene.showDropEffect(vec.x, vec.y);
				}
			}
		}
		
	}
	
	
	@Override
	public void act(float delta) {
		super.act(delta);
		time += delta;
		if(state==1){
			// Speed grows by 0.3 on each act call rather than per second. After three frames the
			// reptile has moved 0.3 + 0.6 + 0.9 = 1.8 units.
			speed = speed+0.3f;
			// When the next step would pass targetY, the reptile is clamped to it, and that spot
			// becomes the return point for failed drops.
			if(getY()-speed<targetY){
				initX = getX();
				setY(targetY);
				initY= getY();
				state=2;
				if(inSkyAction==false){
					// State 2 lasts only while this 0.2-second turn runs, and touches are ignored
					// until the action sets state 3.
					addAction(Actions.sequence(Actions.rotateBy(targetRotation-getRotation(),0.2f), Actions.run(new Runnable() {
						
						@Override
						public void run() {
							state=3;
						}
					})));
				}else{
					state=3;
				}
			}else{
				setY(getY()-speed);
			}
		}
	}
	
	public void reinit(){
		setPosition(initX, initY);
		lastY = 0;
		lastX = 0;
		if(Comman.recentBondWidget == null && !FixAble.inPlate){
			scene.showPlate(false);
		}
		// This restores the z-index saved in touchDown.
		setZIndex((int) lastZ);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a*parentAlpha);
		// Only the idle state animates, looping two frames of 1 second each, and every later state
		// shows the hit region.
		if(state==0){
			batch.draw(animation.getKeyFrame(time, true), getX(), getY(), getOriginX(), getOriginY(),
					getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
		}else{
			batch.draw(hit, getX(), getY(), getOriginX(), getOriginY(), 
					getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
		}
	}
	
	public boolean isFinish() {
		return finish;
	}
	public int getState() {
		return state;
	}

	@Override
	public ItemEnum tip() {
		// The hint is electric before the shock and hand afterwards.
		if(state==0){
			return ItemEnum.electric;
		}else{
			return ItemEnum.hand;
		}
	}
	
}
