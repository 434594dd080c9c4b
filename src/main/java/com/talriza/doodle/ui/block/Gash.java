/*
 * A wound that bleeds until it is treated through a timed state machine. A plug moves it from
 * bleeding to plugged, stick hits then wear down its life through the next two states, and the
 * light finally replaces it with a Scald. act() drives the timers: while bleeding it spawns blood
 * splats every 0.05 s, and any treated state left untouched for more than 3 s falls back a step.
 * damage() hurts the patient only while bleeding, and the Runnable given to setTask is passed on
 * to the Scald created at the end.
 */
package com.talriza.doodle.ui.block;

import com.talriza.doodle.comman.LineUtil;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.block.collect.BloodCollect;
import com.talriza.doodle.ui.other.PlugEffect;
import com.talriza.doodle.ui.scene.Scene;
import com.talriza.doodle.ui.study.Study;

/**
 * 伤口
 *
 */
public class Gash extends Block {
	
	/**
	 * Radius of the blood spiral around the wound centre; it grows by 10 after each full turn and
	 * stops once it reaches 140.
	 */
	private float r = 60;
	/**
	 * Stick hits left in the current state; reset to 3 on every state change and reduced by
	 * Comman.stickLevel per hit.
	 */
	private int life = 3;
	private Runnable task;
	private int state = 0;  //0:血   1:塞    2:贴 3.手术灯
	private Scald genScald;
	private float waitTime,bloodTime;
	private TextureRegion tr1,tr2,tr3,tr4;
	/**
	 * Current spiral angle in degrees; 20 per splat gives one full turn every 18 splats.
	 */
	private float deg;

	public Gash(Scene scene,float x,float y)
	{
		this.scene = scene;

		setPosition(x, y);
		tr1 = Resource.getUIRegion("dcx");
		tr2 = Resource.getUIRegion("dcx2");
		tr3 = Resource.getUIRegion("dcx3");
		tr4 = Resource.getUIRegion("dcx4");
		setSize(tr1.getRegionWidth(), tr1.getRegionHeight());
		setDrawable(new TextureRegionDrawable(tr1));
		addListener(new GashLisener());
	}
	
	@Override
	public void act(float delta)
	{
		super.act(delta);
		if(state == 0)
		{
			bloodTime+=delta;
			// Subtracting instead of zeroing keeps the leftover time, though at most one splat is
			// made per frame.
			if(bloodTime > 0.05f)
			{
				generateDeadBlood();
				bloodTime-=0.05f;
			}
		}else if(state == 1)
		{
			waitTime+=delta;
			if(waitTime > 3)
			{
				reverseState(0);				//手术布还原为血液状态
				SoundResource.playChock();
				scene.getScreen().handleStudy(0,0,Study.GASH_FEI);
				setZIndex(0);
				scene.addActor(new PlugEffect(getX(),getY()));
			}
		}else if(state == 2)
		{
			waitTime+=delta;
			if(waitTime > 3)
			{
				reverseState(0);
				// Together with the +16 from reverseState(0) this gives +8, undoing the -16 and +8
				// shifts of setState(1) and setState(2), so the wound returns to its bleeding
				// position.
				translate(-8, 0);
				SoundResource.playChock();
				scene.getScreen().handleStudy(0,0,Study.GASH_FEI);
				setZIndex(0);
				scene.addActor(new PlugEffect(getX(),getY()));
			}
		}else if(state == 3)
		{
			waitTime+=delta;
			if(waitTime > 3)
			{
				// Falls back only to state 2, with no shift, since setState(3) moved nothing.
				reverseState(2);
				SoundResource.playChock();
				setZIndex(999);
				scene.getScreen().handleStudy(0,0,Study.GASH_DING);
			}
		}
	}
	
	/**
	 * 产生死亡血迹
	 */
	
	public void generateDeadBlood()
	{
		Vector2 start = LineUtil.tmp3;
		start.set(getX() + getWidth()/2, getY() + getHeight()/2);
		deg += 20;
		if(deg >= 360)
		{
			deg -= 360;
			if(r < 140)
				r += 10;
		}
		// Each splat lands on the spiral point plus a jitter of up to 19 units either way on each
		// axis.
		float x = start.x + r * MathUtils.cosDeg(deg) + (random.nextBoolean()? random.nextInt(20):-random.nextInt(20));
		float y = start.y + r * MathUtils.sinDeg(deg) + (random.nextBoolean()? random.nextInt(20):-random.nextInt(20));		
		BloodCollect bb = new BloodCollect(scene, getX() + getWidth()/2, getY() + getHeight()/2, x, y);
		// Keeps blood below other items: a new splat goes right after the newest splat, or, when
		// there is none yet, before the first patch, bond or enemy. It goes on top only when all
		// those lists are empty.
		if(scene.getCollects().size() > 0)
			scene.addActorAfter(scene.getCollects().get(scene.getCollects().size() - 1), bb);
		else {
			if(scene.getPatchList().size() > 0)
				scene.addActorBefore(scene.getPatchList().get(0), bb);
			else if(scene.getBondList().size() > 0)
				scene.addActorBefore(scene.getBondList().get(0), bb);
			else if(scene.getEnemyList().size() > 0)
				scene.addActorBefore(scene.getEnemyList().get(0), bb);
			else
				scene.addActor(bb);
		}
		scene.getCollects().add(bb);
		// Caps splats at 150: adding the 151st drops the one at index 70 from both the list and
		// the stage, so the oldest 70 and the newest ones stay.
		if(scene.getCollects().size() > 150)
		{
			scene.getCollects().remove(70).remove();
		}
	}
	
	@Override
	public void damage(float hurt)
	{
		if(state == 0)
		{
			// The hit is scaled by the normal or hard difficulty factor before it comes off the
			// patient's HP.
			float realHurt = hurt * (scene.getScreen().getPatient().isNormal()?Comman.LEVEL_NORMAL_GASH_DAMAGE:Comman.LEVEL_HARD_GASH_DAMAGE);
			scene.getScreen().getPatient().setHp(scene.getScreen().getPatient().getHp() - realHurt);
		}
	}
		
	class GashLisener extends InputListener{

	
		@Override
		public boolean touchDown(InputEvent event,float x,float y,int pointer,int button)
		{
			if(pointer != 0) return false;
			if(state == 0)
			{
				if(Comman.recentItem == ItemEnum.plug)
				{
					setState(state+1);
					scene.getScreen().handleStudy(0,0,Study.GASH_DU);
					setZIndex(999);
					SoundResource.playChock();
					waitTime = 0;
				}
			}else if(state == 1)
			{
				if(Comman.recentItem == ItemEnum.stick)
				{
					// With a stick level of 1 this takes three hits; each hit also resets
					// waitTime, so steady tapping keeps the 3-second fallback from firing.
					life -= Comman.stickLevel;
					if(life <= 0)
					{
						setState(state+1);
					}
					waitTime = 0;
					Comman.handleStick = true;
					scene.getScreen().combo();
				}
			}else if(state == 2)
			{
				if(Comman.recentItem == ItemEnum.stick)
				{
					life -= Comman.stickLevel;
					if(life <= 0)
					{
						setZIndex(0);
						setState(state+1);
						scene.getScreen().handleStudy(0,0,Study.GASH_RU);
					}
					waitTime = 0;
					scene.getScreen().combo();
					Comman.handleStick = true;
				}
			}
			return true;
		}

		@Override
		public void touchDragged(InputEvent event,float x,float y,int pointer)
		{
			if(pointer != 0) return;
			if(state == 3)
			{
				if(Comman.recentItem == ItemEnum.light)
				{
					finish = true;
					state++;
					// The Scald joins the block list and is placed right after the wound in draw
					// order; it fades in while the wound fades out and removes itself.
					genScald = new Scald(scene,getX()+30,getY()+28);				//手术布
					scene.getBlockList().add(genScald);
					genScald.getColor().a = 0;
					scene.addActorAfter(Gash.this, genScald);
					genScald.addAction(Actions.fadeIn(0.3f));
					addAction(Actions.sequence(Actions.fadeOut(0.3f),Actions.removeActor()));
					genScald.setTask(task);
					scene.getBlockList().remove(Gash.this);
					scene.getScreen().handleStudy(0,0,Study.GASH_SHAO);
					scene.getScreen().combo();
				}
			}
		}

		@Override
		public void touchUp(InputEvent event,float x,float y,int pointer,int button)
		{
			if(pointer == 0)
				containInStageFoucus = false;
		}
	}

	/**
	 * Same as setState but with the shifts needed for backward moves; the act() timers use this,
	 * while forward moves from input use setState.
	 */
	public void reverseState(int state)
	{
		this.state = state;																		//伤口状态
		life = 3;																				//伤口状态初始血量
		waitTime = 0;																			//计时
		switch (state) {
			case 0:
				setDrawable(new TextureRegionDrawable(tr1));
				setSize(tr1.getRegionWidth(), tr1.getRegionHeight());
				translate(16, 0);
				break;
			case 1:
				setDrawable(new TextureRegionDrawable(tr2));
				setSize(tr2.getRegionWidth(), tr2.getRegionHeight());
				translate(-8, 0);
				break;
			case 2:
				setDrawable(new TextureRegionDrawable(tr3));
				setSize(tr3.getRegionWidth(), tr3.getRegionHeight());
				break;
		}
	}

	/**
	 * Horizontal offsets relative to bleeding after each forward step: plugged -16, stuck -8, lit
	 * -8, since case 3 does not move.
	 */
	public void setState(int state)
	{
		this.state = state;
		life = 3;
		waitTime = 0;
		switch (state) {
		case 0:
			setDrawable(new TextureRegionDrawable(tr1));
			setSize(tr1.getRegionWidth(), tr1.getRegionHeight());
			translate(16, 0);
			break;
		case 1:
			setDrawable(new TextureRegionDrawable(tr2));
			setSize(tr2.getRegionWidth(), tr2.getRegionHeight());
			translate(-16, 0);
			break;
		case 2:
			setDrawable(new TextureRegionDrawable(tr3));
			setSize(tr3.getRegionWidth(), tr3.getRegionHeight());
			translate(8, 0);
			break;
		case 3:
			setDrawable(new TextureRegionDrawable(tr4));
			setSize(tr4.getRegionWidth(), tr4.getRegionHeight());
			break;
		}
	}
	
	public void setTask(Runnable task) {
		this.task = task;
	}
	
	public Scald getGenScald() {
		return genScald;
	}
	
	@Override
	public void dispose() {

	}
	
	/**
	 * Hint for the item that advances the current state; once the light has been used (state 4),
	 * the parent's hint is returned.
	 */
	@Override
	public ItemEnum tip() 
	 {
		switch (state) {
		case 0:
			return ItemEnum.plug;
		case 1:
			return ItemEnum.stick;
		case 2:
			return ItemEnum.stick;
		case 3:
			return ItemEnum.light;
		default:
			break;
		}
		return super.tip();
	 }

}
