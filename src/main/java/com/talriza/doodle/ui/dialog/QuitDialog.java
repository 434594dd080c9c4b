/*
 * Modal "Are you sure?" box for leaving a game level. The no-argument constructor sets only the
 * frame, size and centring; the GameScreen constructor also sets the screen, the font and the yes
 * and no buttons. Yes removes this dialog and the window given through setPreWindow, stops the
 * shout sound, returns to stage selection and sends hideBottomView. No just closes the dialog.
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
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.screen.GameScreen;
import com.talriza.doodle.screen.base.DoctorScreen;
import com.talriza.doodle.ui.button.MiddleButton;

public class QuitDialog extends Dialog {
	
	protected DoctorScreen screen;
	protected BitmapFont font;
	protected Button yes,no;
	protected Window preWindow;
	
	public QuitDialog() {
		super("", new WindowStyle(Resource.getDialogFont(), Color.BLACK, new TextureRegionDrawable(Resource.getUIRegion("dialog"))));
		setSize(433, 277);
		setPosition((800-getWidth())/2, (480-getHeight())/2);
		setModal(true);
		setMovable(false);
		
		setKeepWithinStage(false);
	}
	
	public QuitDialog(final GameScreen gameScreen){
		this();
		screen = gameScreen;
		font = Resource.getSureFont();
		
		// preWindow must be set before yes is pressed, since it is removed without a null check.
		yes = new MiddleButton(85, 30,Resource.getUIRegion("yes"), new Runnable() {
			@Override
			public void run() {
				remove();
				preWindow.remove();
				SoundResource.stopShout();
				// Patient ids start at 1, with 9 per stage. For id 16 the stage is 15/9 = 1 and
				// 15%9 = 6, so the last flag is true for the seventh to ninth patient of a stage.
				screen.getGame().enterSelect((gameScreen.getPatient().getId()-1)/9, false, (gameScreen.getPatient().getId()-1)%9>=6);
				screen.getGame().sendEvent(EventHandler.hideBottomView);
			}
		});
		
		no = new MiddleButton(225, 18,Resource.getUIRegion("no"), new Runnable() {
			@Override
			public void run() {
				remove();
			}
		});
		addActor(yes);
		addActor(no);
	}
	
	public void show(){
		setPosition(getX(), 480);
		// Slides from y 480 down to y 101.5 over 0.3 s.
		addAction(Actions.parallel(Actions.moveTo(getX(), (480-getHeight())/2, 0.3f, Interpolation.circleOut)));
	}
	
	public void setPreWindow(Window preWindow) {
		this.preWindow = preWindow;
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		font.setScale(1f);
		font.setColor(26/255f, 9/255f, 0, 1);
		font.draw(batch, "Are you sure?", getX()+70,getY()+230);
	}
}
