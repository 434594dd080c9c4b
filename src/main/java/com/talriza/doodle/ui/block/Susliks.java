/*
 * A hamster block that rises out of a Hole and is beaten down with the stick. act runs a state
 * machine: the hamster waits in the hole, rises, hovers for 0.8 seconds, then sinks and takes 0.5
 * hp from the patient if blue or 1 hp if brown. Each stick tap while it hovers costs one life, and
 * at zero it dies. With C4 set, a waiting hamster may instead plant a C4 block at the hole's
 * centre.
 */
package com.talriza.doodle.ui.block;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.domain.ItemEnum;

public class Susliks extends Block{
	
	private Animation normal;
	private Animation normalStay;
	private Animation normalDown;
	private TextureRegion hitRegion;
	private float time;
	private float animTime;
	private boolean dead;
	private TextureRegion stay;
	private TextureRegion hp;
	private float life;
	private boolean attack;
	private int state = 0;//0:stay 1:up 2:hover 3:down 4:bomb 
	private int type;//1：蓝色仓鼠 2:农田仓鼠
	private Hole hole;
	/**
	 * Seconds a hamster waits in the hole before it is forced to rise; setMaxWaitTime changes it.
	 */
	private float maxWaitTime = 8;
	private boolean c4;
	private boolean hasBomb;
	
	public Susliks(Hole h,float x,float y,float w,float h2,String colour) {
		scene = h.scene;
		setBounds(h.getX()-1, h.getY()-1, w, h2);
		hp = Resource.getGameRegion("hp");
		if(colour.equals("blue")){
			normal = Resource.getBlueSusUp();
			normalDown = Resource.getBlueSusDwon();
			normalStay = new Animation(0.5f,Resource.getGameRegion("blue1"),Resource.getGameRegion("blue2"));
			hitRegion = Resource.getGameRegion("bluehit");
			life = 12;
			type = 1;
			stay = Resource.getGameRegion("z2");
		}else{
			normal = Resource.getBrwonSusUp();
			normalDown = Resource.getBrownSusDwon();
			normalStay = new Animation(0.5f,Resource.getGameRegion("brown1"),Resource.getGameRegion("brown2"));
			hitRegion = Resource.getGameRegion("brownhit");
			life = 8;
			type = 2;
			stay = Resource.getGameRegion("z1");
		}
		this.hole = h;
		addListener(new SusliksLisener());
	}
	
	
	class SusliksLisener extends InputListener{

		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			// Hits count only while the hamster hovers (state 2), so a rising or sinking hamster
			// cannot be struck.
			if(pointer==0&&Comman.recentItem==ItemEnum.stick&&state==2&&!dead){
				Comman.handleStick = true;
				attack = true;
				life--;
				scene.getScreen().combo();
				if(life<=0){
					dead = true;
					finish = true;
					addAction(Actions.sequence(Actions.fadeOut(1),Actions.removeActor()));
					scene.getBlockList().remove(Susliks.this);
					SoundResource.playSmallDead();
				}
				return true;
			}
			return super.touchDown(event, x, y, pointer, button);
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			// Release ends the hit frame; while sinking, the flag is cleared when the down
			// animation finishes.
			if(state==1||state==2){
				attack = false;
			}
			containInStageFoucus = false;
		}
		
	}
	

	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if(dead){
			batch.draw(hitRegion, getX()-20, getY()+7.8f);
		}else if(state==0||state==4){
			batch.draw(stay, getX(), getY());
		}else if(state==1){
			if(normal.getKeyFrame(animTime)!=null){
				// Each frame is shifted by the offset Resource computes between a reference frame
				// and the current frame.
				Vector2 xy = Resource.getAnimationOffset((TextureAtlas.AtlasRegion)normal.getKeyFrame(0), 
						(TextureAtlas.AtlasRegion)normal.getKeyFrame(animTime), false);
				batch.draw(normal.getKeyFrame(animTime),getX()+xy.x, getY());
			}
		}else if(state==2){
			if(attack){
				batch.draw(hitRegion, getX()-20, getY()+7.8f);
			}else{
				batch.draw(normalStay.getKeyFrame(time, true), getX()-20.5f, getY()+7.8f);
			}
		}else if(state==3){
			if(normalDown.getKeyFrame(animTime)!=null){
				Vector2 xy = Resource.getAnimationOffset((TextureAtlas.AtlasRegion)normalDown.getKeyFrame(100), 
						(TextureAtlas.AtlasRegion)normalDown.getKeyFrame(animTime), false);
				batch.draw(normalDown.getKeyFrame(animTime),getX()+xy.x, getY());
			}
		}
		//绘制生命值
		if(!dead){
			// Pips are 12 pixels apart. For brown, the row moves right 5 pixels per lost life, so
			// at life 6 it starts at x+25. A blue hamster above 8 life draws its first 8 pips
			// unshifted and the rest on a lower row, with pip 8 at x+39 at full life.
			for(int i = 0;i<life;i++){
				if(type==2){
					batch.draw(hp, getX()+i*12+15+(8-life)*5,getY()+20);
				}else{
					if(i<8){
						if(life>8){
							batch.draw(hp, getX()+i*12+15,getY()+20);
						}else{
							batch.draw(hp, getX()+i*12+15+(8-life)*5,getY()+20);
						}
					}else{
						batch.draw(hp, i*12+getX()-57+(12-life)*5,getY()+6);
					}
				}
			
			}
		}
		
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		if(dead){
			return;
		}
		
		if(state==2){
			time+=delta;
			if(time>=0.8f){
				decrease();
			}
		}else if(state==0){
			// There is no branch for state 4, so after planting a bomb the hamster stays put until
			// setState or another caller changes its state.
			if(c4&&!hasBomb){
				// Each frame has a 1 in 700 chance to plant the bomb; otherwise the normal wait
				// logic runs.
				if(random.nextInt(700)==400){
					C4 block = new C4(this,hole.getX()+hole.getWidth()/2f,hole.getY()+hole.getHeight()/2f);
					state=4;
					scene.getBlockList().add(block);
					scene.addActor(block);
					hasBomb = true;
				}else{
					time+=delta;
					// Each frame has a 1 in 280 chance to rise early; otherwise the hamster rises
					// once maxWaitTime has passed.
					if(random.nextInt(280)==10){
						increase();
					}else if(time>=maxWaitTime){
						increase();
					}
				}
			}else{
				time+=delta;
				if(random.nextInt(280)==10){
					increase();
				}else if(time>=maxWaitTime){
					increase();
				}
			}
			
		}else if(state==1){
			animTime+=delta;
			if(normal.isAnimationFinished(animTime)){
				state = 2;
				time=0;
				animTime = 0;
			}
		}else if(state==3){
			animTime+=delta;
			if(normalDown.isAnimationFinished(animTime)){
				state=0;
				time = 0;
				// Putting the hamster back right after the hole in draw order undoes the move to
				// the front made in increase.
				scene.addActorAfter(hole, this);
				animTime = 0;
				scene.getScreen().getPatient().setHp(scene.getScreen().getPatient().getHp()-(type==1?0.5f:1f));
				attack = false;
			}
		}

	}

	public void increase() {
		// An index past the child count moves the actor to the end of its parent's list, so the
		// rising hamster draws over its neighbours.
		setZIndex(888);
		state = 1;
		animTime = 0;
		time = 0;
	}
	
	public void decrease() {
		time = 0;
		state = 3;
		animTime = 0;
		// Clearing hasBomb at each sink lets a hamster with C4 plant another bomb on a later wait.
		if(c4){
			hasBomb = false;
		}
	}

	public void setC4(boolean c4) {
		this.c4 = c4;
	}

	public void setState(int state) {
		this.state = state;
		time = 0;
	}
	
	public void setMaxWaitTime(float maxWaitTime) {
		this.maxWaitTime = maxWaitTime;
	}
	
	@Override
	public ItemEnum tip() {
		return ItemEnum.stick;
	}
	
	@Override
	public void dispose() {

	}	
	
}
