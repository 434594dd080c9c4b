/*
 * Base for sliceable organ pieces. The constructor slides a piece from start to end in 0.2 s, then
 * WaitTask starts a countdown. If no drag comes before the limit, act slides it back, with a life
 * penalty when kind is false. A drag instead flings it away, scores or penalises by kind and swaps
 * to the cut image. Both paths end in RemoveTask, which removes the piece from the scene and frees
 * its Place.
 */
package com.talriza.doodle.ui.smallgame.game3;

import com.talriza.doodle.comman.LineUtil;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.SoundResource;

import java.util.Random;

/**
 * 可切割的部件
 */
public class CuttableWidget extends Widget{
	/**
	 * Direction constants; the constructor stores the chosen one in dir.
	 */
	public static final int LEFT=101;
	public static final int RIGHT=102;
	public static final int UP=103;
	
	protected TextureRegion image;
	protected TextureRegion cutImage;
	protected boolean cut;
	protected int dir;
	protected boolean wait;
	protected SmallGame3Scene scene;
	protected Place place;
	protected float startX;
	protected float startY;
	/**
	 * Seconds spent waiting at the end point. The piece leaves once this passes 3 - level*0.2.
	 */
	protected float waitTime;
	protected boolean containInStageFoucus;
	// 本来应该切掉的还是不该切掉的
	protected boolean kind;
	
	public CuttableWidget(SmallGame3Scene scene, Place place, float startX, float startY, float endX, float endY, float rotation, int dir, boolean kind) {
		this.scene=scene;
		this.place=place;
		this.dir=dir;
		this.startX=startX;
		this.startY=startY;
		this.kind=kind;
		
		// One piece in twelve starts with waitTime at the limit minus one, leaving one second. At
		// level 2 the limit is 2.6 s, so waitTime starts at 1.6.
		if(new Random().nextInt(12)==0){
			waitTime=3-scene.getLevel()*0.2f-1;
		}
		setPosition(startX, startY);
		setRotation(rotation);
		
		addListener(new CuttableWidgetLisener());
		
		// WaitTask runs only after the slide ends, so the countdown never starts mid-slide.
		addAction(Actions.sequence(Actions.moveTo(endX, endY, 0.2f, Interpolation.circleOut),Actions.run(new WaitTask())));
	}
	
	/**
	 * -999 means no touch point has been recorded. touchDown sets the point, and a drag that finds
	 * -999 only records it.
	 */
	protected float lastX=-999;
	protected float lastY=-999;
	
	/**
	 * Clearing wait stops act from timing out a piece that was already flung. The size switches to
	 * the cut region so draw shows the cut image at its own size.
	 */
	private void cut(){
		cut=true;
		wait=false;
		
		scene.cut(this);
		
		setSize(cutImage.getRegionWidth(), cutImage.getRegionHeight());
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		// When the wait passes the limit, a piece with kind false costs 5 life and resets the
		// combo. Either way it slides back to its start in 0.2 s and is then removed.
		if(wait){
			waitTime+=delta;
			if(waitTime>3-scene.getLevel()*0.2f){
				wait=false;
				
				if(!kind ){
					Comman.combo = 0;
					scene.getScreen().getLifebar().life(-5);
					scene.testFail();
				}
				
				Action action=Actions.sequence(Actions.moveTo(startX, startY, 0.2f, Interpolation.circleIn),Actions.run(new RemoveTask()));
				addAction(action);
			}
		}
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		
		Color color=getColor();
		// Alpha is multiplied by parentAlpha so the fadeOut on a flung piece and any parent fade
		// both show.
		batch.setColor(color.r, color.g, color.b, color.a*parentAlpha);
		
		if(cut){
			batch.draw(cutImage, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), 1, 1, getRotation());
		}else{
			batch.draw(image, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), 1, 1, getRotation());
		}
	}
	
	class WaitTask implements Runnable{
		@Override
		public void run() {
			wait=true;
		}
	}
	
	class RemoveTask implements Runnable{
		@Override
		public void run() {
			scene.removeWidget(CuttableWidget.this);
			place.setBusy(false);
		}
	}

	public boolean isCut() {
		return cut;
	}

	class CuttableWidgetLisener extends InputListener{
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			lastX=x;
			lastY=y;
			
			return true;
		}
		
		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			if(cut){
				return;
			}
			
			if(lastX==-999){
				lastX=x;
				lastY=y;
			}else{
				// Cancels the slide-in, a pending WaitTask and any slide-back, so only the fling
				// below moves the piece.
				clearActions();
				
				// The drag step is tripled, and each nonzero axis is raised to at least 20 in size
				// so a tiny swipe still flings visibly. A move of (3, -5) gives (20, -20), while 0
				// stays 0.
				float dx=(float) ((x-lastX)*3);
				float dy=(float) ((y-lastY)*3);
				
				if(dx>0&&dx<20){
					dx=20;
				}else if(dx<0&&dx>-20){
					dx=-20;
				}
				if(dy>0&&dy<20){
					dy=20;
				}else if(dy<0&&dy>-20){
					dy=-20;
				}
				
				addAction(Actions.sequence(Actions.parallel(Actions.fadeOut(0.45f), Actions.moveBy(dx, dy, 0.45f)),Actions.run(new RemoveTask())));
				
				// A piece with kind true costs 10 life, resets the combo and shows the wrong
				// effect. Otherwise the scene's healNum and score each rise by one and the combo
				// grows.
				if(kind){
					Comman.combo = 0;
					scene.getScreen().getLifebar().life(-10);
					scene.getScreen().showWrongEffect();
					
					// The tip and the end check run only while attached to a stage. LineUtil.tmp2
					// is shared scratch and is read at once.
					if(getStage()!=null){
						Vector2 tmp2=LineUtil.tmp2;
						tmp2.set(Gdx.input.getX(), Gdx.input.getY());
						getStage().screenToStageCoordinates(tmp2);
						
						scene.getScreen().getWrongTip().show(tmp2.x, tmp2.y);
						
						SoundResource.playBtnDis();
						scene.testFail();
					}
				}else{
					scene.healNum++;
					scene.setScore(scene.getScore()+1);
					scene.getScreen().combo(true);
					SoundResource.playChock();
				}
				cut();
			}
		}
		
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			// touchUp only clears containInStageFoucus; the flag is otherwise set through its
			// setter.
			containInStageFoucus=false;
		}
	}

	public boolean isContainInStageFoucus() {
		return containInStageFoucus;
	}

	public void setContainInStageFoucus(boolean containInStageFoucus) {
		this.containInStageFoucus = containInStageFoucus;
	}
	
}
