/*
 * Runs a liver scene through four states held in state. In state 0 the light item clears the
 * yellow pieces, which are shown darkened. Once all are cleared, the three widgets become
 * draggable, and after the last widget is dropped on the plate a LiverRepair is added to the
 * scene. Dropping that repair calls turnRepair (state 1), where light clears black pieces and
 * leads to turnHeal (state 2). Lotion then clears the green pieces, and turnFinish (state 3)
 * queues the scene's finish. Touches and drags both go through handleClick, so a swipe clears each
 * piece it crosses.
 */
package com.talriza.doodle.ui.spe.liver;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.action.FinishSceneAction;
import com.talriza.doodle.ui.piece.BlackPiece;
import com.talriza.doodle.ui.piece.GreenPiece;
import com.talriza.doodle.ui.piece.YellowPiece;
import com.talriza.doodle.ui.scene.Scene;
import com.talriza.doodle.ui.spe.Special;

import java.util.ArrayList;
import java.util.List;

/**
 * 肝移植
 */
public class Liver extends Special {

	/**
	 * 0 yellow, 1 black, 2 green, 3 done; tip() and handleClick branch on it.
	 */
	private int state = 0;// 状态
	private List<LiverWidget> widgets = new ArrayList<LiverWidget>();

	private List<YellowPiece> yellows;
	private List<GreenPiece> greens;
	private List<BlackPiece> blacks;
	private Image repair;
	private Image heal;
	private LiverRepair liverRepair;

	public Liver(Scene scene, float x, float y, float w, float h) {
		setBounds(x, y, w, h);
		this.scene = scene;
		repair = new Image(Resource.getGameRegion("block2"));
		heal = new Image(Resource.getGameRegion("block6"));
		// Widget positions are local to this liver, and widget3 sits where the repair image and
		// LiverRepair's drop target are, at (14, 67).
		LiverWidget widget5 = new LiverWidget(this,
				Resource.getGameRegion("block5"), 50, 270);
		LiverWidget widget4 = new LiverWidget(this,
				Resource.getGameRegion("block4"), 23, 163);
		LiverWidget widget3 = new LiverWidget(this,
				Resource.getGameRegion("block3"), 14, 67);
		widgets.add(widget5);
		this.addActor(widget5);
		widgets.add(widget4);
		this.addActor(widget4);
		widgets.add(widget3);
		this.addActor(widget3);
		liverRepair = new LiverRepair(scene, this, 14, 67);
		repair.setPosition(14, 67);
		heal.setPosition(5, 57);
		this.addListener(new LiverLisener());
	}

	/**
	 * 放入Yellow色块，先变黑并加入显示
	 */
	public void setYellows(List<YellowPiece> yellows) {
		this.yellows = yellows;
		// Each yellow piece is blackened and shown at once, because state 0 starts with them.
		for (YellowPiece yellow : yellows) {
			yellow.black();
			this.addActor(yellow);
		}
	}

	/**
	 * 放入Green色块，治疗阶段才显示
	 */
	public void setGreens(List<GreenPiece> greens) {
		this.greens = greens;
	}

	/**
	 * 放入Black色块，修补阶段才显示
	 */
	public void setBlacks(List<BlackPiece> blacks) {
		this.blacks = blacks;
	}

	public List<LiverWidget> getWidgets() {
		return widgets;
	}

	/**
	 * 移除widget，并且如果都移除完了的话，则生成修复。
	 */
	public void removeWidget(LiverWidget widget) {
		// Called by a widget dropped on the plate. The repair piece goes to the scene rather than
		// into this group, so its position is in scene coordinates.
		widgets.remove(widget);
		if (widgets.size() == 0) {
			scene.showPlate(true);
			scene.addActor(liverRepair);
		}
	}

	/**
	 * 根据当前阶段和所选道具，处理被点中的色块
	 */
	public void handleClick(float x, float y) {
		if (state == 0 && Comman.recentItem == ItemEnum.light) {
			for (YellowPiece yellow : yellows) {
				// point is reused for each piece and converted from this liver's coordinates to
				// the piece's own.
				yellow.parentToLocalCoordinates(point.set(x, y));
				Actor target = yellow.hit(point.x, point.y, true);
				// A cleared piece has been removed from this group, so the parent check stops it
				// being finished or counted twice.
				if (yellow.getParent() != null && target != null) {
					yellow.finish();
					scene.getScreen().combo();
					removeActor(yellow);
					// The widgets become active only once the last yellow is cleared, and until
					// then their drags do nothing.
					if (finishYellow()) {
						for (LiverWidget widget : widgets) {
							widget.setActive(true);
							scene.getScreen().handleStudy(0, 0, 1314);
						}
					}
				}
			}
		} else if (state == 1 && Comman.recentItem == ItemEnum.light) {
			for (BlackPiece black : blacks) {
				black.parentToLocalCoordinates(point.set(x, y));
				Actor target = black.hit(point.x, point.y, true);
				if (black.getParent() != null && target != null) {
					black.finish();
					scene.getScreen().combo();
					removeActor(black);
					if (finishBlack()) {
						turnHeal();
					}
				}
			}
		} else if (state == 2 && Comman.recentItem == ItemEnum.lotion) {
			for (GreenPiece green : greens) {
				green.parentToLocalCoordinates(point.set(x, y));
				Actor target = green.hit(point.x, point.y, true);
				if (green.getParent() != null && target != null) {
					green.finish();
					scene.getScreen().combo();
					removeActor(green);
					if (finishGreen()) {
						turnFinish();
					}
				}
			}
		}
	}

	public boolean finishYellow() {
		// Every piece must report finished, and an empty list gives true; for example, [finished,
		// unfinished] returns false.
		boolean finish = true;
		for (YellowPiece yellow : yellows) {
			if (!yellow.isFinish()) {
				finish = false;
			}
		}
		return finish;
	}

	public boolean finishBlack() {
		boolean finish = true;
		for (BlackPiece black : blacks) {
			if (!black.isFinish()) {
				finish = false;
			}
		}
		return finish;
	}

	public boolean finishGreen() {
		boolean finish = true;
		for (GreenPiece green : greens) {
			if (!green.isFinish()) {
				finish = false;
			}
		}
		return finish;
	}

	public void turnRepair() {
		// Reached from LiverRepair's successful drop, this shows the fixed repair image and the
		// black pieces.
		state = 1;
		addActor(repair);
		for (BlackPiece black : blacks) {
			addActor(black);
		}
	}

	public void turnHeal() {
		state = 2;
		for (GreenPiece green : greens) {
			addActor(green);
		}
		scene.getScreen().handleStudy(0, 0, 1315);
	}

	public void turnFinish() {
		// State 3 sends tip() to the superclass default.
		state = 3;
		finish = true;
		removeActor(repair);
		addActor(heal);
		scene.addAction(FinishSceneAction.getInstance(scene, 1));
		scene.getScreen().handleStudy(0, 0, 1316);
	}

	// ------------------------------------------- tip -------------

	@Override
	public ItemEnum tip() {
		switch (state) {
		case 0:
			// After the yellows are cleared, the hand is hinted for dragging the widgets and then
			// the repair piece.
			if (!finishYellow()) {
				return ItemEnum.light;
			} else {
				return ItemEnum.hand;
			}
		case 1:
			return ItemEnum.light;
		case 2:
			return ItemEnum.lotion;
		default:
			break;
		}
		return super.tip();
	}

	// ------------------------------------------- listeners -----------

	class LiverLisener extends InputListener {

		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			// Only the first pointer counts, and returning true keeps its drag and release events
			// coming.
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
			containInStageFoucus = false;
		}
	}

}
