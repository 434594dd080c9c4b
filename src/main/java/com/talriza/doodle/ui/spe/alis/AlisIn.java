/*
 * Runs a cleanup puzzle in stages on a scene. First, two Bond actors are set up, and a task given
 * to the lower one starts a queue of three AlisInBackWidget stages. In each stage the player drags
 * the widget onto its target, which calls showBlack. Wiping every black piece with the light item
 * then calls showGreen. Wiping every green piece with the lotion item then calls next, which loads
 * the following widget. The state field selects what handleClick does and what tip suggests. The
 * blacks and greens fields are replaced by the current widget's lists in next. Once the queue is
 * empty, next marks the special finished and schedules a scene-finishing action.
 */
package com.talriza.doodle.ui.spe.alis;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.domain.BondState;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.action.FinishSceneAction;
import com.talriza.doodle.ui.bond.Bond;
import com.talriza.doodle.ui.bond.BondWidget;
import com.talriza.doodle.ui.piece.BlackPiece;
import com.talriza.doodle.ui.piece.GreenPiece;
import com.talriza.doodle.ui.piece.YellowPiece;
import com.talriza.doodle.ui.scene.Scene;
import com.talriza.doodle.ui.spe.Special;

import java.util.ArrayList;
import java.util.List;

public class AlisIn extends Special {

	/**
	 * Piece lists of the stage currently in play. They stay null until the first next call, and
	 * handleClick only walks them in states 1 and 2, which a placed widget sets after next.
	 */
	private List<BlackPiece> blacks;
	private List<GreenPiece> greens;

	private Bond top;
	private Bond bottom;
	/**
	 * Stage widget currently in play. It is kept after its stage ends so that next can re-add it
	 * relative to top before taking the following one.
	 */
	private AlisInBackWidget widget;
	/**
	 * Stage widgets in play order; next removes from the front.
	 */
	private List<AlisInBackWidget> widgets = new ArrayList<AlisInBackWidget>();

	/**
	 * 0 means waiting for the current widget to be placed, 1 means black pieces are showing, and 2
	 * means green pieces are showing.
	 */
	private int state = 0;

	public AlisIn(final Scene scene) {
		this.scene = scene;
		// Upper bond, whose widget is flagged crazy and whose yellow, green and black pieces all
		// share positions.
		top = new Bond(scene, 295, 260, 200, 200, 0, "bottom");
		BondWidget widget;
		widget = new BondWidget(top, "bottom", 20, 20, 178, 156, 0, false);
		widget.setCrazy(true);
		top.setWidget(widget);
		top.addActor(widget);
		List<YellowPiece> yellows;
		List<GreenPiece> greens;
		List<BlackPiece> blacks;
		yellows = new ArrayList<YellowPiece>();
		greens = new ArrayList<GreenPiece>();
		blacks = new ArrayList<BlackPiece>();
		// Fourteen pieces outline a rectangle in the bond's local space. Four lie along y=0 and
		// four along y=190, at x 20 to 170 in steps of 50, plus three upright (rotation 90) pieces
		// on each side at x=20 and x=230.
		yellows.add(new YellowPiece(20, 0));
		yellows.add(new YellowPiece(70, 0));
		yellows.add(new YellowPiece(120, 0));
		yellows.add(new YellowPiece(170, 0));
		yellows.add(new YellowPiece(20, 138, 90));
		yellows.add(new YellowPiece(20, 88, 90));
		yellows.add(new YellowPiece(20, 38, 90));
		yellows.add(new YellowPiece(230, 138, 90));
		yellows.add(new YellowPiece(230, 88, 90));
		yellows.add(new YellowPiece(230, 38, 90));
		yellows.add(new YellowPiece(20, 190));
		yellows.add(new YellowPiece(70, 190));
		yellows.add(new YellowPiece(120, 190));
		yellows.add(new YellowPiece(170, 190));
		// Each green and black copy takes its yellow's position and rotation, so the three layers
		// stack exactly.
		for (YellowPiece yellow : yellows) {
			greens.add(new GreenPiece(yellow.getX(), yellow.getY(), yellow.getRotation()));
			blacks.add(new BlackPiece(yellow.getX(), yellow.getY(), yellow.getRotation()));
		}
		top.setBlacks(blacks);
		top.setGreens(greens);
		top.setYellows(yellows);
		scene.getBondList().add(top);
		scene.addActor(top);

		// Lower bond with yellowReturn turned off. Only its yellows are installed, even though
		// greens and blacks are built for it as well.
		bottom = new Bond(scene, 255, 10, 300, 250, 0, "top");
		widget = new BondWidget(bottom, "top", 20, 20, 279, 212, 0, false);
		bottom.setYellowReturn(false);
		yellows = new ArrayList<YellowPiece>();
		greens = new ArrayList<GreenPiece>();
		blacks = new ArrayList<BlackPiece>();
		// Twenty pieces: six along y=10 and six along y=230 at x 10 to 260, plus four upright
		// pieces each at x=25 and x=325.
		yellows.add(new YellowPiece(10, 10));
		yellows.add(new YellowPiece(60, 10));
		yellows.add(new YellowPiece(110, 10));
		yellows.add(new YellowPiece(160, 10));
		yellows.add(new YellowPiece(210, 10));
		yellows.add(new YellowPiece(260, 10));
		yellows.add(new YellowPiece(10, 230));
		yellows.add(new YellowPiece(60, 230));
		yellows.add(new YellowPiece(110, 230));
		yellows.add(new YellowPiece(160, 230));
		yellows.add(new YellowPiece(210, 230));
		yellows.add(new YellowPiece(260, 230));
		yellows.add(new YellowPiece(25, 190, 90));
		yellows.add(new YellowPiece(25, 140, 90));
		yellows.add(new YellowPiece(25, 90, 90));
		yellows.add(new YellowPiece(25, 40, 90));
		yellows.add(new YellowPiece(325, 190, 90));
		yellows.add(new YellowPiece(325, 140, 90));
		yellows.add(new YellowPiece(325, 90, 90));
		yellows.add(new YellowPiece(325, 40, 90));
		for (YellowPiece yellow : yellows) {
			greens.add(new GreenPiece(yellow.getX(), yellow.getY(), yellow.getRotation()));
			blacks.add(new BlackPiece(yellow.getX(), yellow.getY(), yellow.getRotation()));
		}
		bottom.setWidget(widget);
		bottom.addActor(widget);
		bottom.setYellows(yellows);
		// ShowWidgetTask is the first caller of next here, so no stage widget appears until bottom
		// runs this task.
		bottom.setTask(new ShowWidgetTask());
		top.setRely(bottom);
		scene.getBondList().add(bottom);
		scene.addActor(bottom);

		addListener(new AlisInLisener());

		// 第一关
		AlisInBackWidget widget1 = new AlisInBackWidget(scene, this, 50, -80, 387, 164, 190, 15,
				Resource.getGameRegion("t1"));
		// 第二关
		AlisInBackWidget widget2 = new AlisInBackWidget(scene, this, 90, -80, 290, 200, 220, 135,
				Resource.getGameRegion("t2"));
		// 第三关
		AlisInBackWidget widget3 = new AlisInBackWidget(scene, this, 60, -110, 317, 229, 320, 95,
				Resource.getGameRegion("t3"));
		// Black pieces for the first stage, in scene coordinates because showBlack adds them
		// straight to the scene. Eight lie along y=0 and eight along y=180 at x 200 to 550, with
		// three upright ones at x=200 and at x=600, framing the widget's target around (190, 15).
		List<BlackPiece> blackList = new ArrayList<BlackPiece>();
		blackList.add(new BlackPiece(200, 0));
		blackList.add(new BlackPiece(250, 0));
		blackList.add(new BlackPiece(300, 0));
		blackList.add(new BlackPiece(350, 0));
		blackList.add(new BlackPiece(400, 0));
		blackList.add(new BlackPiece(450, 0));
		blackList.add(new BlackPiece(500, 0));
		blackList.add(new BlackPiece(550, 0));
		blackList.add(new BlackPiece(200, 130, 90));
		blackList.add(new BlackPiece(200, 80, 90));
		blackList.add(new BlackPiece(200, 30, 90));
		blackList.add(new BlackPiece(600, 130, 90));
		blackList.add(new BlackPiece(600, 80, 90));
		blackList.add(new BlackPiece(600, 30, 90));
		blackList.add(new BlackPiece(200, 180));
		blackList.add(new BlackPiece(250, 180));
		blackList.add(new BlackPiece(300, 180));
		blackList.add(new BlackPiece(350, 180));
		blackList.add(new BlackPiece(400, 180));
		blackList.add(new BlackPiece(450, 180));
		blackList.add(new BlackPiece(500, 180));
		blackList.add(new BlackPiece(550, 180));
		List<GreenPiece> greenList = new ArrayList<GreenPiece>();
		// Greens mirror the blacks one for one, so each stage has the same number of both.
		for (BlackPiece black : blackList) {
			greenList.add(new GreenPiece(black.getX(), black.getY(), black.getRotation()));
		}
		widget1.setGreens(greenList);
		widget1.setBlacks(blackList);

		// t2 黑色碎片
		blackList = new ArrayList<BlackPiece>();
		// Second stage: twenty pieces whose changing rotations bend the trail into a curve instead
		// of a rectangle.
		blackList.add(new BlackPiece(200, 110));
		blackList.add(new BlackPiece(250, 110, 3));
		blackList.add(new BlackPiece(300, 113, 10));
		blackList.add(new BlackPiece(350, 127, 22));
		blackList.add(new BlackPiece(400, 147, 32));
		blackList.add(new BlackPiece(440, 174, 32));
		blackList.add(new BlackPiece(487, 204, 52));
		blackList.add(new BlackPiece(517, 246, 66));
		blackList.add(new BlackPiece(535, 296, 90));
		blackList.add(new BlackPiece(470, 335, 5));
		blackList.add(new BlackPiece(430, 331, 5));
		blackList.add(new BlackPiece(390, 327, 5));
		blackList.add(new BlackPiece(350, 324, 5));
		blackList.add(new BlackPiece(310, 321, 5));
		blackList.add(new BlackPiece(270, 318, 5));
		blackList.add(new BlackPiece(230, 310, 10));
		blackList.add(new BlackPiece(220, 270, 80));
		blackList.add(new BlackPiece(220, 225, 90));
		blackList.add(new BlackPiece(220, 182, 90));
		blackList.add(new BlackPiece(220, 140, 90));
		greenList = new ArrayList<GreenPiece>();
		for (BlackPiece black : blackList) {
			greenList.add(new GreenPiece(black.getX(), black.getY(), black.getRotation()));
		}
		widget2.setGreens(greenList);
		widget2.setBlacks(blackList);

		// t3 黑色碎片
		blackList = new ArrayList<BlackPiece>();
		// Third stage: twenty-one pieces, also with changing rotations.
		blackList.add(new BlackPiece(300, 80));
		blackList.add(new BlackPiece(350, 80));
		blackList.add(new BlackPiece(400, 80));
		blackList.add(new BlackPiece(450, 80));
		blackList.add(new BlackPiece(500, 80));
		blackList.add(new BlackPiece(550, 80));
		blackList.add(new BlackPiece(600, 100, 45));
		blackList.add(new BlackPiece(640, 140, 55));
		blackList.add(new BlackPiece(665, 190, 90));
		blackList.add(new BlackPiece(665, 240, 90));
		blackList.add(new BlackPiece(655, 290, 125));
		blackList.add(new BlackPiece(620, 335, 155));
		blackList.add(new BlackPiece(530, 330, 0));
		blackList.add(new BlackPiece(505, 300, 50));
		blackList.add(new BlackPiece(480, 260, 60));
		blackList.add(new BlackPiece(440, 230, 30));
		blackList.add(new BlackPiece(405, 210, 30));
		blackList.add(new BlackPiece(350, 208, 0));
		blackList.add(new BlackPiece(300, 208, 0));
		blackList.add(new BlackPiece(320, 163, 90));
		blackList.add(new BlackPiece(320, 113, 90));
		greenList = new ArrayList<GreenPiece>();
		for (BlackPiece black : blackList) {
			greenList.add(new GreenPiece(black.getX(), black.getY(), black.getRotation()));
		}
		widget3.setGreens(greenList);
		widget3.setBlacks(blackList);

		// Insertion order is play order.
		widgets.add(widget1);
		widgets.add(widget2);
		widgets.add(widget3);
	}

	/**
	 * Advances to the following stage. It is called by ShowWidgetTask and after the last green of
	 * a stage is cleared.
	 */
	public void next() {
		// Back to waiting for placement, so handleClick ignores touches until the new widget calls
		// showBlack.
		state = 0;
		if (widget != null) {
			// Re-adds the finished widget to the scene relative to top. This is skipped on the
			// first call, when no widget exists yet.
			scene.addActorBefore(top, widget);
		}
		if (widgets.size() > 0) {
			// Turns the plate on for the new widget; the widget turns it off again after a correct
			// drop.
			scene.showPlate(true);
			widget = widgets.remove(0);
			// Registered as a block here; the widget removes itself from this list once it snaps
			// into place.
			scene.getBlockList().add(widget);
			scene.addActor(widget);
			blacks = widget.getBlacks();
			greens = widget.getGreens();
		} else {
			// With no stages left, marks the special finished and ends the scene through
			// FinishSceneAction with 0.7f.
			finish = true;
			addAction(FinishSceneAction.getInstance(scene, 0.7f));
		}
	}

	public void showGreen() {
		state = 2;
		// Sized to the 800x480 area so that touches over the shown pieces reach this actor's
		// listener.
		setBounds(0, 0, 800, 480);
		for (GreenPiece green : greens) {
			scene.addActor(green);
		}
	}

	public void showBlack() {
		state = 1;
		setBounds(0, 0, 800, 480);
		for (BlackPiece black : blacks) {
			scene.addActor(black);
		}
	}

	/**
	 * Clears any unfinished, visible piece under the touch, depending on state and the selected
	 * item: light clears blacks and lotion clears greens. Each cleared piece adds a combo.
	 * Dragging also calls this method, so one swipe can clear several pieces.
	 */
	public void handleClick(float x, float y) {
		switch (state) {
		case 1:
			if (Comman.recentItem == ItemEnum.light) {
				Actor actor;
				for (BlackPiece black : blacks) {
					// The shared point is converted into each piece's local space before the hit
					// test.
					black.parentToLocalCoordinates(point.set(x, y));
					actor = black.hit(point.x, point.y, true);
					if (!black.isFinish() && actor != null) {
						if (black.isVisible()) {
							black.finish();
							scene.getScreen().combo();
							scene.removeActor(black);
							// Switches to greens as soon as the last black is done. The remaining
							// blacks in this loop are then all finished and skipped.
							if (finishBlack()) showGreen();
						}
					}
				}
			}
			break;
		case 2:
			if (Comman.recentItem == ItemEnum.lotion) {
				Actor actor;
				for (GreenPiece green : greens) {
					green.parentToLocalCoordinates(point.set(x, y));
					actor = green.hit(point.x, point.y, true);
					if (!green.isFinish() && actor != null) {
						if (green.isVisible()) {
							green.finish();
							scene.getScreen().combo();
							scene.removeActor(green);
							if (finishGreen()) {
								// The last green loads the next stage. The actor is then shrunk to
								// zero size so it stops covering the screen until the next
								// showBlack.
								next();
								setBounds(0, 0, 0, 0);
							}
						}
					}
				}
			}
			break;
		}
	}

	/**
	 * True when every black is finished, which includes an empty list.
	 */
	public boolean finishBlack() {
		boolean ok = true;
		for (BlackPiece black : blacks) {
			if (!black.isFinish()) {
				ok = false;
			}
		}
		return ok;
	}

	/**
	 * Same check for greens; true on an empty list.
	 */
	public boolean finishGreen() {
		boolean ok = true;
		for (GreenPiece green : greens) {
			if (!green.isFinish()) {
				ok = false;
			}
		}
		return ok;
	}

	@Override
	public ItemEnum tip() {
		// Hints the item for the current phase only when both bonds are finished; otherwise defers
		// to Special.
		if (top.getState() == BondState.finish && bottom.getState() == BondState.finish) {
			if (state == 1) {
				return ItemEnum.light;
			}
			if (state == 2) {
				return ItemEnum.lotion;
			}
		}
		return super.tip();
	}

	/**
	 * Given to bottom through setTask. When run, it starts the first stage and then removes bottom
	 * and its widget from display.
	 */
	class ShowWidgetTask implements Runnable {
		@Override
		public void run() {
			next();
			bottom.remove();
			bottom.getWidget().remove();
		}
	}

	class AlisInLisener extends InputListener {
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			// Only the first pointer counts. Returning true keeps this listener receiving that
			// pointer's drag and up events.
			if (pointer != 0) return false;
			handleClick(x, y);
			return true;
		}
		
		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			if (pointer != 0) return ;
			// Dragging clears pieces along its path, just as tapping does.
			handleClick(x, y);
		}
		
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			if (pointer != 0) return ;
			// Clears the inherited focus flag when the touch ends.
			containInStageFoucus = false;
		}
		
	}
}
