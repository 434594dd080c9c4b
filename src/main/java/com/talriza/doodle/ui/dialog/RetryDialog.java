/*
 * Modal confirmation box that shows "Are you sure?" over a dialog frame. On yes it closes itself
 * and a previously shown window, restarts the game screen and hides the bottom view; on no it only
 * closes itself. The no-argument constructor builds and centres the frame, the screen constructor
 * adds the two buttons, and show() slides the box down from above the 480-high stage.
 */
package com.talriza.doodle.ui.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.EventHandler;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.screen.GameScreen;
import com.talriza.doodle.screen.base.DoctorScreen;
import com.talriza.doodle.ui.button.MiddleButton;

public class RetryDialog extends Dialog {

	protected DoctorScreen screen;
	
	protected Window preWindow;
	
	protected BitmapFont font;
	
	protected Button yes,no;
	
	public RetryDialog(final GameScreen sc) {
		this();
		this.screen = sc;
		this.font = Resource.getSureFont();
		yes= new MiddleButton(65, 24, Resource.getUIRegion("yes"),new Runnable() {
			@Override
			public void run() {
				// Both windows leave the stage before reTry runs, and preWindow must already be
				// set through setPreWindow when yes is pressed.
				remove();
				preWindow.remove();
				sc.reTry();
				screen.getGame().sendEvent(EventHandler.hideBottomView);
			}
		});
		no = new Button(new TextureRegionDrawable());
		no = new MiddleButton(215, 18, Resource.getUIRegion("no"),new Runnable() {
			@Override
			public void run() {
				remove();
			}
		});
		addActor(yes);
		addActor(no);
	}
	
	
	public RetryDialog() {
		super("", new WindowStyle(Resource.getDialogFont(), Color.BLACK, new TextureRegionDrawable(Resource.getUIRegion("dialog"))));
		setSize(433, 277);
		// Centres the 433x277 box on an 800x480 stage: x = (800-433)/2 = 183.5, y = (480-277)/2 =
		// 101.5.
		setPosition((800-getWidth())/2, (480-getHeight())/2);
		setModal(true);
		setMovable(false);
		setKeepWithinStage(false);
	}

	public void show() {
		// Starting at y = 480 puts the box just above the stage top, which
		// setKeepWithinStage(false) allows; it then eases down to y = 101.5 over 0.3 s.
		setPosition(getX(), 480);
		addAction(Actions.parallel(Actions.moveTo(getX(), (480-getHeight())/2, .3f,Interpolation.circleOut)));
	}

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
