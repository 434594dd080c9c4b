/*
 * A 200x200 wound group holding eight YellowPiece actors, which the player cuts with scissors by
 * tapping or swiping over them. Once every piece is cut, finish() fades the group in, shows the
 * plate and puts the shared Pill into the scene. From then on the hole image is drawn and the tip
 * becomes the hand, so the Pill can be dropped in to close the wound. showImm skips the cutting
 * step: it removes all pieces at once and readies the pill. On every frame, act drains patient HP
 * at a rate chosen by the wound state and by whether the patient is normal or hard.
 */
package com.talriza.doodle.ui.block;

import com.talriza.doodle.comman.LineUtil;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.domain.WoundState;
import com.talriza.doodle.ui.other.BuffEffect;
import com.talriza.doodle.ui.piece.YellowPiece;
import com.talriza.doodle.ui.scene.Scene;
import com.talriza.doodle.ui.spe.Special;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PillHole extends Special{
	
	private WoundState state = WoundState.big;
	private Scene scene;
	private TextureRegion big;
	/**
	 * When true, draw adds the "bbw" image and tip asks for the hand.
	 */
	private boolean showHole;
	private Pill pill;
	private List<YellowPiece> yellows = new ArrayList<YellowPiece>();
	private Random random = new Random();
	
	public PillHole(Scene scene,float x,float y) {
		this.scene = scene;
		setBounds(x, y, 200, 200);
		
		big = Resource.getGameRegion("bbw");
		
		addListener(new HoleLisener());
		
		// A single Pill instance, reused by both showHide and showImm.
		pill = new Pill(scene, this);
		
		//(x,y,rotation)
		yellows.add(new YellowPiece(-15,12,-45));
		yellows.add(new YellowPiece(0,40,90));
		yellows.add(new YellowPiece(0,90,45));
		
		yellows.add(new YellowPiece(45,125,0));
		yellows.add(new YellowPiece(95,120,-45));
		yellows.add(new YellowPiece(150,40,90));
		yellows.add(new YellowPiece(110,-15,45));
		yellows.add(new YellowPiece(45,-25,0));
		
		for (YellowPiece yellowPiece : yellows) {
			addActor(yellowPiece);
		}
	}
	
	/**
	 * True only if every piece reports finished. A cut piece is detached from the group but stays
	 * in the list, so it still counts here.
	 */
	public boolean finishAll(){
		boolean success = true;
		for (YellowPiece yellowPiece : yellows) {
			if (!yellowPiece.isFinish()) {
				success = false;
			}
		}
		return success;
	}
	
	public void finish(){
		// finish is set before showHide so the listeners' !finish guard stops this from running
		// twice.
		finish = true;
		showHole = true;
		showHide();
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if (showHole) {
			// Drawn after the children at the region's own size, anchored at the group's
			// lower-left corner.
			batch.draw(big, getX(), getY());
		}
	}
	
	/**
	 * 刀口伤害持续
	 * */
	@Override
	public void act(float delta) {
		super.act(delta);
		damage(delta);
	}

	/**
	 * 刀口伤害持续
	 * @param delta
	 */
	public void damage(float delta){
		// The damage is a per-second rate times delta. For example, if the rate were 5, a 0.016 s
		// frame would take 0.08 HP.
		float damage = 0;
		switch (state) {
			case big:
				damage = delta * (scene.getScreen().getPatient().isNormal() ? Comman.LEVEL_NORMAL_BIG_DAMAGE : Comman.LEVEL_HARD_BIG_DAMAGE);
				break;
			case middle:
				damage = delta * (scene.getScreen().getPatient().isNormal() ? Comman.LEVEL_NORMAL_MIDDLE_DAMAGE : Comman.LEVEL_HARD_MIDDLE_DAMAGE);
				break;
			case small:
				damage = delta * (scene.getScreen().getPatient().isNormal() ? Comman.LEVEL_NORMAL_SMALL_DAMAGE : Comman.LEVEL_HARD_SMALL_DAMAGE);
				break;
			case patch:
				damage = delta * (scene.getScreen().getPatient().isNormal() ? Comman.LEVEL_NORMAL_PATCH_DAMAGE : Comman.LEVEL_HARD_PATCH_DAMAGE);
				break;
		}
		
		scene.getScreen().getPatient().setHp(scene.getScreen().getPatient().getHp() - damage);
	}
	
	public void showHide(){
		// Alpha starts at 0 so the 0.25 s fadeIn is visible. The pill then joins both the scene's
		// actors and its block list.
		getColor().a = 0f;
		addAction(Actions.fadeIn(0.25f));
		scene.showPlate(true);
		
		scene.addActor(pill);
		scene.getBlockList().add(pill);
	}
	
	public void showImm(){
		// Unlike showHide, there is no fade and finish goes back to false, so tip still returns
		// the hand because showHole is true.
		getColor().a = 1f;
		showHole = true;
		finish = false;
		for (YellowPiece yellowPiece : yellows) {
			yellowPiece.remove();
		}
		
		scene.showPlate(true);
		
		pill.init();

		scene.addActor(pill);
		scene.getBlockList().add(pill);
	}
	
	@Override
	public ItemEnum tip() {
		// Hand once the hole shows, scissors while pieces remain, otherwise the parent's tip.
		if (showHole) {
			return ItemEnum.hand;
		}else if (!finish) {
			return ItemEnum.scissors;
		}else {
			return super.tip();
		}
	}



	class HoleLisener extends InputListener{


		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			if (Comman.recentItem == ItemEnum.scissors && pointer == Buttons.LEFT) {
				for (YellowPiece yellowPiece : yellows) {
					// point is reset from the touch on each pass because parentToLocalCoordinates
					// overwrites it in place. Without that, one piece's local coordinates would
					// leak into the next piece's hit test.
					yellowPiece.parentToLocalCoordinates(point.set(x, y));
					if (yellowPiece.hit(point.x, point.y, true) != null) {
						if (!yellowPiece.isFinish()) {
							Comman.handleScissors = true;
							
							yellowPiece.finish();
							// The piece leaves the group but keeps its finished flag in yellows
							// for finishAll.
							PillHole.this.removeActor(yellowPiece);
							if (!finish) {
								if (finishAll()) {
									finish();
								}
							}
						}
					}
				}
			}
			// Always claims the press, so drag events keep arriving even when a swipe starts
			// outside every piece.
			return true;
		}

		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			if (Comman.recentItem == ItemEnum.scissors && pointer == Buttons.LEFT) {
				for (YellowPiece yellowPiece : yellows) {
					yellowPiece.parentToLocalCoordinates(point.set(x, y));
					if (yellowPiece.hit(point.x, point.y, true) != null) {
						if (!yellowPiece.isFinish()) {
							Comman.handleScissors = true;
							// Only cuts made by dragging can trigger a bonus. At level 2 each cut
							// has a 1-in-15 chance to heal 4 HP and 4 time; at level 3 the chance
							// is 1-in-10 and the heal is 6.
							if (Comman.scissorLevel == 2) {
								if (random.nextInt(15) == 0) {
									// The effect position is converted from screen to stage
									// coordinates using the shared scratch vector tmp2.
									Vector2 v = LineUtil.tmp2;
									v.x = Gdx.input.getX();
									v.y = Gdx.input.getY();
									PillHole.this.getStage().screenToStageCoordinates(v);
									scene.getScreen().getPatient().healHp(4);
									scene.getScreen().getPatient().healTime(4);
									scene.getScreen().getOutStage().addActor(new BuffEffect(v.x, v.y, 1));
								}
							}else if (Comman.scissorLevel == 3) {
								if (random.nextInt(10) == 0) {
									Vector2 v = LineUtil.tmp2;
									v.x = Gdx.input.getX();
									v.y = Gdx.input.getY();
									PillHole.this.getStage().screenToStageCoordinates(v);
									scene.getScreen().getPatient().healHp(6);
									scene.getScreen().getPatient().healTime(6);
									scene.getScreen().getOutStage().addActor(new BuffEffect(v.x, v.y, 1));
								}
							}
							
							yellowPiece.finish();
							PillHole.this.removeActor(yellowPiece);
							if (!finish) {
								if (finishAll()) {
									finish();
								}
							}
						}
					}
				}
			}
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			if (pointer == Buttons.LEFT) {
				containInStageFoucus = false;
			}
		}
		
		
	}
}
