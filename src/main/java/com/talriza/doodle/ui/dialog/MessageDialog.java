/*
 * Modal message box with a single yes button. show stores the text and an optional task, then
 * slides the box down from y 480 to the vertical centre. Pressing yes removes the dialog and runs
 * the task if one was given. The message is drawn left-aligned and wrapped to 340 px, with 15 px
 * of extra line spacing that is undone after drawing.
 */
package com.talriza.doodle.ui.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.screen.base.DoctorScreen;
import com.talriza.doodle.ui.button.MiddleButton;

/**
 * 没有duration的对话框
 */
public class MessageDialog extends Dialog {
	
	private BitmapFont font;
	private String message;
	private Runnable task;
	private Button yes;
	
	public MessageDialog(DoctorScreen screen) {
		super("", new WindowStyle(Resource.getDialogFont(), Color.BLACK, new TextureRegionDrawable(Resource.getUIRegion("dialog"))));
		font = Resource.getSureFont();
		setSize(433, 277);
		setPosition((800-getWidth())/2, (480-getHeight())/2);
		setModal(true);
		setMovable(false);
		
		yes = new MiddleButton(152, 24,Resource.getUIRegion("yes"), new Runnable(){
			public void run() {
				remove();
				if(task != null)
					task.run();
			}
		});
		
		addActor(yes);
		setKeepWithinStage(false);
	}
	
	public void show(String message,Runnable task){
		this.message = message;
		this.task = task;
		setPosition(getX(), 480);
		// The box ends at (480-277)/2 = 101.5 after 0.3 s of circleOut easing.
		addAction(Actions.parallel(Actions.moveTo(getX(), (480-getHeight())/2, 0.3f, Interpolation.circleOut)));
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		font.setColor(26/255f, 9/255f, 0, 1);
		font.setScale(1f);
		font.getData().down += 15;
		// The text starts 60 px in from the dialog's left edge and 230 px above its bottom edge.
		font.drawWrapped(batch, message, getX()+60, getY()+230, 340);
		font.getData().down -= 15;
	}
}
