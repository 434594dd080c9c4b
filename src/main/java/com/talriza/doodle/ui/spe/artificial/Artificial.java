/*
 * Drives a staged tap-to-clear puzzle on one scene object: touches and drags on it are hit-tested
 * against yellow, black and green piece actors, and the current item decides which pieces a touch
 * clears. Clearing a group reveals the next group, activates one of the two draggable
 * ArtificialWidget blocks or the SpringWidget, and sends study prompts to the screen. When both
 * blocks have been dropped on the plate, the EleWidget is armed, and canEletric gates the electric
 * touch that ends the scene. The piece lists must be supplied through the setters before
 * handleClick, afterPut or the finish checks run, and every black and green list needs at least
 * four entries.
 */
package com.talriza.doodle.ui.spe.artificial;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.piece.BlackPiece;
import com.talriza.doodle.ui.piece.GreenPiece;
import com.talriza.doodle.ui.piece.YellowPiece;
import com.talriza.doodle.ui.scene.Scene;
import com.talriza.doodle.ui.spe.Special;

import java.util.List;

public class Artificial extends Special {
	/**
	 * The electric target; afterPut attaches it, and removeWidget sets it to state 1 once both
	 * blocks are finished.
	 */
	private EleWidget eWidget;
	/**
	 * The left yellows are shown at once by setLeftYellow, while the right yellows are attached
	 * only when the left block is removed in removeWidget.
	 */
	private List<YellowPiece> leftYellows;
	private List<YellowPiece> rightYellows;
	
	/**
	 * Indices 0 and 1 form the top group, which afterPut attaches; indices 2 and 3 form the bottom
	 * group, which showBlackBottom attaches.
	 */
	private List<BlackPiece> leftBlacks;
	private List<BlackPiece> rightBlacks;
	
	/**
	 * The same 0–1 top and 2–3 bottom split applies; each green half is attached only after the
	 * matching black half is fully cleared.
	 */
	private List<GreenPiece> leftGreens;
	private List<GreenPiece> rightGreens;
	
	/**
	 * Each block becomes active once every yellow on its side is cleared, and removeWidget tests
	 * whether both are finished.
	 */
	private ArtificialWidget leftWidget;
	private ArtificialWidget rightWidget;
	
	/**
	 * Activated when the top greens are cleared and deactivated when the bottom greens are;
	 * removeWidget moves it onto the scene.
	 */
	private SpringWidget widget;
	/**
	 * With reverse set, the block1/block3 pair goes to rightWidget and block2/block4 to
	 * leftWidget, with rotations of opposite sign, so which field holds which image depends on the
	 * flag.
	 */
	public Artificial(Scene scene,float x, float y, float width, float height,boolean reverse) {
		setBounds(x, y, width, height);
		this.scene=scene;
		eWidget=new EleWidget(this,reverse);
		widget=new SpringWidget(this, reverse);
		if (!reverse) {
			leftWidget=new ArtificialWidget(this, 183,340,362,63,-56.5f, Resource.getGameRegion("block1"),Resource.getGameRegion("block3"), reverse);
			rightWidget=new ArtificialWidget(this, 295,375,325,85,-57.5f, Resource.getGameRegion("block2"),Resource.getGameRegion("block4"), reverse);
		}else{
			rightWidget=new ArtificialWidget(this, 156,38,362,63,56.5f, Resource.getGameRegion("block1"),Resource.getGameRegion("block3"), reverse);
			leftWidget=new ArtificialWidget(this, 73,105,325,85,57.5f, Resource.getGameRegion("block2"),Resource.getGameRegion("block4"), reverse);
		}
		this.addActor(leftWidget);
		this.addActor(rightWidget);
		addListener(new LiverLisener());
		
	}
	
	/**
	 * Darkens each left yellow with black() and attaches it, so the left side can be cleared
	 * straight away.
	 */
	public void setLeftYellow(List<YellowPiece> leftYellows) {
		this.leftYellows = leftYellows;
		for (YellowPiece yellowPiece : leftYellows) {
			yellowPiece.black();
			addActor(yellowPiece);;
		}
		
	}
	/**
	 * Darkens the right yellows but leaves them detached; until removeWidget attaches them,
	 * handleClick skips them because their parent is null.
	 */
	public void setRightYellow(List<YellowPiece> rightYellows) {
		this.rightYellows = rightYellows;
		for (YellowPiece yellowPiece : rightYellows) {
			yellowPiece.black();
		}
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}
	
	/**
	 * Re-arms the bottom half by clearing the finished state of black and green pieces 2 and 3 on
	 * both sides, which makes finishBlackBottom and finishGreenBottom false again. Only the blacks
	 * are attached; the greens follow when those blacks are cleared in handleClick.
	 */
	public void showBlackBottom(){
		leftBlacks.get(2).setFinish(false);
		leftBlacks.get(3).setFinish(false);
		rightBlacks.get(2).setFinish(false);
		rightBlacks.get(3).setFinish(false);
		
		leftGreens.get(2).setFinish(false);
		leftGreens.get(3).setFinish(false);
		rightGreens.get(2).setFinish(false);
		rightGreens.get(3).setFinish(false);
		addActor(leftBlacks.get(2));
		addActor(leftBlacks.get(3));
		addActor(rightBlacks.get(2));
		addActor(rightBlacks.get(3));
	}
	
	/**
	 * Detaches the bottom pieces and resets both bottom flags, so that a later showBlackBottom can
	 * again trigger the green reveal and the SpringWidget deactivation in handleClick.
	 */
	public void hideBlackBottom(){
		removeActor(leftBlacks.get(2));
		removeActor(leftBlacks.get(3));
		removeActor(rightBlacks.get(2));
		removeActor(rightBlacks.get(3));
		
		removeActor(leftGreens.get(2));
		removeActor(leftGreens.get(3));
		removeActor(rightGreens.get(2));
		removeActor(rightGreens.get(3));
		finishBlackBottom=false;
		finishGreenBottom=false;
		scene.getLisener().enableSecondPointer(false);
	}
	
	
	/**
	 * Hit-tests one point, given in this group's coordinates, against every piece that the current
	 * item affects. A piece counts only while it is still attached, so cleared and not-yet-shown
	 * pieces are ignored. Each clear calls combo once, and group completion is checked right after
	 * each removal, so the reveal happens on the touch that clears the last piece. Any other item
	 * does nothing.
	 */
	public void handleClick(float x, float y){
		if (Comman.recentItem==ItemEnum.light) {	
			for (YellowPiece yellowPiece : leftYellows) {
				// point is one shared vector, so it is reset for each piece;
				// parentToLocalCoordinates overwrites it with that piece's local coordinates.
				yellowPiece.parentToLocalCoordinates(point.set(x, y));
				Actor hit = yellowPiece.hit(point.x,point.y, true);
				if (yellowPiece.getParent()!=null&&hit!=null) {
					yellowPiece.finish();
					scene.getScreen().combo();
					removeActor(yellowPiece);
					if (finishLeftYellow()) {
						leftWidget.setActive(true);
						scene.getScreen().handleStudy(0, 0, 886);
					}
				}
			}
			for (YellowPiece yellowPiece : rightYellows) {
				yellowPiece.parentToLocalCoordinates(point.set(x, y));
				Actor hit = yellowPiece.hit(point.x,point.y, true);
				if (yellowPiece.getParent()!=null&&hit!=null) {
					yellowPiece.finish();
					scene.getScreen().combo();
					removeActor(yellowPiece);
					if (finishRightYellow()) {
						rightWidget.setActive(true);
					}
				}
			}
			
			
			for (BlackPiece blackPiece : leftBlacks) {
				blackPiece.parentToLocalCoordinates(point.set(x, y));
				Actor hit = blackPiece.hit(point.x,point.y, true);
				if (blackPiece.getParent()!=null&&hit!=null) {
					blackPiece.finish();
					scene.getScreen().combo();
					removeActor(blackPiece);
					
					// The method reports that the four top blacks are finished now, while the
					// field makes the green reveal and the study call run only once, because later
					// clears keep the method true.
					if (finishBlackTop()&&!finishBlackTop) {
						addActor(leftGreens.get(0));
						addActor(leftGreens.get(1));
						addActor(rightGreens.get(0));
						addActor(rightGreens.get(1));
						scene.getScreen().handleStudy(0, 0, 1413);
						finishBlackTop=true;
						
					}
					// This is checked separately from the top, so the two halves can be completed
					// in either order.
					if (finishBlackBottom()&&!finishBlackBottom) {
						addActor(leftGreens.get(2));
						addActor(leftGreens.get(3));
						addActor(rightGreens.get(2));
						addActor(rightGreens.get(3));
						finishBlackBottom=true;
					}
				}
			}
			// These are the same steps for the right list. Both loops share the once-only flags,
			// so whichever side clears the last piece of a group triggers the reveal.
			for (BlackPiece blackPiece : rightBlacks) {
				blackPiece.parentToLocalCoordinates(point.set(x, y));
				Actor hit = blackPiece.hit(point.x,point.y, true);
				if (blackPiece.getParent()!=null&&hit!=null) {
					blackPiece.finish();
					scene.getScreen().combo();
					removeActor(blackPiece);
					
					if (finishBlackTop()&&!finishBlackTop) {
						addActor(leftGreens.get(0));
						addActor(leftGreens.get(1));
						addActor(rightGreens.get(0));
						addActor(rightGreens.get(1));
						scene.getScreen().handleStudy(0, 0, 1413);
						finishBlackTop=true;
					}
					if (finishBlackBottom()&&!finishBlackBottom) {
						addActor(leftGreens.get(2));
						addActor(leftGreens.get(3));
						addActor(rightGreens.get(2));
						addActor(rightGreens.get(3));
						finishBlackBottom=true;
					}
				}
			}
		} else if (Comman.recentItem==ItemEnum.lotion){
			// Completing the top four greens activates the SpringWidget, and completing the bottom
			// four deactivates it and turns off the second pointer, each once per flag.
			for (GreenPiece blackPiece : leftGreens) {
				blackPiece.parentToLocalCoordinates(point.set(x, y));
				Actor hit = blackPiece.hit(point.x,point.y, true);
				if (blackPiece.getParent()!=null&&hit!=null) {
					blackPiece.finish();
					scene.getScreen().combo();
					removeActor(blackPiece);
					
					if (finishGreenTop()&&!finishGreenTop) {
						widget.setActive(true);
						scene.getScreen().handleStudy(0, 0, 886);
						finishGreenTop=true;
					}
					if (finishGreenBottom()&&!finishGreenBottom) {
						widget.setActive(false);
						scene.getLisener().enableSecondPointer(false);
						finishGreenBottom=true;
					}
				
				}
			}
			for (GreenPiece blackPiece : rightGreens) {
				blackPiece.parentToLocalCoordinates(point.set(x, y));
				Actor hit = blackPiece.hit(point.x,point.y, true);
				if (blackPiece.getParent()!=null&&hit!=null) {
					blackPiece.finish();
					scene.getScreen().combo();
					removeActor(blackPiece);
					
					if (finishGreenTop()&&!finishGreenTop) {
						widget.setActive(true);
						scene.getScreen().handleStudy(0, 0, 886);
						finishGreenTop=true;
					}
					if (finishGreenBottom()&&!finishGreenBottom) {
						widget.setActive(false);
						scene.getLisener().enableSecondPointer(false);
						finishGreenBottom=true;
					}
				}
			}
		}
	}
	
	
	/**
	 * Each flag records that its group's one-time reaction has already run, while the method of
	 * the same name checks whether that group's four pieces are finished right now.
	 */
	private boolean finishGreenBottom=false;
	public boolean finishGreenBottom(){
		return leftGreens.get(2).isFinish()
		&&leftGreens.get(3).isFinish()
		&&rightGreens.get(2).isFinish()
		&&rightGreens.get(3).isFinish();
	}
	private boolean finishBlackBottom=false;
	public boolean finishBlackBottom(){
		return leftBlacks.get(2).isFinish()
				&&leftBlacks.get(3).isFinish()
				&&rightBlacks.get(2).isFinish()
				&&rightBlacks.get(3).isFinish();
	}
	private boolean finishBlackTop=false;
	public boolean finishBlackTop(){
		return leftBlacks.get(0).isFinish()
				&&leftBlacks.get(1).isFinish()
				&&rightBlacks.get(0).isFinish()
				&&rightBlacks.get(1).isFinish();
	}
	private boolean finishGreenTop=false;
	public boolean finishGreenTop(){
		return leftGreens.get(0).isFinish()
				&&leftGreens.get(1).isFinish()
				&&rightGreens.get(0).isFinish()
				&&rightGreens.get(1).isFinish();
	}
	/**
	 * Returns true for an empty list; because && short-circuits, isFinish is not called after the
	 * first unfinished piece.
	 */
	public boolean finishLeftYellow(){
		boolean flag=true;
		for (YellowPiece yellowPiece : leftYellows) {
			flag=flag&&yellowPiece.isFinish();
		}
		return flag;
	}
	public boolean finishRightYellow(){
		boolean flag=true;
		for (YellowPiece yellowPiece : rightYellows) {
			flag=flag&&yellowPiece.isFinish();
		}
		return flag;
	}

	/**
	 * Touch coordinates arrive in this group's local space, which is what handleClick expects. A
	 * pointer other than the first is ignored unless the scene's listener currently allows a
	 * second pointer.
	 */
	class LiverLisener extends InputListener {
		
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer,
				int button) {
			if (pointer!=0&&!scene.getLisener().isSecondPointer()) {
				// Returning false means this pointer gets no drag or up events from this listener.
				return false;
			}
			handleClick(x, y);
			return true;
		}
		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			if (pointer!=0&&!scene.getLisener().isSecondPointer()) {
				return ;
			}
			// Drags are hit-tested as well, so a swipe clears every matching piece it crosses.
			handleClick(x, y);
		}
		
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			if (pointer!=0&&!scene.getLisener().isSecondPointer()) {
				return ;
			}
			containInStageFoucus=false;
		}
		
	}
	/**
	 * Unlike setRightYellow, this stores the list without calling black() on the pieces.
	 */
	public void setRightYellows(List<YellowPiece> rightYellows) {
		this.rightYellows = rightYellows;
	}

	public void setLeftGreens(List<GreenPiece> leftGreens) {
		this.leftGreens = leftGreens;
	}

	public void setRightGreens(List<GreenPiece> rightGreens) {
		this.rightGreens = rightGreens;
	}

	public void setLeftBlacks(List<BlackPiece> leftBlacks) {
		this.leftBlacks = leftBlacks;
	}

	public void setRightBlacks(List<BlackPiece> rightBlacks) {
		this.rightBlacks = rightBlacks;
	}
	
	/**
	 * Each block calls this when it is dropped inside the plate, after setting its own finish
	 * flag, so the both-finished check below already sees it. Removing the left block attaches the
	 * right yellows. Once both blocks are finished, the plate is shown, the SpringWidget moves
	 * onto the scene and is activated, and the EleWidget is set to state 1 so it accepts the
	 * electric item.
	 */
	public void removeWidget(ArtificialWidget widget){
		removeActor(widget);
		
		if (widget==leftWidget) {
			for (YellowPiece yellowPiece : rightYellows) {
				addActor(yellowPiece);
			}
		}
		if (leftWidget.isFinish()&&rightWidget.isFinish()) {
			scene.showPlate(true);
			scene.addActor(this.widget);
			this.widget.setActive(true);
			eWidget.setState(1);
		}
	}


	/**
	 * Attaches the top blacks, sets the SpringWidget to state 1 and inactive, and attaches the
	 * EleWidget; the bottom blacks stay detached until showBlackBottom.
	 */
	public void afterPut() {
		addActor(leftBlacks.get(0));
		addActor(leftBlacks.get(1));
		addActor(rightBlacks.get(0));
		addActor(rightBlacks.get(1));
		widget.setState(1);
		widget.setActive(false);
		addActor(eWidget);
	}
	
	/**
	 * True only when both yellow lists and pieces 0 to 3 of all four black and green lists are
	 * finished; it throws if any of those lists has fewer than four entries.
	 */
	public boolean canEletric(){
		return finishLeftYellow()&&finishRightYellow()
				&&finishBlackBottom()&&finishBlackTop()
				&&finishGreenBottom()&&finishGreenTop();
	}

	/**
	 * removeWidget and its both-finished check use whichever block this field holds at the time.
	 */
	public void setLeftWidget(ArtificialWidget leftWidget) {
		this.leftWidget = leftWidget;
		this.addActor(leftWidget);
	}

	public void setRightWidget(ArtificialWidget rightWidget) {
		this.rightWidget = rightWidget;
		this.addActor(rightWidget);
	}

	/**
	 * Marks this special as finished and ends the scene; EleWidget calls this half a second after
	 * a successful electric touch.
	 */
	public void showE() {
		finish=true;
		scene.finishScene();
		
	}
	
	/**
	 * True while any yellow or black piece is both visible and attached, meaning something can
	 * still be cleared with the light.
	 */
	private boolean hasBlack(){
		for (YellowPiece yellowPiece : leftYellows) {
			if (yellowPiece.isVisible()&&yellowPiece.hasParent()) {
				return true;
			}
		}
		for (YellowPiece yellowPiece : rightYellows) {
			if (yellowPiece.isVisible()&&yellowPiece.hasParent()) {
				return true;
			}
		}
		for (BlackPiece blackPiece : leftBlacks) {
			if (blackPiece.isVisible()&&blackPiece.hasParent()) {
				return true;
			}
		}
		for (BlackPiece blackPiece : rightBlacks) {
			if (blackPiece.isVisible()&&blackPiece.hasParent()) {
				return true;
			}
		}
		return false;
	}
	
	private boolean hasGreen(){
		for (GreenPiece blackPiece : leftGreens) {
			if (blackPiece.isVisible()&&blackPiece.hasParent()) {
				return true;
			}
		}
		for (GreenPiece blackPiece : rightGreens) {
			if (blackPiece.isVisible()&&blackPiece.hasParent()) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Suggests the next item in a fixed priority: light while yellows or blacks remain, then
	 * lotion for greens, then electric when every group is finished, and otherwise the hand for
	 * dragging blocks.
	 */
	@Override
	public ItemEnum tip() {
		if (this.hasBlack()) {
			return ItemEnum.light;
		}
		if (hasGreen()) {
			return ItemEnum.lotion;
		}
		if (canEletric()) {
			return ItemEnum.electric;
		}
		return ItemEnum.hand;
	}
	
}
