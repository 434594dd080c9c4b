/*
 * Holds one level's play field as a single widget group: a background region that may be taller
 * than the 480-high view, an optional foreground, a plate, and the bonds, blocks, patches, fogs,
 * collects, hide wounds, enemies and special object passed in through setters, each added as a
 * child actor. Each visible frame, act tilts the group vertically from the accelerometer, clamped
 * to the background. It shifts the screen's knitting points and any dragged patch or bond by the
 * same distance. While the screen is touched, it then times held scissors or light use and fires
 * CommanUtil effects. finishScene checks every list and either moves the screen to the next scene
 * or installs the next Step's objects. bondList, blockList, enemyList, collects and stepList start
 * null, so their setters must run before act, finishScene or dispose use them.
 */
package com.talriza.doodle.ui.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Disposable;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.CommanUtil;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.domain.BondState;
import com.talriza.doodle.domain.Step;
import com.talriza.doodle.screen.GameScreen;
import com.talriza.doodle.ui.block.Block;
import com.talriza.doodle.ui.block.HideWoundBlock;
import com.talriza.doodle.ui.block.Injectable;
import com.talriza.doodle.ui.block.Patch;
import com.talriza.doodle.ui.block.PoisionFog;
import com.talriza.doodle.ui.block.collect.BloodCollect;
import com.talriza.doodle.ui.block.collect.CollectBlock;
import com.talriza.doodle.ui.bond.Bond;
import com.talriza.doodle.ui.enemy.Enemy;
import com.talriza.doodle.ui.lisener.SceneLisener;
import com.talriza.doodle.ui.other.Plate;
import com.talriza.doodle.ui.spe.Special;
import com.talriza.doodle.ui.study.Study;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 游戏场景,游戏的所有地方全在他里面展现
 */
public class Scene extends WidgetGroup implements Disposable{
	/**背景图片*/
	private TextureRegion backGroundTexture;
	/**叠加在背景上的前景图*/
	private TextureRegion backBase;
	/**
	 * Offset of the foreground image from the scene origin; set by setBackBase and added to the
	 * scene position in draw.
	 */
	public float baseX;
	public float baseY;
	/**表示这关是否结束*/
	public boolean finish;
	/**子弹列表*/
	private List<Bond> bondList;
	/**积赘物列表*/
	protected List<Block> blockList;
	/**膏药列表*/
	private List<Patch> patchList;
	/**毒雾列表*/
	private List<PoisionFog> fogList;
	/**普通敌人列表*/
	private List<Enemy> enemyList;
	/**盘子*/
	private Plate plate;
	/**屏幕*/
	private GameScreen screen;
	/**隐藏伤口列表*/
	private List<HideWoundBlock> hideWounds = new ArrayList<HideWoundBlock>();
	/**注射列表*/
	private List<Injectable> injects = new ArrayList<Injectable>();
	/**特殊物体*/
	private Special spe;
	/**道具持续使用了多久*/
	public float itemUseTime;
	public float sawTime;
	/**流血计时*/
	public float itemBloodTime;
	/**场景监听*/
	protected SceneLisener lisener;
	/**是否使用了布*/
	public boolean useCloth;
	/**剧情关剩余的步骤*/
	private List<Step> stepList;
	/**是否可移动*/
	public boolean moveAble = true;
	/**需要清理的物体列表*/
	private List<CollectBlock> collects;
	/**提示*/
	private List<String> tips = new ArrayList<String>();
	/**提示教程*/
	private Study study;
	
	/**
	 * The size starts at 800x480 until setBackGroundTexture enlarges it. The plate is added as the
	 * first child, so actors added later draw above it.
	 */
	public Scene(GameScreen screen){
		this.screen = screen;
		lisener = new SceneLisener(this);
		addListener(lisener);
		setSize(800, 480);
			
		plate = new Plate();
		addActor(plate);
	}
	
	@Override
	public void act(float delta) {
		//只有可见的时候才算动
		if(isVisible()){
			//如果可移动
			if(moveAble){
				//加速器判断屏幕移动
				float accelerometerX = Gdx.input.getAccelerometerX();
				//如果移动超过一定范围
				if(Math.abs(accelerometerX)>0.13f){
					//移动距离
					float moveY = accelerometerX*2.2f;
					//移动,最关键的是不要让移动的高度超过背景的高度
					this.setY(this.getY()-moveY);
					// The scene's y is kept between 0 and -(backgroundHeight-480). When it is
					// clamped, moveY is corrected to the distance actually moved. For example,
					// y=-10 and moveY=-22 give y=12, so moveY becomes -10 and y becomes 0.
					if(this.getY()>0){
						moveY += this.getY();
						this.setY(0);
					}
					// Lower clamp. With a 600-high background the limit is -120; from y=-115 and
					// moveY=22, y reaches -137, so moveY becomes 22-17=5 and y becomes -120.
					if(this.getY()<-(backGroundTexture.getRegionHeight()-480f)){
						moveY -= -(backGroundTexture.getRegionHeight()-480f) - this.getY();
						this.setY(-(backGroundTexture.getRegionHeight()-480f));
					}
					//修改下一次可绘制的新结点的y坐标
					Iterator<Vector2> iterator = screen.getKnittingPoints().iterator();
					// Knitting points move with the scene content, scaled by Comman.SCALE_HEIGHT.
					while(iterator.hasNext()){
						iterator.next().y -=moveY*Comman.SCALE_HEIGHT;
					}
					//如果有当前膏药
					if(Comman.recentPatch!=null){
						// The scene moved by -moveY, so shifting a child by +moveY keeps it at the
						// same screen position under the finger.
						Comman.recentPatch.setY(Comman.recentPatch.getY()+moveY);
					}
					//如果子弹存在并且正在被拖拽
					if(Comman.recentBondWidget!=null&&Comman.recentBondWidget.isDrag()){
						Comman.recentBondWidget.setY(Comman.recentBondWidget.getY()+moveY);
					}
				}
			}
			super.act(delta);
			//如果屏幕被按住,并且不需要等待抬起
			if(Gdx.input.isTouched()&&!lisener.isNeedUp()){
				//判断模式
				switch(Comman.recentItem){
					case scissors:{
						// A frame where handleScissors was set restarts the hold count.
						// Subtracting 1.5 keeps the remainder, so holding for 1.6 s fires once and
						// leaves 0.1, and the effect repeats every 1.5 s of holding.
						if(!Comman.handleScissors){
							itemUseTime += delta;
						}else{
							itemUseTime = 0;
						}
						//大于1.5秒开始刺
						if(itemUseTime>1.5f){
							itemUseTime -= 1.5f;
							CommanUtil.overScrissor(this);
						}
						//大于0.3秒开始流血
						itemBloodTime += delta;
						// Blood is generated every 0.3 s while scissors are held, whether or not
						// handleScissors was set.
						if(itemBloodTime>0.3f){
							itemBloodTime -= 0.3f;
							CommanUtil.genBlood(this);
						}
						break;
					}
					case light:{
						// Light time builds only when it is not being handled and, if the listener
						// is in second-pointer mode, only while pointer 1 is also down.
						if(!Comman.handleLight&&(!lisener.isSecondPointer()||(lisener.isSecondPointer()&&Gdx.input.isTouched(1)))){
							itemUseTime += delta;
						}else{
							itemUseTime = 0;
						}
						if(itemUseTime>1.5f){
							itemUseTime -= 1.5f;
							CommanUtil.overFire(this);
						}						
						break;
					}
				}
				// Both flags are cleared after every touched frame, so they stop the count only on
				// frames where they are set again.
				Comman.handleScissors = false;
				Comman.handleLight = false;
			}
		}
		//不可见时只更新所有的action
		else
		{
			// When invisible, children do not act; only the group's own actions run. A finished
			// action is removed and detached, and i and n are decremented so the action that
			// shifts into slot i is not skipped.
			for(int i = 0,n=this.getActions().size;i<n;i++){ 
				Action action = this.getActions().get(i);  
				if(action.act(delta)){
					this.getActions().removeIndex(i);
					action.setActor(null);
					i--;
					n--;
				}
			}
		}
	};
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.setColor(this.getColor());
		// Blending is off for the background only while the scene has no actions; it is turned
		// back on before the foreground and children are drawn.
		if(this.getActions().size==0){
			batch.disableBlending();
		}	
		//画背景图
		batch.draw(backGroundTexture, this.getX(), this.getY(), 400, 240, this.getWidth(), this.getHeight(), 1, 1, this.getRotation());
		batch.enableBlending();
		//画前景
		if(backBase!=null){
			batch.draw(backBase, this.getX()+baseX, this.getY()+baseY);
		}
		super.draw(batch, parentAlpha);
	}
	
	@Override
	public void dispose() {
		//消除所有子弹
		for(Bond bond:bondList){
			// Only bonds and blocks are disposed, so both lists must have been set.
			bond.dispose();
		}
		//消除所有积赘
		for(Block block:blockList){
			block.dispose();
		}
	}
	
	/**
	 * 设置背景前景和位置
	 * @param baseTexture 前景图片
	 * @param x
	 * @param y
	 */
	public void setBackBase(TextureRegion baseTexture,float x,float y) {
		baseX = x;
		baseY = y;
		backBase = baseTexture;
	}
	
	/**
	 * 设置背景
	 * @param texture 图片
	 * @param isAuto  是否水平翻转
	 */
	public void setBackGroundTexture(TextureRegion texture,boolean isAuto) {
		//翻转时复制一份并水平镜像
		if(isAuto){
			// A copy is flipped so the shared region stays unmirrored. Both paths resize the
			// scene for a background taller than 480.
			backGroundTexture = new TextureRegion(texture);
			backGroundTexture.flip(true, false);
			// The flipped copy has the same dimensions, so the size is taken from the original
			// region in either branch.
			if(backGroundTexture.getRegionHeight()>480f)
				this.setSize(texture.getRegionWidth(), texture.getRegionHeight());
		}
		else{
			backGroundTexture = texture;		
			if(backGroundTexture.getRegionHeight()>480f)
				this.setSize(texture.getRegionWidth(), texture.getRegionHeight());
		}
	}

	public void setMoveAble(boolean moveAble) {
		this.moveAble = moveAble;
	}

	public List<Block> getBlockList() {
		return blockList;
	}

	public List<Patch> getPatchList() {
		return patchList;
	}
	
	/**
	 * 设置积赘
	 * @param blockList
	 */
	public void setBlockList(List<Block> blockList) {
		this.blockList = blockList;
		//找到所有的膏药并且添加
		patchList = new ArrayList<Patch>();
		// The patch and fog lists are rebuilt on each call, but injects keeps growing across
		// calls. A block can be both a Patch or fog and an Injectable.
		fogList = new ArrayList<PoisionFog>();
		for(int i=0;i<blockList.size();i++){
			if(blockList.get(i) instanceof Patch){
				patchList.add((Patch)blockList.get(i));
			}else if(blockList.get(i) instanceof PoisionFog){
				fogList.add((PoisionFog)blockList.get(i));
			}
			if(blockList.get(i) instanceof Injectable){
				injects.add((Injectable) blockList.get(i));
			}
		}
		for(Block block:blockList){
			addActor(block);
		}
		//把膏药添加在最上面
		for(Patch patch:patchList){
			// Patches were already added in the loop above; adding them again moves them to the
			// end of the child order, so they draw on top.
			addActor(patch);
		}
	}

	public List<PoisionFog> getFogList() {
		return fogList;
	}

	public GameScreen getScreen() {
		return screen;
	}

	public List<HideWoundBlock> getHideWounds() {
		return hideWounds;
	}

	/**
	 * 设置隐藏伤口
	 * @param hideWounds
	 */
	public void setHideWounds(List<HideWoundBlock> hideWounds) {
		this.hideWounds = hideWounds;
		for(HideWoundBlock block:hideWounds){
			// Hide wounds are inserted before the first collect so that collects draw above them;
			// if there are no collects, they are appended.
			if(collects==null||collects.size()==0){
				this.addActor(block);
			}else{
				this.addActorBefore(collects.get(0), block);
			}
		}
	}
	
	public SceneLisener getLisener() {
		return lisener;
	}

	public List<CollectBlock> getCollects() {
		return collects;
	}

	/**
	 * 设置收集物
	 * @param collects
	 */
	public void setCollects(List<CollectBlock> collects) {
		this.collects = collects;
		for(CollectBlock block:collects){
			addActor(block);
		}
	}
	
	public void showWrongEffect(float x,float y) {
		String sex = screen.getPatient().getGender();
		// Genders other than these three play no sound.
		if(sex.equals("man")){
			SoundResource.playMan();
		}else if(sex.equals("woman")){
			SoundResource.playWoman();
		}else if(sex.equals("monster")){
			SoundResource.playMonster();
		}
		screen.showWrongEffect();
		// The tip's y is shifted by the scene offset, so it follows the tilted scene;
		// showDropEffect passes y unchanged.
		screen.getWrongTip().show(x,y+this.getY());
		Comman.combo = 0;
	}
	
	public void showDropEffect(float x,float y) {
		String sex = screen.getPatient().getGender();
		if(sex.equals("man")){
			SoundResource.playMan();
		}else if(sex.equals("woman")){
			SoundResource.playWoman();
		}else if(sex.equals("monster")){
			SoundResource.playMonster();
		}
		screen.showWrongEffect();
		// A drop also costs the patient 3 hp, on top of the wrong effect.
		screen.getPatient().setHp(screen.getPatient().getHp()-3);
		screen.getDropTip().show(x,y);
		Comman.combo = 0;
	}
	
	public void showLightEffect(float x, float y) {
		screen.showLightEffect(x,y);
	}

	public void showContinueWrongEffect(boolean isMed) {
		screen.showContinueWrongEffect(isMed);
	}
	
	/**
	 * 设置子弹列表
	 * @param bondList
	 */
	public void setBondList(List<Bond> bondList) {
		this.bondList = bondList;
		for(Bond bond:bondList){
			addActor(bond);
		}
	}
	
	public List<Bond> getBondList() {
		return bondList;
	}

	public Special getSpe() {
		return spe;
	}
	
	/**
	 * 检查场景是否结束了
	 */
	public void finishScene(){
		// Once finish is set, further calls do nothing until the step branch clears it again.
		if(finish){
			return;
		}
		//是否可以结束场景
		boolean canFinish = true;
		//如果还有敌人
		if(enemyList.size()>0){
			canFinish = false;
		}
		//如果有子弹没完成
		for(Bond bond:bondList){
			if(bond.getState()!=BondState.finish){
				canFinish = false;
				break;
			}
		}
		//如果有积赘物没消除
		for(Block block:blockList){
			//如果有必须检测的,不然不让通过
			if(block.isNeedDetect()){
				// A block that needs detecting always blocks finishing; the loop keeps checking
				// without breaking.
				canFinish = false;
			}
			//未完成且不是维持状态的积赘物
			else if(!block.isFinish()&&!block.isMatain()){
				canFinish = false;
				break;
			}
		}
		//如果有收集物没消除
		for(CollectBlock block: collects){
			// Blood collects never hold up the finish.
			if(!(block instanceof BloodCollect)&&!block.isFinish()){
				canFinish = false;
				break;
			}
		}
		//如果有隐藏伤口还没完成
		for(HideWoundBlock block: hideWounds){
			if(!block.isFinish()){
				canFinish = false;
				break;
			}
		}
		//特殊物体
		if(spe!=null&&!spe.isFinish()){
			canFinish = false;
		}
		if(canFinish){
			finish = true;
			//多步骤的关卡必须走完所有步骤才算结束
			if(stepList.size()==0){
				//移除场景监听
				this.removeListener(lisener);
				screen.goNextScene();
				screen.fireParticleList.clear();
				screen.healParticleList.clear();
			}else{
				finish = false;
				// The next step's objects are installed through the same setters and faded in: the
				// special from alpha 0 over 0.3 s, hide wounds over 0.25 s.
				Step step = stepList.remove(0);
				setHideWounds(step.getHideWoundList());
				setBlockList(step.getBlockList());
				for(Block block:blockList){
					block.showHide();
				}
				setBondList(step.getBondList());
				setSpe(step.getSpe());
				if(step.getSpe()!=null){
					step.getSpe().getColor().a = 0;
					step.getSpe().addAction(Actions.fadeIn(0.3f));
				}
				screen.handleStudy(0, 0, Study.STEPHIDEWOUND);
				for(HideWoundBlock block:step.getHideWoundList()){
					block.getColor().a = 0;
					block.addAction(Actions.alpha(1, 0.25f));
				}
			}
		}
	}
	
	public void setStepList(List<Step> stepList) {
		this.stepList = stepList;
	}

	public void showPlate(boolean show) {
		// The plate sits at x=100 on the left or x=450 on the right.
		plate.setX(100);
		plate.setVisible(show);
	}
	
	public void showRightPlate(boolean show) {
		plate.setX(450);
		plate.setVisible(show);
	}
	
	public List<Enemy> getEnemyList() {
		return enemyList;
	}

	/**
	 * 判断当前触点是不是在盘子上
	 */
	public boolean inPlate() {
		Vector2 point = new Vector2();
		point.x = Gdx.input.getX();
		point.y = Gdx.input.getY();
		this.getStage().screenToStageCoordinates(point);
		// Converts the touch to stage coordinates and subtracts the scene's y to get scene-local
		// coordinates. Only the top edge of the plate is checked vertically, so any point below
		// its top within its x range counts.
		point.y -= this.getY();
		if(point.x>=plate.getX()&&point.x<=plate.getX()+plate.getWidth()&&point.y<=plate.getY()+plate.getHeight()){
			SoundResource.playPlate();
			return true;
		}
		return false;
	}

	public void setEnemyList(List<Enemy> enemyList) {
		this.enemyList = enemyList;
		for(Enemy enemy:enemyList){
			addActor(enemy);
		}
	}

	public void setUseCloth(boolean useCloth) {
		this.useCloth = useCloth;
	}

	public boolean isUseCloth() {
		return useCloth;
	}

	public void setSpe(Special spe) {
		// A null special is ignored, and any previous special stays in place.
		if(spe!=null){
			this.spe = spe;
			addActor(spe);
			spe.init();
		}
		
	}

	public List<Injectable> getInjects() {
		return injects;
	}

	/**
	 * 设置道具使用时间
	 * @param itemUseTime
	 */
	public void setItemUseTime(float itemUseTime) {
		this.itemUseTime = itemUseTime;
	}

	/**
	 * 设置流血计时
	 * @param itemUseTime
	 */
	public void setItemBloodTime(float itemUseTime) {
		// Despite the parameter name, this sets the blood timer.
		this.itemBloodTime = itemUseTime;
	}

	public List<String> getTips() {
		return tips;
	}

	public void setTips(List<String> tips) {
		this.tips = tips;
	}

	public Study getStudy() {
		return study;
	}

	public void setStudy(Study study) {
		this.study = study;
	}
}
