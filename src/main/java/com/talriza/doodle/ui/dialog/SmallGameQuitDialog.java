/*
 * Quit confirmation for a small game. On yes it closes this box and the previous window, sends the
 * game back to selection for the current game number, and hides the bottom view; on no it only
 * closes the box. The superclass's no-argument constructor runs implicitly before the buttons are
 * added, and show() slides the box down from above the stage.
 */
package com.talriza.doodle.ui.dialog;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.talriza.doodle.EventHandler;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.screen.SmallGameScreen;
import com.talriza.doodle.ui.button.MiddleButton;

public class SmallGameQuitDialog extends QuitDialog {

	public SmallGameQuitDialog(final SmallGameScreen sc) {
		this.screen = sc;
		this.font = Resource.getSureFont();
		yes= new MiddleButton(85, 30, Resource.getUIRegion("yes"),new Runnable() {
			@Override
			public void run() {
				remove();
				// preWindow must be set through setPreWindow before yes is pressed; the game
				// number is read when the button fires, not when the dialog is built.
				preWindow.remove();
				sc.getGame().enterSelect(sc.getGameNo(),false,true);
				screen.getGame().sendEvent(EventHandler.hideBottomView);
			}
		});
		no = new MiddleButton(225, 18, Resource.getUIRegion("no"),new Runnable() {
			@Override
			public void run() {
				remove();
			}
		});
		addActor(yes);
		addActor(no);
	}

	@Override
	public void show() {
		setPosition(getX(), 480);
		addAction(Actions.parallel(Actions.moveTo(getX(), (480-getHeight())/2, .3f,Interpolation.circleOut)));
	}

	@Override
	public void setPreWindow(Window preWindow) {
		this.preWindow = preWindow;
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		font.setScale(1);
		font.setColor(0.101960786f, 0.03529412f, 0,1);
		font.draw(batch, "Are you sure?",getX()+70,getY()+230);
	}
}
