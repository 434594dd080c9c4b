/*
 * A drag handle for the bond's widget that replaces the first inherited listener with its own. In
 * the yellow state, a hand drag lifts the widget out of the bond into the scene and brings the
 * patch forward. Dropping it on the plate removes it, and any other drop puts it back in the bond.
 * After the patch calls continueReturn, the bond is in yellowReturn, and dragging the widget back
 * near its start snaps it in and turns the bond black.
 */
package com.talriza.doodle.ui.spe.mouth;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.domain.BondState;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.bond.BondWidget;

public class DirtyMouthWidget extends BondWidget {

	private DirtyMouthBond bond;
	public DirtyMouthWidget(DirtyMouthBond bond, String region, float x, float y, float plateX, float plateY, float plateAngle, boolean canDown) {
		super(bond, region, x, y, plateX, plateY, plateAngle, canDown);
		this.bond = bond;
		super.bond = bond;
		removeListener(getListeners().first());
		addListener(new DirtyMouthWidgetLisener());
	}
	
	public void continueReturn() {
		Comman.recentBondWidget = this;
		setDrawable(new TextureRegionDrawable(heal));
		setSize(heal.getRegionWidth(), heal.getRegionHeight());
		setPosition(getX(), getY());
		bond.setState(BondState.yellowReturn);
		// The current spot is saved as the plate position, so a missed drop in yellowReturn sends
		// the widget back here.
		plateX = getX();
		plateY = getY();
		bond.getScene().showPlate(true);
		bond.getScene().addActor(this);
		setZIndex(getParent().getChildren().size);
	}
	
	class DirtyMouthWidgetLisener extends InputListener{
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			if(pointer!=0){
				return false;
			}
			lastX = Gdx.input.getX();
			// Input y counts down from the top, so subtracting it from 480 makes it count upward
			// like stage y.
			lastY =480- Gdx.input.getY();
			return true;
		}
		
		
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			if(pointer!=0){
				return;
			}
			if(bond.getState()==BondState.yellow&&Comman.recentItem==ItemEnum.hand){
				bond.getScene().showPlate(true);
				// Only the first drag out of the bond detaches the widget. Adding the bond's
				// position turns its local coordinates into scene coordinates, so it keeps its
				// place on screen.
				if(getParent()==bond){
					remove();
					bond.getScene().addActor(DirtyMouthWidget.this);
					setPosition(getX()+bond.getX(), getY()+bond.getY());
					bond.bringPatch();
					bond.getScene().getScreen().combo();
					SoundResource.playChock();
				}
				setZIndex(getParent().getChildren().size);
				float currentX = Gdx.input.getX();
				float currentY = 480-Gdx.input.getY();
				if(Comman.recentItem==ItemEnum.hand){
					Comman.recentBondWidget = DirtyMouthWidget.this;
 					// Screen deltas are divided by the scale factors to get stage units, then
 					// mixed through sin. With sin 0 and SCALE_WIDTH 2, a 10-pixel move right moves
 					// the widget 5 units right.
 					float deltaX = (currentX - lastX)/Comman.SCALE_WIDTH;
					float deltaY = (currentY - lastY)/Comman.SCALE_HEIGHT;
					setPosition(getX()+sin*(deltaY)+deltaX, getY()+deltaY-deltaX*sin);
				}
				lastX = Gdx.input.getX();
				lastY = 480-Gdx.input.getY();
			}else if(bond.getState()==BondState.yellowReturn && Comman.recentItem==ItemEnum.hand){
				
				float currentX = Gdx.input.getX();
				float currentY = 480-Gdx.input.getY();
				if(Comman.recentItem==ItemEnum.hand){
					Comman.recentBondWidget = DirtyMouthWidget.this;
 					float deltaX = (currentX - lastX)/Comman.SCALE_WIDTH;
					float deltaY = (currentY - lastY)/Comman.SCALE_HEIGHT;
					setPosition(getX()+sin*(deltaY)+deltaX, getY()+deltaY-deltaX*sin);
				}
				lastX = Gdx.input.getX();
				lastY = 480-Gdx.input.getY();
			}
		}
		
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			if(pointer!=0){
				return;
			}
			if(bond.getState()==BondState.yellow&&Comman.recentItem==ItemEnum.hand){
				if(bond.getScene().inPlate()){
					remove();
					bond.getScene().showPlate(false);
					bond.getScene().getScreen().combo();
					Comman.recentBondWidget = null;
				}else{
					Vector2 vec = new Vector2(Gdx.input.getX(), Gdx.input.getY());
					bond.getStage().screenToStageCoordinates(vec);
					bond.getScene().showDropEffect(vec.x, vec.y);
					bond.getScene().showPlate(false);
					bond.hidePatch();
					remove(); 
					// Back inside the bond, initX and initY are local to it.
					bond.addActor(DirtyMouthWidget.this);
					setPosition(initX, initY);
				}
			}else if(bond.getState()==BondState.yellowReturn && Comman.recentItem==ItemEnum.hand){
				// The drop snaps only within 25 units either way of the start, measured relative
				// to the bond. With initX 100 and the bond at x 50, a widget x from 125 to 175
				// qualifies.
				if(getX()-bond.getX()>=initX-25&&getX()-bond.getX()<=initX+25&&getY()-bond.getY()>=initY-25&&getY()-bond.getY()<=initY+25){
					remove();
					bond.getScene().getScreen().combo();
					// The bond goes to the back of the scene and the widget returns into it at the
					// black offset before the state turns black.
					bond.setZIndex(0);
					bond.addActor(DirtyMouthWidget.this);
					setPosition(initX+blackX, initY+blackY);
					bond.setState(BondState.black);
					bond.getScene().showPlate(false);
					SoundResource.playChock();
					Comman.recentBondWidget = null;
				}else{
					// A miss sends the widget back to the spot saved by continueReturn.
					setPosition(plateX, plateY);
					Vector2 vec = new Vector2(Gdx.input.getX(), Gdx.input.getY());
					bond.getStage().screenToStageCoordinates(vec);
					bond.getScene().showDropEffect(vec.x, vec.y);
				}
			}
		}
	}

}
