/*
 * Runs a staged liver-repair puzzle inside a Special group, with state stepping from 0 to 3. In
 * state 0, light clears the yellow pieces, which activates the three draggable LiverWidgets.
 * Removing the last widget through removeWidget shows the plate and puts a LiverRepair piece on
 * the scene, and dropping that piece correctly calls turnRepair. Light then clears the black
 * pieces (state 1, then turnHeal), and lotion clears the green ones (state 2), after which
 * turnFinish marks completion and tells the scene. Touches and drags of the first pointer all go
 * through handleClick.
 */
package com.talriza.doodle.ui.liver;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.piece.BlackPiece;
import com.talriza.doodle.ui.piece.GreenPiece;
import com.talriza.doodle.ui.piece.YellowPiece;
import com.talriza.doodle.ui.scene.Scene;
import com.talriza.doodle.ui.spe.Special;

import java.util.ArrayList;
import java.util.List;

public class Liver extends Special {

	private Image repair;
	private Image heal;
	/**
	 * Widgets still attached to the liver; removeWidget shrinks this list, and an empty list
	 * triggers the repair step.
	 */
	private List<LiverWidget> widgets = new ArrayList<LiverWidget>();
	private int state = 0; // 0：清除黄色 1：清除黑色 2：治疗绿色 3：完成

	private List<YellowPiece> yellows;
	private List<GreenPiece> greens;
	private List<BlackPiece> blacks;

	private LiverRepair repr;

	public Liver(Scene scene, float x, float y, float width, float height) {
		super();
		this.setBounds(x, y, width, height);
		this.scene = scene;

		repair = new Image(Resource.getGameRegion("block2"));
		heal = new Image(Resource.getGameRegion("block6"));

		LiverWidget image = new LiverWidget(this,
				Resource.getGameRegion("block5"), 50, 270);
		LiverWidget image2 = new LiverWidget(this,
				Resource.getGameRegion("block4"), 23, 163);
		LiverWidget image3 = new LiverWidget(this,
				Resource.getGameRegion("block3"), 14, 67);

		widgets.add(image);
		this.addActor(image);
		widgets.add(image2);
		this.addActor(image2);
		widgets.add(image3);
		this.addActor(image3);

		// repr's drop target and the repair image share the point (14, 67), so a correct drop
		// lines up with the image turnRepair shows.
		repr = new LiverRepair(scene, this, 14, 67);
		repair.setPosition(14, 67);
		heal.setPosition(5, 57);

		this.addListener(new LiverLisener());
	}

	/**
	 * Yellow pieces are attached at once, after black() on each, because state 0 needs them;
	 * greens and blacks are only stored until their stage begins.
	 */
	public void setYellows(List<YellowPiece> yellows) {
		this.yellows = yellows;
		for (YellowPiece piece : yellows) {
			piece.black();
			addActor(piece);
		}
	}

	public void setGreens(List<GreenPiece> greens) {
		this.greens = greens;
	}

	public void setBlacks(List<BlackPiece> blacks) {
		this.blacks = blacks;
	}

	public List<LiverWidget> getWidgets() {
		return widgets;
	}

	public void removeWidget(LiverWidget widget) {
		widgets.remove(widget);
		// Once the last of the three widgets leaves, the plate is shown and the repair piece is
		// added to the scene rather than to this group.
		if (widgets.size() == 0) {
			scene.showPlate(true);
			scene.addActor(repr);
		}
	}

	/**
	 * Finishes every piece of the current stage under (x, y) when the matching tool is active:
	 * light for states 0 and 1, lotion for state 2. The getParent check skips pieces already
	 * finished, because each finished piece is removed from this group.
	 */
	public void handleClick(float x, float y) {
		if (state == 0 && Comman.recentItem == ItemEnum.light) {
			for (YellowPiece piece : yellows) {
				piece.parentToLocalCoordinates(point.set(x, y));
				Actor actor = piece.hit(point.x, point.y, true);
				if (piece.getParent() != null && actor != null) {
					piece.finish();
					removeActor(piece);
					// When the last yellow goes, every widget becomes draggable.
					if (finishYellow()) {
						for (LiverWidget widget : widgets) {
							widget.setActive(true);
						}
					}
				}
			}
		} else if (state == 1 && Comman.recentItem == ItemEnum.light) {
			for (BlackPiece piece : blacks) {
				piece.parentToLocalCoordinates(point.set(x, y));
				Actor actor = piece.hit(point.x, point.y, true);
				if (piece.getParent() != null && actor != null) {
					piece.finish();
					removeActor(piece);
					if (finishBlack()) {
						turnHeal();
					}
				}
			}
		} else if (state == 2 && Comman.recentItem == ItemEnum.lotion) {
			for (GreenPiece piece : greens) {
				piece.parentToLocalCoordinates(point.set(x, y));
				Actor actor = piece.hit(point.x, point.y, true);
				if (piece.getParent() != null && actor != null) {
					piece.finish();
					removeActor(piece);
					if (finishGreen()) {
						turnFinish();
					}
				}
			}
		}
	}

	/**
	 * True only when every piece reports finished, and true for an empty list; finishBlack and
	 * finishGreen work the same way.
	 */
	public boolean finishYellow() {
		boolean result = true;
		for (YellowPiece piece : yellows) {
			if (!piece.isFinish()) {
				result = false;
			}
		}
		return result;
	}

	public boolean finishBlack() {
		boolean result = true;
		for (BlackPiece piece : blacks) {
			if (!piece.isFinish()) {
				result = false;
			}
		}
		return result;
	}

	public boolean finishGreen() {
		boolean result = true;
		for (GreenPiece piece : greens) {
			if (!piece.isFinish()) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * Called when the repair piece is dropped in place: shows the repair image and attaches the
	 * black pieces for state 1.
	 */
	public void turnRepair() {
		state = 1;
		this.addActor(repair);

		for (BlackPiece piece : blacks) {
			addActor(piece);
		}
	}

	/**
	 * Swaps the repair image for the heal image and attaches the green pieces for state 2.
	 */
	public void turnHeal() {

		state = 2;
		this.removeActor(repair);
		this.addActor(heal);

		for (GreenPiece piece : greens) {
			addActor(piece);
		}
	}

	public void turnFinish() {
		state = 3;
		finish = true;
		scene.finishScene();
	}

	class LiverLisener extends InputListener {

		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			// Only the first pointer is handled; returning true for it keeps drag events coming,
			// so dragging across the liver finishes pieces too.
			if (pointer != 0) {
				return false;
			}
			handleClick(x, y);
			return true;
		}

		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			if (pointer != 0) {
				return;
			}
			handleClick(x, y);
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			if (pointer != 0) {
				return;
			}
			// Release of the first pointer clears containInStageFoucus.
			containInStageFoucus = false;
		}

	}

}
