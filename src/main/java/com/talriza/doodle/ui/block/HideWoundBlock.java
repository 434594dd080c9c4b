/*
 * Covers a hidden Wound with a row of yellow pieces that the player cuts away with the scissors
 * item, then reveals the wound once every piece is cut. Touch and drag events over this group are
 * tested against each piece in turn. A piece that is hit is marked finished and detached, and the
 * cut that finishes the last piece calls finish(), which moves the wound into the scene and its
 * block list. setHideWound must be called before the last piece can be cut, because finish() uses
 * the wound without a null check.
 */
package com.talriza.doodle.ui.block;

import com.talriza.doodle.comman.LineUtil;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.domain.WoundState;
import com.talriza.doodle.ui.action.FinishSceneAction;
import com.talriza.doodle.ui.other.BuffEffect;
import com.talriza.doodle.ui.piece.YellowPiece;
import com.talriza.doodle.ui.scene.Scene;
import com.talriza.doodle.ui.study.Study;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HideWoundBlock extends WidgetGroup {

	private final static float OFFSET = 2f;
	private final static float IMG_WIDTH = 37;
	private final static float IMG_HEIGHT = 25;
	private static final float HEIGHT_INCREASE = 0;
	private static final float WIDTH_INCREASE = 0;
	private Scene scene;
	private boolean finish;
	private List<YellowPiece> yellows;
	private boolean containInStageFoucus = false;
	private Wound hideWound;
	private boolean matain;
	private Runnable task;
	private Random random = new Random();

	public HideWoundBlock(Scene scene, float x, float y, float rotation,int size, boolean matain) {
		yellows = new ArrayList<YellowPiece>();
		this.matain = matain;
		this.scene = scene;
		// The group is one slot wide per piece, each slot IMG_WIDTH plus OFFSET: with size 3 the
		// width is 3 × 39 = 117 and the pieces sit at x 0, 39 and 78.
		this.setBounds(x - WIDTH_INCREASE, y - HEIGHT_INCREASE, size * (IMG_WIDTH + OFFSET) + WIDTH_INCREASE , IMG_HEIGHT);
		this.setRotation(rotation);

		for (int i = 0; i < size; i++) {
			YellowPiece piece = new YellowPiece(i * (IMG_WIDTH + OFFSET)+ WIDTH_INCREASE, 0);
			yellows.add(piece);
			addActor(piece);
		}
		addListener(new HideWoundBlockLisener());
	}

	/**
	 * Only hides the pieces and does not mark them finished, so finishAll() and the reveal are
	 * unaffected.
	 */
	public void hide() {
		for (YellowPiece yellowPiece : yellows) {
			yellowPiece.setVisible(false);
		}
	}

	private void finish() {
		// Inserting the wound just before this group in draw order puts it beneath where the
		// pieces were, and adding it to the block list lets the scene treat it as a live block.
		scene.addActorBefore(this, hideWound);
		scene.getBlockList().add(hideWound);
		scene.getScreen().combo();
		// Patches are added only when the wound is in the patch state, and each one becomes both a
		// drawn actor and a block.
		if (hideWound.getState() == WoundState.patch) {
			for (Patch patch : hideWound.getPatchList()) {
				scene.getBlockList().add(patch);
				scene.addActor(patch);
			}
		}
		// The wound starts fully transparent and fades to opaque over a quarter second.
		AlphaAction action = new AlphaAction();
		hideWound.getColor().a = 0;
		action.setAlpha(1);
		action.setDuration(0.25f);

		this.remove();
		// Once this flag is set, later hits in the same listener loop cannot call finish() again.
		finish = true;
		// When neither this block nor the wound is flagged matain, only the fade runs; otherwise
		// FinishSceneAction with 0.2 follows the fade and the optional task runs at once.
		if (!matain && ! hideWound.isMatain()) {
			hideWound.addAction(action);
		} else {
			hideWound.addAction(Actions.sequence(action, FinishSceneAction.getInstance(scene, 0.2f)));
			if (task != null) {
				task.run();
			}
		}
		scene.getScreen().handleStudy(0, 0, Study.FINISHHIDE);
	}

	public Wound getHideWound() {
		return hideWound;
	}

	public void setHideWound(Wound hideWound) {
		this.hideWound = hideWound;
	}
	
	/**
	 * True only when every piece reports finished; an empty list also gives true.
	 */
	public boolean finishAll() {
		boolean finishAll = true;
		for (YellowPiece yellow : yellows) {
			if (!yellow.isFinish()) {
				finishAll = false;
			}
		}
		return finishAll;
	}

	public boolean isContainInStageFoucus() {
		return containInStageFoucus;
	}

	public void setContainInStageFoucus(boolean containInStageFoucus) {
		this.containInStageFoucus = containInStageFoucus;
	}

	public boolean isFinish() {
		return finish;
	}
	public void setTask(Runnable task) {
		this.task = task;
	}
	
	/**
	 * Scratch vector shared by both listener methods, and reset with set(x, y) for each piece
	 * before conversion.
	 */
	Vector2 point = new Vector2();
	/**
	 * Cutting needs the scissors item and the first pointer; touchDown returns true in every case,
	 * so this group keeps receiving drag and touch-up events for the gesture.
	 */
	class HideWoundBlockLisener extends InputListener {

		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			if (Comman.recentItem ==ItemEnum.scissors && pointer == 0) {
				for (YellowPiece yellow : yellows) {
					// Event coordinates are in this group's space, which is each piece's parent
					// space, so they are converted into the piece's own space before its hit test.
					yellow.parentToLocalCoordinates(point.set(x, y));
					Actor actor = yellow.hit(point.x, point.y, true);
					if (actor != null && ! yellow.isFinish()) {
						Comman.handleScissors = true;
						yellow.finish();
						removeActor(yellow);
						// Checked after each cut, so the reveal happens on exactly the cut that
						// finishes the last piece.
						if (!finish && finishAll()) {
							finish();
						}
					}
				}
				return true;
			}
			return true;
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			if (pointer == 0) {
				containInStageFoucus = false;
			}
		}

		@Override
		public void touchDragged(InputEvent event, float x, float y, int point) {
			if (Comman.recentItem ==ItemEnum.scissors && point == 0) {
				for (YellowPiece yellow : yellows) {
					// The parameter named point hides the field, so the field is reached through
					// HideWoundBlock.this.
					yellow.parentToLocalCoordinates(HideWoundBlock.this.point.set(x, y));
					Actor actor = yellow.hit(HideWoundBlock.this.point.x, HideWoundBlock.this.point.y, true);
					if (actor != null && ! yellow.isFinish()) {
						Comman.handleScissors = true;
						// At scissor level 2 each cut has a 1 in 15 chance, and at level 3 a 1 in
						// 10 chance, to heal the patient's HP and time by 4 or 6 and show a buff
						// effect.
						if (Comman.scissorLevel == 2 && random.nextInt(15) == 0) {
							// LineUtil.tmp2 is shared static scratch. screenToStageCoordinates
							// places the effect at the current pointer position in stage space.
							Vector2 tmp2 = LineUtil.tmp2;
							tmp2.x = Gdx.input.getX();
							tmp2.y = Gdx.input.getY();
							getStage().screenToStageCoordinates(tmp2);
							scene.getScreen().getPatient().healHp(4);
							scene.getScreen().getPatient().healTime(4);
							scene.getScreen().getOutStage().addActor(new BuffEffect(tmp2.x,tmp2.y,1));
						} else if (Comman.scissorLevel == 3 && random.nextInt(10) == 0) {
							Vector2 tmp2 = LineUtil.tmp2;
							tmp2.x = Gdx.input.getX();
							tmp2.y = Gdx.input.getY();
							getStage().screenToStageCoordinates(tmp2);
							scene.getScreen().getPatient().healHp(6);
							scene.getScreen().getPatient().healTime(6);
							scene.getScreen().getOutStage().addActor(new BuffEffect(tmp2.x,tmp2.y,1));
						}
						yellow.finish();
						removeActor(yellow);
						if (!finish && finishAll()) {
							finish();
						}
					}
				}
				return;
			} 
		}
	}
	
	/**
	 * Always suggests scissors as the tool for this block.
	 */
	public ItemEnum tip() {
		return ItemEnum.scissors;
	}
}
