/*
 * A flow collectable that appears at 1.4 times its final size and shrinks into place. In normal
 * mode it acts like other collectables and ends the scene once collecting sets the finish flag. In
 * patch mode it ignores collect calls. When its entry animation ends, changeToPatchTask picks a
 * rotation whose wound fits on screen, builds a Wound and a Patch, and slots both into the scene's
 * lists and actor order. It then fades the flow out and marks it finished.
 */
package com.talriza.doodle.ui.block.collect;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.domain.Direction;
import com.talriza.doodle.domain.WoundState;
import com.talriza.doodle.ui.block.Patch;
import com.talriza.doodle.ui.block.Wound;
import com.talriza.doodle.ui.scene.Scene;

import java.util.ArrayList;
import java.util.List;

public class FlowCollect extends CollectBlock{
	private TextureRegion flow = Resource.getGameRegion("flow");
	/**
	 * Set only by the constructor; when true, collect returns at once and the flow turns into a
	 * patch after its intro.
	 */
	private boolean isPatch;
	public FlowCollect(Scene scene, float x, float y, float w,
			float h, float rotation, boolean toPatch) {
		super(scene);
		if(toPatch){
			isPatch = true;
			// Starts at 1.4 times the 156x106 patch size, shifted by 0.2 of it (31.2 = 0.2*156,
			// 21.2 = 0.2*106), then shrinks back to that size.
			setBounds(x-31.2f, y+21.2f, 218.4f,148.4f);
			// The clamp moves only the starting point; the move action still ends at the unclamped
			// (x, y).
			if(getX()>600){
				setX(600);
			}else if(getX()<100){
				setX(100);
			}
			if(getY()>360){
				setY(360);
			}else if(getY()<10){
				setY(10);
			}
			// This is the centre of the final 156x106 size, so rotation pivots there.
			setOrigin(78, 53);
			// Picks one of eight multiples of 45 degrees; changeToPatchTask has a branch for each.
			setRotation(random.nextInt(8)*45);
			addAction(Actions.sequence(Actions.parallel(Actions.fadeIn(0.3f),
					Actions.sizeTo(156, 106, 0.3f),Actions.moveTo(x, y, 0.3f)),
					Actions.run(new changeToPatchTask())));
		}else{
			// Uses the same 1.4 times start and 0.2 offset as the patch case, but with the
			// caller's w and h.
			setBounds(x-w*0.2f, y+0.2f*h, w*1.4f, 1.4f*h);
			setOrigin(w/2, h/2);
			setRotation(rotation);
			addAction(Actions.sequence(Actions.parallel(Actions.fadeIn(0.3f),
					Actions.sizeTo(w, h, 0.3f),Actions.moveTo(x, y, 0.3f))));
		}
	}
	@Override
	public void collect(float x, float y) {
		if(isPatch){
			return;
		}
		super.collect(x, y);
		if(finish){
			scene.finishScene();
		}
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		Color color =getColor(); 
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(flow, getX(), getY(), getOriginX(), getOriginY(),
				getWidth(), getHeight(), getScaleX(), getScaleY(), 
				getRotation());
	}
	class changeToPatchTask implements Runnable{
		@Override
		public void run() {
			Wound wound = null;
			float x;
			float y;
			while(true){
				// Steps 62.4 along the current rotation; at 90 degrees x stays getX() and y rises
				// by 62.4.
				x = getX() + MathUtils.cosDeg(getRotation())*62.4f;
				y = getY() + 62.4f*MathUtils.sinDeg(getRotation());
				// Each rotation has its own wound offset, and the wound is turned 90 degrees less
				// than the flow, with 315 giving -135.
				if(getRotation()==90){
					wound = new Wound(scene,x-10 ,y - 33,
							175, 28, getRotation() - 90, WoundState.patch, false);					
				}else if(getRotation()==0){
					wound = new Wound(scene,x-8 ,y + 141,
							175, 28, getRotation() - 90, WoundState.patch, false);
				}else if(getRotation()==45){
					wound = new Wound(scene,x-45 ,y + 53,
							175, 28, getRotation() - 90, WoundState.patch, false);
				}else if(getRotation()==315){
					wound = new Wound(scene,x +80 ,y + 178,
							175, 28, -135, WoundState.patch, false);
				}else if(getRotation()==135){
					wound = new Wound(scene,x +70 ,y - 77,
							175, 28, getRotation() - 90, WoundState.patch, false);
				}else if(getRotation()==180){
					wound = new Wound(scene,x + 165 ,y - 40,
							175, 28, getRotation() - 90, WoundState.patch, false);
				}else if(getRotation()==225){
					wound = new Wound(scene, x + 200 ,y + 55,
							175, 28, getRotation() - 90, WoundState.patch,false);
				}else if(getRotation()==270){
					wound = new Wound(scene,x + 170 ,y + 140,
							175, 28, getRotation() - 90, WoundState.patch, false);
				}
				// Accepts the wound when its far end stays below 480; for a flow at 180 the wound
				// is at 90, so its y plus 175 must be under 480, that is y under 305. Otherwise
				// the rotation is rerolled and the wound rebuilt.
				if(Math.max(wound.getY()+MathUtils.sinDeg(wound.getRotation())*175,
						wound.getY())<480){//放到适当的位置
					break;
				}
				setRotation(random.nextInt(8)*45);
			}
			// Any rotation outside the ranges below, here 0, keeps East.
			Direction direction = Direction.East;
			if(getRotation()<45 && getRotation()>315){
				direction = Direction.East;
			}else if(getRotation()>=45 && getRotation()<=135){
				direction = Direction.North;
			}else if(getRotation()>135 && getRotation()<225){
				direction = Direction.West;
			}else if(getRotation()>=225 && getRotation()<=315){
				direction = Direction.South;
			}
			// x and y come from the loop pass that was accepted.
			Patch patch = new Patch(scene, x, y, 156, 106, getRotation(), 0.6f, direction,
					wound, flow);
			patch.setNeedCollect(true);
			patch.setOrigin(78, 53);
			scene.getBlockList().add(wound);
			wound.getColor().a = 0;
			wound.addAction(Actions.fadeIn(0.3f));
			List<Patch> temp = new ArrayList<Patch>();
			temp.add(patch);
			wound.setPatchList(temp);
			// The wound is placed beneath the first fog, collect, enemy, patch or front special
			// actor, checked in that order.
			if(scene.getFogList().size()>0){
				scene.addActorBefore(scene.getFogList().get(0), wound);				
			}else if(scene.getCollects().size()>0){
				scene.addActorBefore(scene.getCollects().get(0), wound);
			}else if(scene.getEnemyList().size()>0){
				scene.addActorBefore(scene.getEnemyList().get(0), wound);
			}else if(scene.getPatchList().size()>0){
				scene.addActorBefore(scene.getPatchList().get(0), wound);
			}else if(scene.getSpe()!=null && scene.getSpe().isBeforeOrAfter()){
				scene.addActorBefore(scene.getSpe(), wound);
			}
			else{
				scene.addActor(wound);
			}
			// The patch goes above the last existing patch, else below the first enemy, else just
			// above its wound. It joins the patch list only afterwards, so this lookup sees older
			// patches only.
			if(scene.getPatchList().size()>0){				
				scene.addActorAfter(scene.getPatchList().get(scene.getPatchList().size()-1), patch);
			}else if(scene.getEnemyList().size()>0){						
				scene.addActorBefore(scene.getEnemyList().get(0), patch);
			}else{
				scene.addActorAfter(wound, patch);
			}
			scene.getPatchList().add(patch);
			scene.getBlockList().add(patch);
			// Moving the flow above the new patch keeps it visible while it fades out and removes
			// itself.
			scene.addActorAfter(patch, FlowCollect.this);
			addAction(Actions.sequence(Actions.fadeOut(0.3f),Actions.removeActor()));
			scene.getCollects().remove(FlowCollect.this);
			finish = true;
			// Half the time the screen's crazy effect fires.
			if(random.nextBoolean()){
				scene.getScreen().crazy();
			}
		}
	}
	@Override
	public void changeToChange() {
	}
	public boolean isPatch() {
		return isPatch;
	}

}
