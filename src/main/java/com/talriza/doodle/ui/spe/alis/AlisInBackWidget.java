/*
 * A draggable picture block for one AlisIn stage. While its state is 0 and the hand item is
 * selected, the first pointer drags it. On release it either snaps to its target and tells the
 * owning AlisIn to show the stage's black pieces, or jumps back to its start with a drop effect.
 * It also holds the stage's black and green piece lists, which AlisIn reads in next.
 */
package com.talriza.doodle.ui.spe.alis;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.block.Block;
import com.talriza.doodle.ui.piece.BlackPiece;
import com.talriza.doodle.ui.piece.GreenPiece;
import com.talriza.doodle.ui.scene.Scene;

import java.util.List;

public class AlisInBackWidget extends Block {

	private List<BlackPiece> blacks;
	private List<GreenPiece> greens;

	private AlisIn in;
	/**
	 * Start position, restored after a missed drop.
	 */
	private float initX;
	private float initY;
	private float targetX;
	private float targetY;
	/**
	 * 0 until the widget snaps into place, then 1. Dragging and the hand hint only apply at 0.
	 */
	private int state;
	/**
	 * Last touch in screen pixels with y flipped upward, used to compute drag deltas.
	 */
	private float lastX;
	private float lastY;

	public AlisInBackWidget(Scene scene, AlisIn in, float x, float y, float w, float h,
			float targetX, float targetY, TextureRegion region) {
		this.scene = scene;
		this.in = in;
		setDrawable(new TextureRegionDrawable(region));
		setBounds(x, y, w, h);
		this.targetX = targetX;
		this.targetY = targetY;
		this.initX = getX();
		this.initY = getY();
		addListener(new AlisInBackWidgetLisener());
	}

	@Override
	public void dispose() {
	}

	public List<BlackPiece> getBlacks() {
		return blacks;
	}

	public void setBlacks(List<BlackPiece> blacks) {
		this.blacks = blacks;
	}

	public List<GreenPiece> getGreens() {
		return greens;
	}

	public void setGreens(List<GreenPiece> greens) {
		this.greens = greens;
	}

	@Override
	public ItemEnum tip() {
		if (state == 0) return ItemEnum.hand;
		return super.tip();
	}

	class AlisInBackWidgetLisener extends InputListener {
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			// Because the touch is accepted only in this case, drag and up events reach this
			// listener only for a drag that can move the widget.
			if (pointer == 0 && Comman.recentItem == ItemEnum.hand && state == 0) {
				Vector2 vector = new Vector2(x, y);
				localToStageCoordinates(vector);
				lastX = Gdx.input.getX();
				lastY = 480 - Gdx.input.getY();
				return true;
			}
			return false;
		}

		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			if (pointer == 0 && Comman.recentItem == ItemEnum.hand && state == 0) {
				Vector2 vector = new Vector2(x, y);
				localToStageCoordinates(vector);
				// Moves the widget to the end of its parent's children so it draws above its
				// siblings while dragged.
				setZIndex(getParent().getChildren().size);
				float touchX = Gdx.input.getX();
				// Subtracting from 480 turns the top-down screen y into an upward y.
				float touchY = 480 - Gdx.input.getY();
				if (Comman.recentItem == ItemEnum.hand && state == 0) {
					// screen delta scaled back to stage units
					float moveX = (touchX - lastX) / Comman.SCALE_WIDTH;
					float moveY = (touchY - lastY) / Comman.SCALE_HEIGHT;
					setPosition(getX() + moveX, getY() + moveY);
				}
				lastX = Gdx.input.getX();
				lastY = 480 - Gdx.input.getY();
			}
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			if (state != 0 || pointer != 0) return;
			// The snap window is 55 either way in x and 35 either way in y. For the first stage's
			// target (190, 15) it accepts x 135 to 245 and y -20 to 50, so releasing the widget at
			// its start (50, -80) counts as a miss.
			if (getX() >= targetX - 55 && getX() <= targetX + 55 && getY() >= targetY - 35
					&& getY() <= targetY + 35) {
				setPosition(targetX, targetY);
				state = 1;
				finish = true;
				// Leaving the block list and setting finish end this widget's part; showBlack then
				// moves AlisIn to state 1.
				scene.getBlockList().remove(AlisInBackWidget.this);
				scene.showPlate(false);
				scene.getScreen().combo();
				in.showBlack();
			} else {
				setPosition(initX, initY);
				Vector2 vector = new Vector2(Gdx.input.getX(), Gdx.input.getY());
				scene.getStage().screenToStageCoordinates(vector);
				scene.showDropEffect(vector.x, vector.y);
			}
		}
	}
}
