/*
 * Modal yes/no box that slides down from the top edge to the centre of an 800x480 stage and prints
 * a centred message. show stores the message and the task; the yes button removes the dialog and
 * then runs that task, while no only removes it. With withCoin the yes button shows a 500 price
 * and a coin icon, otherwise it shows YES.
 */
package com.talriza.doodle.ui.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.screen.base.DoctorScreen;
import com.talriza.doodle.ui.button.MiddleButton;

public class ConfirmDialog extends Dialog {
	
	private BitmapFont font;
	private String message;
	private Runnable task;
	private MiddleButton yes,no;
	
	public ConfirmDialog(DoctorScreen screen) {
		super("", new WindowStyle(Resource.getDialogFont(), Color.BLACK, new TextureRegionDrawable(Resource.getUIRegion("dialog"))));
		font = Resource.getSureFont();
		setSize(433, 277);
		// The box is centred at (800-433)/2 = 183.5 and (480-277)/2 = 101.5.
		setPosition((800-getWidth())/2, (480-getHeight())/2);
		setModal(true);
		setMovable(false);
		
		yes = new MiddleButton(140, 14,Resource.getUIRegion("dconf"), new Runnable(){
			public void run() {
				remove();
				// task is null until show passes one, and then yes only closes the dialog.
				if(task != null)
					task.run();
			}
		});
		yes.setExtraTxtColor(new Color(1,241/255f,0,1));
		
		no = new MiddleButton(345, 218, Resource.getUIRegion("dkuangx"), new Runnable(){
			public void run() {
				remove();
			}
		});
		
		addActor(no);
		addActor(yes);
		setKeepWithinStage(false);
	}
	
	public void show(String message,Runnable task,boolean withCoin){
		this.message = message;
		this.task = task;
		
		if(withCoin){
			yes.setExtraTxt("500", 57, 52, 35);
			yes.setExtra(Resource.getUIRegion("cocoin"), 15, 18);
		}else{
			yes.setExtraTxt("YES", 48, 51, 35);
		}
		
		// The box starts just above the top edge at y 480 and eases down to y 101.5 over 0.3 s.
		setPosition(getX(), 480);
		addAction(Actions.parallel(Actions.moveTo(getX(), (480-getHeight())/2, 0.3f, Interpolation.circleOut)));
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		font.setColor(26/255f, 9/255f, 0, 1);
		font.setScale(1f);
		// The extra 15 px of line spacing is undone right after drawing so it does not stay on the
		// font.
		font.getData().down += 15;
		font.drawWrapped(batch, message, getX()+52, getY()+210, 345, BitmapFont.HAlignment.CENTER);
		font.getData().down -= 15;
	}
}
