/*
 * An enemy that flies across the sky until a touch with the electric item stuns it. A stunned one
 * can then be dragged with the hand item. Dropping it on the plate makes it fall and then roam
 * inside a box, and dropping a roaming one on the plate removes it. act moves it according to
 * state, draw picks an animation or its mirrored copy from state and dir, and the inner listener
 * changes state on touches. act and the listener share step, lastX/lastY and initX/initY, and the
 * scene supplies the plate test, combo, enemy list and scene finish.
 */
package com.talriza.doodle.ui.enemy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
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
 * 火精
 * 
 */
public class FireBody extends Enemy {
	private Animation normal;
	private Animation hit;

	private Animation normalFlip;
	private Animation hitFlip;

	private int state;// 0天上飞，1正在被打，2正在掉下，3落地, 4开始被拖动

	/**
	 * When true, it moves left in state 0 and is drawn with the unmirrored frames; false means the
	 * mirrored frames.
	 */
	private boolean dir = true;

	private float time;

	private float speedX;
	private float speedY =15;
	
	/**
	 * Counts act calls in states 3 and 4; reSpeed and the start of a drag reset it.
	 */
	private float step;
	// 坐标
	private float lastX;
	private float lastY;
	private float lastZ;
	
	/**
	 * Position at the moment of stunning, so that a failed drag of a stunned one can snap back
	 * here.
	 */
	private float initX;//安放的坐标
	private float initY;//初始的坐标
	public FireBody(Scene scene, float x, float y) {
		this.scene = scene;
		this.setBounds(x, y, 119, 121);

		TextureRegion fb1 = Resource.getGameRegion("fb1");
		TextureRegion fb2 = Resource.getGameRegion("fb2");
		normal = new Animation(0.2F, fb1, fb2);
		TextureRegion fb3 = Resource.getGameRegion("fb3");
		TextureRegion fb4 = Resource.getGameRegion("fb4");
		hit = new Animation(0.075F, fb3, fb4);

		// The mirrored frames are copies, so flipping them leaves the regions used by normal and
		// hit untouched.
		TextureRegion fb12 = new TextureRegion(Resource.getGameRegion("fb1"));
		fb12.flip(true, false);
		TextureRegion fb22 = new TextureRegion(Resource.getGameRegion("fb2"));
		fb22.flip(true, false);
		normalFlip = new Animation(0.2F, fb12, fb22);
		TextureRegion fb32 = new TextureRegion(Resource.getGameRegion("fb3"));
		fb32.flip(true, false);
		TextureRegion fb42 = new TextureRegion(Resource.getGameRegion("fb4"));
		fb42.flip(true, false);
		hitFlip = new Animation(0.075F, fb32, fb42);

		this.addListener(new FireBodyLisener());
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		time += delta;

		if (state == 0) {
			if (dir) {
				// Once more than 200 units off the left edge, it re-enters just off the left edge,
				// reverses, and takes a random height from 100 to 299.
				this.setX(this.getX() - 2 * delta / Comman.RATE);
				if (this.getX() < -200) {
					this.setX(-this.getWidth());
					this.setY((100 + random.nextInt(200)));
					dir = false;
				}
			} else {
				this.setX(this.getX() + 2 * delta / Comman.RATE);
				if (this.getX() > 1000) {
					this.setX(800);
					this.setY((100 + random.nextInt(200)));
					dir = true;
				}
			}
		} else if (state == 2) {//坠落-----坠落完了站起来
			// Falling drifts right while speedY, starting at 15, shrinks by 0.35 per RATE step, so
			// it rises and then drops. Once it is descending below y 200 it starts roaming with a
			// fresh velocity.
			this.setX(this.getX() + 1.5F * delta / Comman.RATE);
			this.setY(this.getY() + speedY * delta / Comman.RATE);
			speedY -= 0.35F * delta / Comman.RATE;
			if (speedY < 0 && getY() < 200) {
				state = 3;
				this.reSpeed();
			}
		}else if (state == 3) {
			// Roaming keeps dir matched to the sign of speedX, so the sprite faces the way it
			// moves.
			this.setX(this.getX() + speedX * delta / Comman.RATE);
			this.setY(this.getY() + speedY * delta / Comman.RATE);
			if (speedX > 0) {
				dir = false;
			} else {
				dir = true;
			}
			// Leaving the box x 100..660, y 20..350 picks a velocity pointing back inside. Because
			// step is compared before it increments, a new heading is also picked on every 17th
			// frame.
			if (getX()<100||getX() > 660 || getY() <20|| getY() >350) {
				reSpeed();
			}
			if(step++>15){
				reSpeed();
			}
		} else if (state == 4) {
			// A roaming one grabbed but not released within 61 frames falls again and the plate is
			// hidden.
			if(step++>60){
				state = 2;
				scene.showPlate(false);
			}
		}
	}
	
	/**
	 * speedX is an integer from 0 to 9 and speedY makes the speed 10; for example speedX 6 gives
	 * speedY 8. Past the right or top edge the matching component turns negative. Near the left or
	 * bottom edge both stay positive, and elsewhere each sign is random.
	 */
	private void reSpeed(){
		step =0.0F;
		speedX = random.nextInt(10);
		speedY = (float) Math.sqrt(100 - speedX * speedX);
		if (getX() > 660 || getY() >350 ) {
			if(getX() > 660){
				speedX = -speedX;
			}
			if(getY() >350){
				speedY = -speedY;
			}
		}else if (getX() <100  || getY() <20) {
			// 靠近左边或下边时保持正方向速度
		}else{
			speedX = random.nextBoolean() ? speedX : -speedX;
			speedY = random.nextBoolean() ? speedY : -speedY;
		}
		if (speedX > 0) {
			dir = false;
		} else {
			dir = true;
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// State 0 draws at the region's own size without rotation. State 1 holds the first hit
		// frame, and states 2 to 4 loop the hit animation.
		super.draw(batch, parentAlpha);
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

		if (state == 0) {
			if (dir) {
				batch.draw(normal.getKeyFrame(time, true), getX(), getY());
			} else {
				batch.draw(normalFlip.getKeyFrame(time, true), getX(), getY());
			}
		} else if (state == 1) {
			if (dir) {
				batch.draw(hit.getKeyFrame(0), getX(), getY(), getOriginX(),
						getOriginY(), getWidth(), getHeight(), 1, 1,
						getRotation());
			} else {
				batch.draw(hitFlip.getKeyFrame(0), getX(), getY(), getOriginX(),
						getOriginY(), getWidth(), getHeight(), 1, 1,
						getRotation());
			}
		} else if (state == 2 || state == 3|| state == 4) {
			if (dir) {
				batch.draw(hit.getKeyFrame(time, true), getX(), getY(),
						getOriginX(), getOriginY(), getWidth(), getHeight(), 1,
						1, getRotation());
			} else {
				batch.draw(hitFlip.getKeyFrame(time, true), getX(), getY(),
						getOriginX(), getOriginY(), getWidth(), getHeight(), 1,
						1, getRotation());
			}
		} 
	}


	class FireBodyLisener extends InputListener {
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			// Only the first pointer interacts.
			if (pointer != 0) {
				return false;
			}
			if (state == 0&&Comman.recentItem==ItemEnum.electric) {
				Comman.handleElectric = true;
				state =1;
				initX= getX();
				initY =getY();
				scene.getScreen().combo();
				SoundResource.playSmallDead();
			} else if ((state == 1 || state == 3)&&Comman.recentItem==ItemEnum.hand) {//如果可以被拖动
				
				if(state ==3){
					state = 4;
					step = 0;
				}
				lastZ = getZIndex();
				lastX = Gdx.input.getX();
				lastY = 480 - Gdx.input.getY();
			}
			// Returning true even when nothing matched keeps drag and release events coming to
			// this listener.
			return true;
		}

		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			if(pointer!=0){
				return ;
			}
				// Moves by the screen delta divided by the scale factors; a 20 pixel drag with
				// SCALE_WIDTH 2 moves 10 units. It also raises the actor above its siblings while
				// held.
				if (Comman.recentItem==ItemEnum.hand&&(state==1||state==4)) {//被抓后
				scene.showPlate(true);
				setZIndex(getParent().getChildren().size);
				float newX = Gdx.input.getX();
				float newY = 480 - Gdx.input.getY();
				float dx = (newX - lastX) / Comman.SCALE_WIDTH;
				float dy = (newY - lastY) / Comman.SCALE_HEIGHT;
				setPosition(getX() + dx, getY() + dy);
				lastX = Gdx.input.getX();
				lastY = 480 - Gdx.input.getY();
			}
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			if(Comman.recentItem==ItemEnum.hand&&(state==1||state==4)){
				// On the plate, a stunned one falls, while a held roaming one leaves the stage and
				// enemy list and counts a combo. Off the plate, a roaming one resumes where
				// dropped, and a stunned one returns to initX/initY with a drop effect at the
				// touch point in stage coordinates.
				if(scene.inPlate()){
					dir =false;
					scene.showPlate(false);
					if(state==1){
						state = 2;
					}else{
						remove();
						scene.getEnemyList().remove(FireBody.this);
						scene.finishScene();
						scene.getScreen().combo();
					}
				}else{
					if(state==4){//被拖动时为4
						state=3;
					}
					scene.showPlate(false);
					//重设回原位
					setZIndex((int) lastZ);
					if(state==1){
						setPosition(initX, initY);
						Vector2 v2 = new Vector2(Gdx.input.getX(), Gdx.input.getY());
						scene.getStage().screenToStageCoordinates(v2);
						scene.showDropEffect(v2.x, v2.y);
					}
				}
			}
		}

		
	}

	/**
	 * The electric item is the hint only while flying; the hand item applies in every other state.
	 */
	@Override
	public ItemEnum tip() {
		if( state ==0)
		return ItemEnum.electric;
		else
			return ItemEnum.hand;
	}
	
	

}
