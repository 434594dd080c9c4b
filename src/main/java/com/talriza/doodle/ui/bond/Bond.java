/*
 * A scene2d group for a cleanup area that moves through phases as the player touches pieces with
 * the selected item. Touches from the inner listener reach handleClick, which hit-tests the
 * current phase's pieces, finishes and removes each piece hit, and calls setState once all pieces
 * of that phase are done. The chain runs init to yellow, black to green, and green to finish. The
 * steps from yellow onward to black are triggered by callers through setState. Each setState call
 * passes the state to the widget, so the widget must be set before the first call; yellows must be
 * set before hide, start or setRely.
 */
package com.talriza.doodle.ui.bond;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Disposable;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.domain.BondState;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.action.FinishSceneAction;
import com.talriza.doodle.ui.piece.BlackPiece;
import com.talriza.doodle.ui.piece.GreenPiece;
import com.talriza.doodle.ui.piece.YellowPiece;
import com.talriza.doodle.ui.scene.Scene;
import com.talriza.doodle.ui.study.Study;

import java.util.List;

public class Bond extends Group implements Disposable {

	protected BondState state = BondState.init;
	public Bond sonBond;
	
	protected boolean yellowReturn = true;
	protected boolean isBond = false;
	protected boolean containInStageFoucus = false;
	
	protected Image recoverBackGround;
	protected Image backGround;
	protected Vector2 point = new Vector2();
	
	protected List<YellowPiece> yellows;
	protected List<BlackPiece> blacks;
	protected List<GreenPiece> greens;
	
	protected Scene scene;
	protected BondWidget widget;
	protected Runnable task;
	
	protected Bond rely;

	/**
	 * Both background images are optional. The "-bg" image is added as the first child. The
	 * "-recover" image is only created here and is swapped in when the bond finishes.
	 */
	public Bond(Scene scene, float x, float y, float width, float height, float rotation, String backgroundName) {
		setBounds(x, y, width, height);
		this.scene = scene;
		if (Resource.getGameRegion(backgroundName + "-recover") != null) {
			recoverBackGround = new Image(Resource.getGameRegion(backgroundName + "-recover"));
		}
		if (Resource.getGameRegion(backgroundName + "-bg") != null) {
			backGround = new Image(Resource.getGameRegion(backgroundName + "-bg"));
			addActor(backGround);
		}

		addListener(new BondLisener());
		setRotation(rotation);
	}
	
	public void setState(BondState state) {
		this.state = state;
		// Black and green pieces join the group only on entering their phase, while yellows are
		// added in setYellows.
		if (state == BondState.black) {
			for (BlackPiece black : blacks) {
				addActor(black);
			}
			
			scene.getScreen().handleStudy(0, 0, Study.BONDBLACK);
		} else if (state == BondState.yellow) {
			scene.getScreen().handleStudy(0, 0, Study.BONDYELLOW);
		} else if (state == BondState.yellowReturn) {
			scene.getScreen().handleStudy(0, 0, Study.BONDYELLOWRETURN);
		} else if (state == BondState.green) {
			for (GreenPiece green : greens) {
				addActor(green);
			}
			
			scene.getScreen().handleStudy(0, 0, Study.BONDGREEN);
		} else if (state == BondState.finish) {
			// The background and widget are swapped out only when a recover image exists;
			// otherwise both stay.
			if (recoverBackGround != null) {
				removeActor(backGround);
				removeActor(widget);
				addActorAt(0, recoverBackGround);
			}
			// A dependent bond is started only when yellowReturn is true.
			if (rely != null && this.yellowReturn) {
				rely.start();
			}
			// A set task replaces the default finishing action and its 1f argument.
			if (task == null) {
				addAction(FinishSceneAction.getInstance(scene, 1f));
			} else {
				task.run();
			}
			
			scene.getScreen().handleStudy(0, 0, Study.BONDFINISH);
		}
		
		// This runs for every state, including init and rely, which have no branch above.
		widget.setBondState(state);
	}

	public BondState getState() {
		return state;
	}
	
	public BondWidget getWidget() {
		return widget;
	}

	public void setWidget(BondWidget widget) {
		this.widget = widget;
	}
	
	/**
	 * x and y are in this group's coordinates, which are the pieces' parent coordinates. The
	 * shared point is reset for each piece. The loop keeps going after a hit, so one touch can
	 * finish several overlapping pieces.
	 */
	public void handleClick(float x, float y) {
		Actor click = null;
		switch (state) {
		case init:
			// Comman.recentItem is the shared, static current item. Yellow and black pieces need
			// light; green pieces need lotion.
			if (Comman.recentItem == ItemEnum.light) {
				for (YellowPiece yellow : yellows) {
					yellow.parentToLocalCoordinates(point.set(x, y));
					click = yellow.hit(point.x, point.y, true);
					if (!yellow.isFinish() && click != null && yellow.isVisible()) {
						yellow.finish();
						scene.getScreen().combo();
						removeActor(yellow);
						if (finishYellow()) {
							setState(BondState.yellow);
						}
					}
				}
			}
			break;
		case black:
			if (Comman.recentItem == ItemEnum.light) {
				for (BlackPiece black : blacks) {
					black.parentToLocalCoordinates(point.set(x, y));
					click = black.hit(point.x, point.y, true);
					if (!black.isFinish() && click != null && black.isVisible()) {
						black.finish();
						scene.getScreen().combo();
						removeActor(black);
						if (finishBlack()) {
							setState(BondState.green);
						}
					}
				}
			}
			break;
		case green:
			if (Comman.recentItem == ItemEnum.lotion) {
				for (GreenPiece green : greens) {
					green.parentToLocalCoordinates(point.set(x, y));
					click = green.hit(point.x, point.y, true);
					if (!green.isFinish() && click != null && green.isVisible()) {
						green.finish();
						scene.getScreen().combo();
						removeActor(green);
						if (finishGreen()) {
							setState(BondState.finish);
						}
					}
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * An empty list counts as finished. For example, with three yellows of which two are finished,
	 * the result is false.
	 */
	public boolean finishYellow() {
		boolean finishFlag = true;
		for(YellowPiece yellow : yellows) {
			if (!yellow.isFinish()) {
				finishFlag = false;
			}
		}
		return finishFlag;
	}
	
	public boolean finishBlack() {
		boolean finishFlag = true;
		for(BlackPiece black : blacks) {
			if (!black.isFinish()) {
				finishFlag = false;
			}
		}
		return finishFlag;
	}
	
	public boolean finishGreen() {
		boolean finishFlag = true;
		for(GreenPiece green : greens) {
			if (!green.isFinish()) {
				finishFlag = false;
			}
		}
		return finishFlag;
	}

	public boolean isContainInStageFoucus() {
		return containInStageFoucus;
	}

	public void setContainInStageFoucus(boolean containInStageFoucus) {
		this.containInStageFoucus = containInStageFoucus;
	}

	public void setYellows(List<YellowPiece> yellows) {
		this.yellows = yellows;
		// Yellows of a bond flagged with isBond are stored but not added or shown. The same flag
		// skips showing them in start.
		if (!isBond) {
			for (YellowPiece yellow : yellows) {
				yellow.black();
				addActor(yellow);
			}
		}
	}

	public void setBlacks(List<BlackPiece> blacks) {
		this.blacks = blacks;
	}

	public void setGreens(List<GreenPiece> greens) {
		this.greens = greens;
	}

	public Scene getScene() {
		return scene;
	}

	/**
	 * The dependent bond is hidden at once and waits in the rely state until this bond finishes.
	 */
	public void setRely(Bond rely) {
		this.rely = rely;
		this.rely.hide();
	}
	
	/**
	 * The state is written directly, bypassing setState, so neither the widget nor the study step
	 * is notified. The same holds in start.
	 */
	public void hide() {
		state = BondState.rely;
		for (YellowPiece yellow : yellows) {
			yellow.setVisible(false);
		}
	}
	
	public void start() {
		if (!isBond) {
			for (YellowPiece yellow : yellows) {
				yellow.setVisible(true);
			}
		}
		state = BondState.init;
	}

	public boolean isYellowReturn() {
		return yellowReturn;
	}

	public void setYellowReturn(boolean yellowReturn) {
		this.yellowReturn = yellowReturn;
	}

	public void setTask(Runnable task) {
		this.task = task;
	}

	public Runnable getTask() {
		return task;
	}
	
	public void setBond(boolean isBond) {
		this.isBond = isBond;
	}

	public boolean isBond() {
		return isBond;
	}

	/**
	 * Returns the item to hint for the current state. Rely, and yellowReturn while the widget is
	 * hidden, fall through to none.
	 */
	public ItemEnum tip() {
		if (this.state == BondState.rely) {
			// waiting on another bond: no hint
		} else if (this.state == BondState.init) {
			if (isBond) {
				return ItemEnum.stick;
			}
			return ItemEnum.light;
		} else if (this.state == BondState.yellow) {
			return ItemEnum.hand;
		} else if (this.state == BondState.yellowReturn) {
			if (this.widget.isVisible()) {
				return ItemEnum.hand;
			}
		} else if (this.state == BondState.black) {
			return ItemEnum.light;
		} else if (this.state == BondState.green) {
			return ItemEnum.lotion;
		}
		return ItemEnum.none;
	}


	/**
	 * Only the first pointer counts. Dragging also calls handleClick, so a swipe clears every
	 * piece it crosses.
	 */
	class BondLisener extends InputListener {

		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			if (pointer != 0) {
				return false;
			}
			handleClick(x, y);
			return true;
		}

		@Override
		public void touchDragged(InputEvent event, float x, float touchY, int pointer) {
			if (pointer != 0) {
				return;
			}
			handleClick(x, touchY);
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			if (pointer != 0) {
				return;
			}
			// touchUp only clears the focus flag. Within this class, the flag is set true only
			// through its setter.
			containInStageFoucus = false;
		}
	}

	@Override
	public void dispose() {
	}


}
