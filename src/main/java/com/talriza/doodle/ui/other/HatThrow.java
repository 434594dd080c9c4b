/*
 * A thrown object that rises and falls onto the scene; if it is not hit with the stick first, it
 * lands, costs the patient one hp and must then be dragged by hand onto the plate. act moves it
 * under simple gravity until landing, or sends it flying off-screen after a stick hit. The
 * listener switches between these states based on touches and the current item in Comman. Leaving
 * the screen or being dropped on the plate sets finish and removes it from the scene's block list.
 */
package com.talriza.doodle.ui.other;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.block.Block;
import com.talriza.doodle.ui.scene.Scene;

public class HatThrow extends Block{
	private boolean hit;
	private float speedX;
	private float speedY;
	private float speedR;
	private float dstY;
	private boolean stop;
	private float initX;
	private float initY;
	
	public HatThrow(Scene scene, float x, float y) {
		this.scene = scene;
		setPosition(x, y);
		TextureRegion region = null;
		// Picks one of four regions with equal chance; size and origin follow the chosen region.
		switch (random.nextInt(4)) {
		case 0:
			region = Resource.getGameRegion("rabit");
			break;
		case 1:
			region = Resource.getGameRegion("banana");
			break;
		case 2:
			region = Resource.getGameRegion("bird");
			break;
		case 3:
			region = Resource.getGameRegion("puke");
			break;
		default:
			break;
		}
		setDrawable(new TextureRegionDrawable(region));
		setSize(region.getRegionWidth(), region.getRegionHeight());
		setOrigin(getWidth()/2, getHeight()/2);
		speedY = 12 + random.nextInt(6);
		dstY = 100 + random.nextInt(100);
		speedR = 360 + random.nextInt(360);
		setRotation(random.nextInt(360));
		addListener(new HatThrowLisener());
	}

	@Override
	public void damage(float deltaTime) {
		// Continuous drain per second of elapsed time: 0.3 when the patient is normal, else 0.4;
		// e.g. half a second costs 0.15 or 0.2.
		float dmg = deltaTime 
				* ((scene.getScreen().getPatient().isNormal()) ? 0.3f : 0.4f);
		scene.getScreen().getPatient().setHp(
				scene.getScreen().getPatient().getHp() - dmg);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if(hit){
			// Translation is applied once per call while rotation is scaled by delta.
			translate(speedX, speedY);
			rotate(speedR * delta);
			if(getX() < -200 || getX() > 1000){
				remove();
				finish = true;
				scene.getBlockList().remove(this);
			}
		}else if(!stop){
			translate(speedX, speedY);
			rotate(speedR * delta);
			speedY -= 14 * delta;
			// Lands only while descending at or below its random target height of 100 to 199, so
			// the upward start never triggers it.
			if(getY() <= dstY && speedY < 0){
				scene.getScreen().getPatient().setHp(scene.getScreen().getPatient().getHp() - 1);
				stop = true;
				scene.showWrongEffect(getX() + getWidth()/2, getY() + getHeight()/2);
			}
		}
	}
	
	@Override
	public ItemEnum tip() {
		if(stop){
			return ItemEnum.hand;
		}
		return super.tip();
	}
	
	class HatThrowLisener extends InputListener{
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			// Returning true for pointer 0 lets this listener receive the drag and release events
			// that follow.
			if(pointer == 0 && !hit){
				if(!stop && Comman.recentItem == ItemEnum.stick && !hit){
					Comman.handleStick = true;
					hit = true;
					speedX = random.nextBoolean() ? 18 + random.nextInt(15) : -18 - random.nextInt(15);
					speedY = random.nextBoolean() ? 1 : -1;
					scene.getScreen().combo();
					speedR = speedR * 1.3f;
				}else if(stop && Comman.recentItem == ItemEnum.hand){
					// remember where the drag started so a missed drop can return here
					initX = getX();
					initY = getY();
					lastX = Gdx.input.getX();
					lastY = Gdx.input.getY();
					scene.showPlate(true);
					scene.getScreen().combo();
					setZIndex(997);
				}
				return true;
			}
			return false;
		}
		
		private float lastX;
		private float lastY;
		
		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			if(pointer == 0 && stop && Comman.recentItem == ItemEnum.hand){
				float motionX = Gdx.input.getX();
				float motionY = Gdx.input.getY();
				setZIndex(999);
				// Pointer deltas are divided by the screen scale to get stage units; Y is flipped
				// because screen Y grows downward.
				setX(getX() + (motionX - lastX)/Comman.SCALE_WIDTH);
				setY(getY() + (lastY - motionY)/Comman.SCALE_HEIGHT);
				lastX = Gdx.input.getX();
				lastY = Gdx.input.getY();
			}else {
				return ;
			}
		}
		
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			if(Comman.recentItem == ItemEnum.hand && pointer == 0 && stop){
				if(scene.inPlate()){
					finish = true;
					scene.getBlockList().remove(HatThrow.this);
					scene.getScreen().combo();
					scene.showPlate(false);
					remove();
					scene.finishScene();
				}else{
					Vector2 dropPosition = new Vector2();
					dropPosition.x = Gdx.input.getX();
					dropPosition.y = Gdx.input.getY();
					// The raw pointer position is converted to stage coordinates before placing
					// the drop effect.
					scene.getStage().screenToStageCoordinates(dropPosition);
					scene.showDropEffect(dropPosition.x, dropPosition.y);
					scene.showPlate(false);
					setPosition(initX, initY);
				}
			}else {
				return ;
			}
		}
    };

    @Override
    public void dispose() {
    }

}
