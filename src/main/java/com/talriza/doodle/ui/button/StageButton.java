/*
 * Shows one stage tile on the stage select screen, using the first patient of the stage to decide
 * whether it is unlocked and polling that flag each frame until it turns true. A left press on an
 * unlocked tile grows it by 5%, and releasing shrinks it back. A full click also runs
 * game.enterSelect for this stage once the shrink has finished. A press on a locked tile plays a
 * shake and a disabled sound instead. The inner listener and the button share the handle flag,
 * which tells touchUp whether clicked has already queued the shrink.
 */
package com.talriza.doodle.ui.button;

import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.DoctorGame;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.domain.Patient;
import com.talriza.doodle.ui.action.RunTaskAction;

import java.util.List;

public class StageButton extends Button{
	
	private int stageNo;
	private DoctorGame game;
	private List<Patient> patients;
	private boolean unlock;
	private boolean handle;
	private TextureRegion lock;
	private float width,height,initX,initY;
	
	public StageButton(int stageNo,List<Patient> patients,DoctorGame game,float x,float y){
		super(new ButtonStyle());
		this.stageNo = stageNo;
		this.game = game;
		this.patients = patients;
		// Only the first patient's flag is read, so patients must not be empty.
		unlock = patients.get(0).isUnlock();
		
		// stageNo is zero-based: stageNo 0 picks the region "stage1" or "stage1-lock".
		if(unlock)
			getStyle().up = new TextureRegionDrawable(Resource.getHomeRegion("stage"+(stageNo+1)));
		else
			getStyle().up = new TextureRegionDrawable(Resource.getHomeRegion("stage"+(stageNo+1)+"-lock"));
		setSize(getStyle().up.getMinWidth(), getStyle().up.getMinHeight());
		lock = Resource.getHomeRegion("lock");
		// The natural size is kept so the grow and shrink animations always return to it.
		width = getWidth();
		height = getHeight();
		this.setPosition(x, y);
		initX = getX();
		initY = getY();
		addListener(new StageButtonLisener());
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		if(!unlock){
			// This polls until the tile is unlocked; once it turns true the check stops and the
			// texture is swapped once.
			unlock = patients.get(0).isUnlock();
			if(unlock)
				getStyle().up = new TextureRegionDrawable(Resource.getHomeRegion("stage"+(stageNo+1)));
		}
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if(!unlock){
			// Centres the lock icon: a 100-wide tile with a 40-wide lock draws the lock 30 px in.
			batch.draw(lock, getX()+(getWidth()-lock.getRegionWidth())/2, getY() + (getHeight()-lock.getRegionHeight())/2);
		}
	}
	
	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
		// Only initX is updated here; initY keeps the value read in the constructor.
		this.initX = x;
	}
	
	public float getInitX() {
		return initX;
	}
	
	class StageButtonLisener extends ClickListener{
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			if(button != Buttons.LEFT)
				return false;
			super.touchDown(event, x, y, pointer, button);
			handle = false;
			if(unlock){
				// Moving left by half of the 5% growth keeps the tile centred horizontally.
				addAction(Actions.parallel(Actions.sizeTo(width*1.05f, height*1.05f, 0.05f),Actions.moveBy(-width*0.025f, 0, 0.05f)));
			}else{
				// The shake offsets sum to -2, so the final moveTo back to initX is what restores
				// the position.
				addAction(Actions.sequence(Actions.moveBy(-2, 0, 0.05f),Actions.moveBy(4, 0, 0.05f),Actions.moveBy(-6, 0, 0.05f),Actions.moveBy(4, 0, 0.05f),Actions.moveBy(-6, 0, 0.05f),Actions.moveBy(4, 0, 0.05f),Actions.moveTo(initX, getY(), 0.05f)));
				SoundResource.playBtnDis();
			}
			return true;
		}
		
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			// ClickListener.touchUp calls clicked when the press is released over the button, and
			// clicked sets handle. The shrink below therefore runs only for a press that was
			// dragged off the tile.
			super.touchUp(event, x, y, pointer, button);
			if(!handle && unlock){
				setBounds(initX - width*0.025f, initY, width*1.05f, height*1.05f);
				addAction(Actions.parallel(Actions.sizeTo(width, height, 0.05f),Actions.moveTo(initX, initY, 0.05f)));
			}
		}
		
		@Override
		public void clicked(InputEvent event, float x, float y) {
			if(unlock){
				// Snaps to the full enlarged bounds first in case the 0.05 s grow had not
				// finished, then animates back before entering the stage.
				setBounds(initX - width*0.025f, initY, width*1.05f, height*1.05f);
				addAction(Actions.sequence(Actions.parallel(Actions.sizeTo(width, height, 0.05f),Actions.moveTo(initX, initY, 0.05f)),new RunTaskAction(new Runnable() {
					@Override
					public void run() {
						game.enterSelect(stageNo, true, false);
					}
				})));
				handle = true;
				SoundResource.playEnterStage();
			}
		}
	}
}
