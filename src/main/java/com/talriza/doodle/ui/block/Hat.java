/*
 * A hat enemy that jumps up from below the screen in waves, arcing across while tossing HatThrow
 * blocks, and takes stick hits until it is destroyed. act() waits 2 s below the screen, launches a
 * wave, applies gravity each frame and ends the wave once the hat falls back under Y -180. The
 * listener counts stick taps: six taps in one wave cost a life, swap the texture and block further
 * hits until the next wave. When its lives run out it fades, finishes the scene and removes
 * itself.
 */
package com.talriza.doodle.ui.block;

import com.talriza.doodle.comman.LineUtil;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.action.FinishSceneAction;
import com.talriza.doodle.ui.block.collect.HatCollect;
import com.talriza.doodle.ui.other.HatThrow;
import com.talriza.doodle.ui.scene.Scene;

public class Hat extends Block {

	/**
	 * Velocities are added once per act() call through translate(), not scaled by delta.
	 */
	private float speedY,speedX = -5;
	private int life = 3;								//剩余生命，0为死亡
	/**
	 * Taps still needed to end the current wave; reset to 6 each time a life is lost.
	 */
	private int hitCount = 6;

	private TextureRegion h1,h2,h3,h4;
	private boolean over;								//一波攻击是否已经结束
	private boolean start;								//一波攻击是否已经开始
	private float waitTime;
	private int throwCount;
	
	public Hat(Scene scene)
	{
		this.scene = scene;
		h1 = Resource.getGameRegion("hat1");
		h2 = Resource.getGameRegion("hat2");
		h3 = Resource.getGameRegion("hat3");
		h4 = Resource.getGameRegion("hat4");
		
		setDrawable(new TextureRegionDrawable(h1));
		addListener(new HatLisener());
		
		setPosition(60, -180);
		setSize(h1.getRegionWidth(), h1.getRegionHeight());
	}
	
	@Override
	public void act(float delta)
	{
		super.act(delta);
		if(!start){
			if(waitTime > 2)									//开始
			{
				// The launch heads toward the middle: a hat right of X 400 moves left, otherwise
				// right, starting upward at 11 per frame.
				if(getX() > 400)
					speedX = -5;
				else
					speedX = 5;
				speedY = 11;
				start = true;
				throwCount = 0;
			}else
				waitTime+=delta;
		}else{
			setZIndex(999);
			// Upward speed drops by 15 per second, so the hat rises, peaks and falls back below
			// the screen.
			speedY -= delta * 15;
			translate(speedX, speedY);
			// Throws per wave rise as lives drop: 5 - life allows 2 at full life and 4 at the
			// last. Each frame inside X 100 to 650 has a 1-in-37 chance to throw.
			if(throwCount < 5 - life)
				if(random.nextInt(37) == 0 && getX() >= 100 && getX() <= 650)
				{
					throwCount++;
					HatThrow ht = new HatThrow(scene, getX(), getY());
					scene.addActor(ht);
					scene.getBlockList().add(ht);
				}
			if(getY() < -180)
			{
				// Clearing over here lets the next wave accept hits again.
				over = false;
				start = false;
				waitTime = 0;
			}
		}
	}

	class HatLisener extends InputListener{
		
		@Override
		public boolean touchDown(InputEvent event,float x,float y,int pointer,int button)
		{
			// A stick tap is consumed even after the wave is over, but it only counts while over
			// is false.
			if(Comman.recentItem == ItemEnum.stick && pointer == 0 && life != 0)
			{
				Comman.handleStick = true;
				if(!over)
				{
					// Each counted tap bursts 4 to 6 HatCollect pieces from the touch point toward
					// targets up to 200 units away on each axis.
					int num = 4+random.nextInt(3);
					Vector2 tv = LineUtil.tmp;		//记录下当前触摸位置
					tv.set(Gdx.input.getX(), Gdx.input.getY());
					getStage().screenToStageCoordinates(tv);
					scene.getScreen().combo();
					for(int i=0; i<num; i++)
					{
						HatCollect hc = new HatCollect(scene, tv.x, tv.y, tv.x+random.nextInt(400)-200, tv.y+random.nextInt(400)-200);
						scene.addActor(hc);
					}
					hitCount--;
					if(hitCount == 0)
					{
						over = true;
						life--;
						hitCount = 6;
						switch (life) {
						case 1:
							setDrawable(new TextureRegionDrawable(h3));
							setSize(h3.getRegionWidth(), h3.getRegionHeight());
							break;
						case 2:
							setDrawable(new TextureRegionDrawable(h2));
							setSize(h2.getRegionWidth(), h2.getRegionHeight());
							break;
						case 0:
							setDrawable(new TextureRegionDrawable(h4));
							setSize(h4.getRegionWidth(), h4.getRegionHeight());		
							break;
						}
						if(life == 0)
						{
							// The fade, the scene-finish action and the removal run in sequence on
							// the hat itself; the block-list removal and finishScene() happen at
							// once.
							addAction(Actions.sequence(Actions.fadeOut(0.3f),FinishSceneAction.getInstance(scene, 0),Actions.removeActor()));
							finish = true;
							scene.getBlockList().remove(Hat.this);
							scene.finishScene();
						}
					}
				}
				return true;
			}
			return false;
		}
	}
	
	@Override
	public void dispose() {

	}
	
	@Override
	public ItemEnum tip() {
		return ItemEnum.stick;
	}
	

}
