/*
 * Abstract base for tappable game pieces drawn as images in a scene. It holds the owning scene and
 * a set of state flags (focus, hidden-for-detection, finished, crazy) that subclasses and their
 * input listeners flip. It also provides default no-op hooks for hints, damage and show/hide,
 * which subclasses override. Other blocks read the finish flag through isFinish to order their
 * work, and setNeedDetect ties the detect flag to visibility.
 */
package com.talriza.doodle.ui.block;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Disposable;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.scene.Scene;

import java.util.Random;

public abstract class Block extends Image implements Disposable{
	
	/**
	 * 所属场景
	 */
	protected Scene scene;
	
	/**
	 * 判断当前是否在舞台输入焦点内
	 */
	protected boolean containInStageFoucus = false;
	
	/**
	 * 是否需要探测，需要探测时隐藏
	 */
	protected boolean needDetect = false;
	
	/**
	 * 判断当前Block是否已经完成
	 */
	protected boolean finish = false;
	
	protected boolean matain = false;
	
	/**
	 * 判断当前Block是否在疯狂模式中
	 */
	protected boolean crazy = false;
	
	/**
	 * 随机数
	 */
	protected Random random = new Random();
	
	
	
	
	
	
	/* ******************************   getters/setters    ****************************** */
	public boolean isContainInStageFoucus() {
		return containInStageFoucus;
	}

	public void setContainInStageFoucus(boolean containInStageFoucus) {
		this.containInStageFoucus = containInStageFoucus;
	}

	public boolean isNeedDetect() {
		return needDetect;
	}

	/**
	 * Visibility is kept as the inverse of the flag, so a block awaiting detection is never drawn.
	 */
	public void setNeedDetect(boolean needDetect) {
		this.needDetect = needDetect;
		if(needDetect){
			this.setVisible(false);
		}
		else{
			this.setVisible(true);
		}
	}

	public boolean isFinish() {
		return finish;
	}

	public void setFinish(boolean finish) {
		this.finish = finish;
	}
	
	public boolean isMatain() {
		return matain;
	}

	public void setMatain(boolean matain) {
		this.matain = matain;
	}
	
	/* ******************************   getters/setters    ****************************** */








	/**
	 * 就是点血滴动画的点的停留位置
	 */
	protected Vector2 generateBloodVector(Vector2 vector){
		// Each axis is shifted by 0 to 99 in a random direction, then clamped to x in [100, 660]
		// and y in [30, 440]. For example, an input of (50, 500) yields an x between 100 and 149
		// and a y between 401 and 440.
		float _x = vector.x - (random.nextBoolean() ? random.nextInt(100) : -random.nextInt(100));
		float _y = vector.y - (random.nextBoolean() ? -random.nextInt(100) : random.nextInt(100));
		if(_x < 100){
			_x = 100;
		}
		else if(_x > 660){
			_x = 660;
		}
		if(_y < 30){
			_y = 30;
		}
		else if(_y > 440){
			_y = 440;
		}
		return new Vector2(_x, _y);
	}
	
	/**
	 * 设置疯狂模式
	 * @param crazy
	 */
	public void setCrazy(boolean crazy){
		this.crazy = crazy;
	}
	
	/**
	 * 获取提示信息
	 * @return 提示使用的道具
	 */
	public ItemEnum tip(){
		// Blocks that need no particular tool report none; subclasses return the item the player
		// should use next.
		return ItemEnum.none;
	}

	/**
	 * 点中block扣血
	 * @param hp
	 */
	public void damage(float hp){
		
	}

	/**
	 * Empty hook for subclasses that toggle their own display.
	 */
	public void showHide(){
	}
}
