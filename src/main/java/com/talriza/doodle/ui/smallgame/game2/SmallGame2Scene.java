/*
 * Runs a catch game scene: balls spawn on a timer and C4 charges drop from the top. Each frame,
 * act tests them against fixed fail blocks and one success block, and changes life, score and
 * combo through the owning screen. Elapsed play time sets the level, which sets the spawn rate,
 * the C4 chance and, from level 4, a sideways sway of all blocks tracked in plateX. init must run
 * before each round to clear spawned actors, undo the sway and reset counters. removeWidget and
 * removeC4 let spawned actors drop themselves from the collision lists.
 */
package com.talriza.doodle.ui.smallgame.game2;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.LineUtil;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.screen.SmallGameScreen;
import com.talriza.doodle.ui.smallgame.SmallGameScene;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SmallGame2Scene extends SmallGameScene {
	// 球
	private List<BodyWidget> widgets=new ArrayList<BodyWidget>();
	// 挡板
	private List<FailBlock> fails=new ArrayList<FailBlock>();
	// C4炸药
	private List<DropC4> c4s=new ArrayList<DropC4>();
	// 板子
	private List<SuccessBlock> success=new ArrayList<SuccessBlock>();
	/**
	 * Seconds since the last spawn. The spawn step subtracts one interval at a time, so any
	 * remainder carries over to the next frame.
	 */
	private float time;
	/**
	 * Sideways offset shared by every block and by both base images. The sway at level 4 and above
	 * keeps it near the range -200 to 200.
	 */
	private float plateX;
	private boolean plateDir=true;
	private Random random=new Random();
	/**
	 * Count of balls taken in by the success block this round; read through getHealNum.
	 */
	private int healNum;
	/**
	 * Seconds played this round; act uses it to choose the level.
	 */
	private float totalTime;
	
	private TextureRegion bg;
	private TextureRegion bot1;
	private TextureRegion bot2;
	
	/**
	 * Best score and combo across rounds. They are statics, so every scene instance shares them,
	 * and they are updated only when life falls to zero or below.
	 */
	public static int maxScore;
	public static int maxCombo;
	
	@Override
	public SmallGameScreen getScreen() {
		return screen;
	}

	public SmallGame2Scene(SmallGameScreen screen) {
		this.screen = screen;
		
		// The scene is a fixed 800x480 area, and the block bounds below use those coordinates with
		// rotation in degrees.
		setBounds(0, 0, 800, 480);
		//左板
		fails.add(new FailBlock(44, -5, 20, 12, 75));
		fails.add(new FailBlock(42, 6, 200, 10, 2.5f));
		fails.add(new FailBlock(240, 13, 30, 11, 85.5f));
		fails.add(new FailBlock(212, 42, 30, 9, 0));
		fails.add(new FailBlock(222, 42, 23, 9, 90));
		//右板
		fails.add(new FailBlock(756, -5, 15, 10, 97));
		fails.add(new FailBlock(519, 12, 232, 10, -2.5f));
		fails.add(new FailBlock(528, 12, 25, 10, 87.5f));
		fails.add(new FailBlock(521, 32, 24, 8, 1.5f));
		fails.add(new FailBlock(545, 32, 24, 10, 86.5f));
		
		for (FailBlock failBlock : fails) {
			addActor(failBlock);
		}
		//主板
		success.add(new SuccessBlock(240, 39, 280, 10, -2.5f));
		
		for (SuccessBlock successBlock : success) {
			addActor(successBlock);
		}
	}
	
	public void init(){
		for (FailBlock failBlock : fails) {
			failBlock.init();
		}
		for (SuccessBlock successBlock : success) {
			successBlock.init();
		}
		
		// Each spawned ball and C4 is removed from the scene before the lists are cleared, so it
		// leaves both the actor tree and the collision loops.
		for (BodyWidget widget : widgets) {
			widget.remove();
		}
		
		for (DropC4 c4 : c4s) {
			c4.remove();
		}
		
		healNum=0;
		widgets.clear();
		c4s.clear();
		
		// Walks the children from the end because remove shifts later indices; a forward walk
		// would skip the actor after each removed effect.
		for (int i = getChildren().size-1; i >= 0; i--) {
			Actor actor=getChildren().get(i);
			if(actor instanceof BombEffect){
				actor.remove();
			}
		}
		
		// 取得背景图
		bg=Resource.getGameRegion("bg");
		
		bot1=Resource.getGameRegion("bot1");
		bot2=Resource.getGameRegion("bot2");
		
		level=1;
		score=0;
		
		// Shifts the blocks back by the current sway before plateX is zeroed. In the other order
		// they would stay offset from the base images by the old sway.
		for (FailBlock failBlock : fails) {
			failBlock.translate(-plateX, 0);
		}
		
		for (SuccessBlock successBlock : success) {
			successBlock.translate(-plateX, 0);
		}
		
		plateX=0;
		
		time=0;
		totalTime=0;
		plateDir=random.nextBoolean();
		countTime=0;
		
	}
	
	@Override
	public void act(float delta) {
		totalTime+=delta;
		// 难度调整
		if(totalTime>160){
			level=5;
		}else if(totalTime>100){
			level=4;
		}else if(totalTime>55){
			level=3;
		}else if(totalTime>20){
			level=2;
		}
		
		// 如果球与挡板碰撞
		for (BodyWidget widget : widgets) {
			// Only balls in states 0, 2 or 3 are tested. A ball in state 3 still calls knock but
			// costs no life.
			if(widget.getState()==0||widget.getState()==2||widget.getState()==3){
				for (FailBlock failBlock : fails) {
					if(LineUtil.isWidgetIntersect(widget, failBlock, 1f)){
						widget.knock();
						// Type 1 balls cost 2 life and other types cost 3. Either branch breaks at
						// the first block hit, so a ball loses life at most once per frame.
						if(widget.getType()==1&&widget.getState()!=3){
							// 生命损失
							screen.getLifebar().life(-2);
							SoundResource.playKnock();
							// 测试是否游戏结束
							testFail();
							break;
						}else{
							if(widget.getState()!=3){
								screen.getLifebar().life(-3);
								SoundResource.playKnock();
								// 测试是否游戏结束
								testFail();
							}
							break;
						}
					}
				}
			}
		}
		
		// 如果球与板子碰撞
		for (BodyWidget widget : widgets) {
			// A ball in state 0 or 2 that touches the success block is taken in. Type 1 adds level
			// points and other types add 1.5 times level, for example 6 at level 4.
			if(widget.getState()==0||widget.getState()==2){
				for (SuccessBlock successBlock : success) {
					if(LineUtil.isWidgetIntersect(widget, successBlock, 1f)){
						SoundResource.playChock();
						widget.goIn();
						screen.combo(false);
						if(widget.getType()==1){
							healNum++;
							score+=1*level;
							break;
						}else{
							healNum++;
							score+=1.5f*level;
							break;
						}
					}
				}
			}
		}
		// 如果C4碰撞
		for (DropC4 c4 : c4s) {
			// A C4 in state 0 that touches any fail block is handed to dead, and the first hit
			// ends the search for that C4.
			for (FailBlock failBlock : fails) {
				if(c4.getState()==0){
					if(LineUtil.isWidgetIntersect(c4, failBlock, 1f)){
						c4.dead();
						break;
					}
				}
			}
		}
		
		// 如果C4与板碰撞，则爆炸
		for (int i = c4s.size()-1; i >= 0; i--) {
			DropC4 c4=c4s.get(i);
			// A C4 in state 0 that touches the success block costs 8 life, plays the blast and
			// adds a BombEffect at its x. It then runs the same end check as testFail, or shows
			// the wrong effect if life remains.
			if(c4.getState()==0){
				for (SuccessBlock successBlock : success) {
					if(LineUtil.isWidgetIntersect(c4, successBlock, 1f)){
						// 生命损失
						screen.getLifebar().life(-8);
						SoundResource.playC4();
						addActor(new BombEffect(this, c4.getX()));
						// 判断是否死亡
						if(screen.getLifebar().getLife()<=0){
							screen.failWindow();
							if(score>maxScore){
								maxScore=(int) score;
							}
							if(Comman.maxCombo>maxCombo){
								maxCombo=Comman.maxCombo;
							}
						}else{
							screen.showWrongEffect();
						}
						// C4爆炸
						c4.in();
						break;
					}
				}
			}
		}
		// Advanced after all collision checks, and super.act then lets the children move for this
		// frame.
		countTime+=delta;
		super.act(delta);
		
		time+=delta;
		
		// At most one spawn happens per frame, because time drops by only one interval. The
		// intervals are 2 s, 1 s, 1 s, 0.5 s and 0.3 s for levels 1 to 5; at level 4, time 0.6
		// spawns once and keeps 0.1.
		if(level==1){
			if(time>=2){
				newWidget();
				time-=2;
			}
		}else if(level==2){
			if(time>=1){
				newWidget();
				time-=1;
			}
		}else if(level==3){
			if(time>=1){
				// nextInt(6)==1 adds a C4 on one spawn in six at levels 3 and 4, and
				// nextInt(10)==1 on one in ten at level 5.
				if(random.nextInt(6)==1){
					newC4();
				}
				newWidget();
				time-=1;
			}
		}else if(level>=4){
			if(level==4){
				if(time>=0.5f){
					if(random.nextInt(6)==1){
						newC4();
					}
					newWidget();
					time-=0.5f;
				}
			}else if(level==5){
				if(time>=0.3f){
					if(random.nextInt(10)==1){
						newC4();
					}
					newWidget();
					time-=0.3f;
				}
			}
			// 挡板轻微晃动
			if(plateDir){
				plateX+=1f*SmallGameScreen.rate;
				
				// 全体挡板位移
				for (FailBlock failBlock : fails) {
					failBlock.translate(1f*SmallGameScreen.rate, 0);
				}
				
				for (SuccessBlock successBlock : success) {
					successBlock.translate(1f*SmallGameScreen.rate, 0);
				}
				
				if(plateX>=200){
					plateDir=false;
				}
			}else{
				plateX-=1f*SmallGameScreen.rate;
				
				// 全体挡板位移
				for (FailBlock failBlock : fails) {
					failBlock.translate(-1f*SmallGameScreen.rate, 0);
				}
				
				for (SuccessBlock successBlock : success) {
					successBlock.translate(-1f*SmallGameScreen.rate, 0);
				}
				
				if(plateX<=-200){
					plateDir=true;
				}
			}
		}
	}
	
	/**
	 * Opens the fail window once life is zero or below, and keeps the higher of the current and
	 * best values for score and combo.
	 */
	public void testFail() {
		if(screen.getLifebar().getLife()<=0){
			screen.failWindow();
			if(score>maxScore){
				maxScore=(int) score;
			}
			if(Comman.maxCombo>maxCombo){
				maxCombo=Comman.maxCombo;
			}
		}
	}
	
	public void removeWidget(BodyWidget widget){
		widgets.remove(widget);
	}
	
	public void removeC4(DropC4 c4){
		c4s.remove(c4);
	}
	
	private void newWidget(){
		// Ball type is a random value from 1 to 4.
		BodyWidget widget=new BodyWidget(this, random.nextInt(4)+1);
		
		widgets.add(widget);
		addActor(widget);
	}
	
	private void newC4(){
		// The C4 starts at the top edge (y 480) at x = 245 + 0..139 + plateX, so it follows the
		// swayed success block; nextInt 70 with plateX -50 gives 265. The last value lies between
		// -2 and 2.
		DropC4 c4=new DropC4(this, 245+random.nextInt(140)+plateX, 480, random.nextFloat(), -(4+random.nextFloat()*2), random.nextBoolean()?2*random.nextFloat():-2*random.nextFloat());
		c4s.add(c4);
		addActor(c4);
	}
	
	public float getPlateX() {
		return plateX;
	}

	/**
	 * The background is drawn opaque with blending off. bot1 goes behind the children and bot2
	 * over them in the scene colour, and both follow plateX so they stay under the swaying blocks.
	 */
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// 后景
		batch.disableBlending();
		batch.draw(bg, 0, 0);
		batch.enableBlending();
		
		// 底座1
		batch.draw(bot1, 25+plateX, 0);
		super.draw(batch, parentAlpha);
		// 底座2
		batch.setColor(getColor());
		batch.draw(bot2, 25+plateX, 0);
	}

	public int getHealNum() {
		return healNum;
	}
	
	
}
