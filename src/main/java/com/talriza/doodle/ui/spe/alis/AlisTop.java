package com.talriza.doodle.ui.spe.alis;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.action.FinishSceneAction;
import com.talriza.doodle.ui.block.Block;
import com.talriza.doodle.ui.bond.Bond;
import com.talriza.doodle.ui.bond.BondWidget;
import com.talriza.doodle.ui.piece.BlackPiece;
import com.talriza.doodle.ui.piece.GreenPiece;
import com.talriza.doodle.ui.piece.YellowPiece;
import com.talriza.doodle.ui.scene.Scene;
import com.talriza.doodle.ui.spe.Special;

import java.util.ArrayList;
import java.util.List;

/**
 * Top of Alis's head. The cap (a bond) is lit free and lifted onto the plate; then the parts t1
 * to t3 come one by one on the plate, each is dragged into its place and sealed: light clears the
 * black pieces around it, lotion the green ones. Last the cap goes back and is sealed the same way
 * by its bond, which finishes the scene.
 */
public class AlisTop extends Special {

	private Bond cap;
	private List<Part> parts = new ArrayList<Part>();
	private List<GreenPiece> greens;

	/**
	 * 0 while the cap or a part is being moved, 1 while black pieces are left, 2 while green pieces
	 * are left.
	 */
	private int state;

	public AlisTop(Scene scene) {
		this(scene, "top", new float[] { 250, 240, 300, 210 }, new float[][] {
				{ 140, 15, 120, 50, 300, 380 },
				{ 150, 10, 90, 80, 430, 300 },
				{ 135, 20, 130, 60, 290, 270 } });
	}

	/**
	 * box is the cap bond's x, y, width and height; each part box is the part's x, y, width and
	 * height on the plate and the x, y of its place. Part i shows region "t" + (i + 1).
	 */
	protected AlisTop(Scene scene, String capName, float[] box, float[][] partBoxes) {
		this.scene = scene;
		cap = new Bond(scene, box[0], box[1], box[2], box[3], 0, capName);
		BondWidget widget = new BondWidget(cap, capName, 20, 20, box[2] - 40, box[3] - 40, 0, false);
		cap.setWidget(widget);
		cap.addActor(widget);
		List<YellowPiece> yellows = new ArrayList<YellowPiece>();
		List<BlackPiece> blacks = new ArrayList<BlackPiece>();
		List<GreenPiece> capGreens = new ArrayList<GreenPiece>();
		for (float[] s : edge(10, 10, box[2] - 20, box[3] - 20)) {
			yellows.add(new YellowPiece(s[0], s[1], s[2]));
			blacks.add(new BlackPiece(s[0], s[1], s[2]));
			capGreens.add(new GreenPiece(s[0], s[1], s[2]));
		}
		cap.setBlacks(blacks);
		cap.setGreens(capGreens);
		cap.setYellows(yellows);
		// Dropped on the plate the cap is done for now; it comes back after the parts.
		cap.setYellowReturn(false);
		cap.setTask(new Runnable() {

			@Override
			public void run() {
				cap.getWidget().remove();
				next();
			}
		});
		for (int i = 0; i < partBoxes.length; i++) {
			parts.add(new Part(partBoxes[i], "t" + (i + 1)));
		}
		addListener(new AlisTopLisener());
	}

	/**
	 * Spots every 50 along the inner sides of a box, as {x, y, rotation}, for pieces of 44x12. The
	 * side pieces are turned 90 degrees about their corner, so they are set 12 to the right.
	 */
	private static List<float[]> edge(float x, float y, float w, float h) {
		List<float[]> spots = new ArrayList<float[]>();
		for (float i = 0; i + 44 <= w; i += 50) {
			spots.add(new float[] { x + i, y, 0 });
			spots.add(new float[] { x + i, y + h - 12, 0 });
		}
		for (float j = 12; j + 56 <= h; j += 50) {
			spots.add(new float[] { x + 12, y + j, 90 });
			spots.add(new float[] { x + w, y + j, 90 });
		}
		return spots;
	}

	@Override
	public void init() {
		scene.getBondList().add(cap);
		scene.addActor(cap);
	}

	/**
	 * Puts the next part on the plate, or once all are placed brings the cap back from the plate.
	 */
	private void next() {
		state = 0;
		scene.showPlate(true);
		if (parts.size() > 0) {
			Part part = parts.remove(0);
			scene.getBlockList().add(part);
			scene.addActor(part);
			return;
		}
		cap.setTask(new Runnable() {

			@Override
			public void run() {
				finish = true;
				addAction(FinishSceneAction.getInstance(scene, 0.7f));
			}
		});
		cap.setYellowReturn(true);
		cap.getWidget().continueYellowReturn();
		Comman.recentBondWidget = cap.getWidget();
	}

	/** A part is in place: black pieces go round it, with green ones waiting under them. */
	private void placed(Part part) {
		state = 1;
		greens = new ArrayList<GreenPiece>();
		for (float[] s : edge(part.getX(), part.getY(), part.getWidth(), part.getHeight())) {
			addActor(new BlackPiece(s[0], s[1], s[2]));
			greens.add(new GreenPiece(s[0], s[1], s[2]));
		}
		// The pieces are children, so they draw above the part and hits on them reach this group.
		toFront();
	}

	/** Clears the pieces under a touch, light for black and lotion for green. */
	private void rub(float x, float y) {
		if (state == 0 || Comman.recentItem != (state == 1 ? ItemEnum.light : ItemEnum.lotion)) {
			return;
		}
		for (Actor piece = hit(x, y, true); piece != null; piece = hit(x, y, true)) {
			if (piece instanceof BlackPiece) {
				// also marks the light as handled
				((BlackPiece) piece).finish();
			} else {
				((GreenPiece) piece).finish();
			}
			piece.remove();
			scene.getScreen().combo();
		}
		if (getChildren().size > 0) {
			return;
		}
		if (state == 1) {
			state = 2;
			for (GreenPiece green : greens) {
				addActor(green);
			}
		} else {
			next();
		}
	}

	@Override
	public ItemEnum tip() {
		if (state == 1) {
			return ItemEnum.light;
		}
		if (state == 2) {
			return ItemEnum.lotion;
		}
		// The cap's bond and the waiting part give their own tips.
		return super.tip();
	}

	class AlisTopLisener extends InputListener {
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			if (pointer != 0) return false;
			containInStageFoucus = true;
			rub(x, y);
			return true;
		}

		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			if (pointer != 0) return;
			rub(x, y);
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			if (pointer != 0) return;
			containInStageFoucus = false;
		}
	}

	/**
	 * A part on the plate, dragged by hand into its place; a drop within 40 of the place fits it,
	 * any other drop sends it back to the plate.
	 */
	class Part extends Block {
		private float initX, initY, targetX, targetY;
		private float lastX, lastY;
		private boolean drag;

		Part(float[] p, String region) {
			this.scene = AlisTop.this.scene;
			setDrawable(new TextureRegionDrawable(Resource.getGameRegion(region)));
			setBounds(p[0], p[1], p[2], p[3]);
			initX = p[0];
			initY = p[1];
			targetX = p[4];
			targetY = p[5];
			addListener(new PartLisener());
		}

		@Override
		public ItemEnum tip() {
			return finish ? ItemEnum.none : ItemEnum.hand;
		}

		@Override
		public void dispose() {
		}

		class PartLisener extends InputListener {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				drag = pointer == 0 && Comman.recentItem == ItemEnum.hand && !finish;
				if (drag) {
					containInStageFoucus = true;
					lastX = event.getStageX();
					lastY = event.getStageY();
					toFront();
				}
				return drag;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				// A touch that began elsewhere is ignored, since it has no start point.
				if (!drag || pointer != 0) return;
				translate(event.getStageX() - lastX, event.getStageY() - lastY);
				lastX = event.getStageX();
				lastY = event.getStageY();
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				containInStageFoucus = false;
				if (!drag || pointer != 0) return;
				drag = false;
				if (Math.abs(getX() - targetX) <= 40 && Math.abs(getY() - targetY) <= 40) {
					setPosition(targetX, targetY);
					finish = true;
					scene.getBlockList().remove(Part.this);
					scene.showPlate(false);
					scene.getScreen().combo();
					placed(Part.this);
				} else {
					setPosition(initX, initY);
					scene.showDropEffect(event.getStageX(), event.getStageY());
				}
			}
		}
	}
}
