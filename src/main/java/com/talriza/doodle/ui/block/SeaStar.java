/*
 * A sea star block that the player destroys by dragging the light item over it. Its listener
 * claims the first pointer on touch-down, so the later drag and release events reach it, and the
 * first drag that qualifies calls dead. dead puts a Scald at the star's centre in both the scene
 * and the block list, scatters nine blue blood collectables around that point, and fades the star
 * out.
 */
package com.talriza.doodle.ui.block;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.block.collect.BlueBloodCollect;
import com.talriza.doodle.ui.scene.Scene;

/**
 * 海星
 *
 */
public class SeaStar extends Block{

	public SeaStar(Scene scene,float x, float y,float w,float h,float angle) {
		this.scene = scene;
		setDrawable(new TextureRegionDrawable(Resource.getGameRegion("block1")));
		setBounds(x, y,w,h);
		addListener(new SeaStarLisener());
		setRotation(angle);
	}

	@Override
	public void damage(float d) {
		float more  = 0;
		if(scene.getScreen().getPatient().isNormal()){
			more = Comman.LEVEL_NORMAL_SMALL_DAMAGE;
		}else{
			more = Comman.LEVEL_HARD_SMALL_DAMAGE;
		}
		scene.getScreen().getPatient().setHp(scene.getScreen().getPatient().getHp()-d*more);
	}
	
	class SeaStarLisener extends InputListener{

		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			// Returning true makes scene2d send this pointer's drag and release events to this
			// listener; returning false leaves the touch for other listeners.
			if(Comman.recentItem==ItemEnum.light&&!needDetect&&pointer==0){
				Comman.handleLight = true;
				return true;
			}
			return false;
		}
		
		@Override
		public void touchDragged(InputEvent event, float x, float y,
				int pointer) {
			if(Comman.recentItem==ItemEnum.light&&!finish&&!needDetect&&pointer==0){
				Comman.handleLight = true;
				dead();
			}
		}
		
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			if(pointer==0){
				containInStageFoucus = false;//当只有受点击点为0的指针时
			}
		}
		
	}
	
	private void dead(){
		Vector2 generatXY = null;
		// With no rotation the plain centre is used, since getRealXY would work out 0/0 from
		// sin(0) at that angle.
		if(getRotation()==0){
			generatXY = new Vector2(getX()+getWidth()/2f, getY()+getHeight()/2f);
		}else{
			generatXY = getRealXY();
		}
		Scald scald = new Scald(scene,generatXY.x,generatXY.y);
		scene.addActorAfter(this, scald);
		
		// Nine drops sit at 40 degree steps on a 60 pixel circle, and each axis is shifted by up
		// to 19 pixels either way. For i = 2 the base offset is about (10.4, 59.1) before that
		// shift.
		for(int i = 0;i<9;i++){
			float finalX = -1;
			float finalY = -1;
			finalX = generatXY.x+60*MathUtils.cosDeg(i*40)+(random.nextBoolean()?random.nextInt(20):-random.nextInt(20));
			finalY = generatXY.y+60*MathUtils.sinDeg(i*40)+(random.nextBoolean()?random.nextInt(20):-random.nextInt(20));
			BlueBloodCollect c = new BlueBloodCollect(scene,generatXY.x, generatXY.y, finalX, finalY);
			// Each drop is inserted just after the last collectable so they keep creation order;
			// with none present, addActor puts the first one on top.
			if(scene.getCollects().size()>0){
				scene.addActorAfter(scene.getCollects().get(scene.getCollects().size()-1), c);
			}else{
				scene.addActor(c);
			}
			scene.getCollects().add(c);
		}
		finish = true;
		addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.removeActor()));
		scene.getBlockList().remove(this);
		scene.getBlockList().add(scald);
		scene.getScreen().combo();
	}
	
	public Vector2 getRealXY(){
		Vector2 xy = new Vector2();
		float x = getWidth()/2f;
		// Estimates the rotated centre from the actor's position, half width and half height,
		// using the tangent, sine and cosine of the rotation in radians.
		float op = (float) (getHeight()/2f*Math.tan(getRotation()*MathUtils.degreesToRadians));
		float y = (float) (op/Math.sin(getRotation()*MathUtils.degreesToRadians));
		float op2 = x-op;
		float x_ = (float) (op2*Math.sin(getRotation()*MathUtils.degreesToRadians));
		float y_ = (float) (op2*Math.cos(getRotation()*MathUtils.degreesToRadians));
		xy.x = getX()+y_;
		xy.y = getY()+y+x_;
		return xy;
	}
	

	@Override
	public ItemEnum tip() {
		return ItemEnum.light;
	}

	@Override
	public void dispose() {
		
	}

}
