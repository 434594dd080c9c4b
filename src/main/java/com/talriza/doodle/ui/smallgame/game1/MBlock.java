/*
 * Base image for blocks in the water patient scene, holding flags that subclasses and the scene
 * read: whether the block belongs to the current stage flow, whether it waits on an earlier stage,
 * and whether it is finished.
 */
package com.talriza.doodle.ui.smallgame.game1;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Disposable;

import java.util.Random;

public abstract class MBlock extends Image implements Disposable{
	
	protected WaterPatient scene;
	
	protected boolean containInStageFoucus = false;// 仅包括在当前流程
	
	protected boolean needDetect = false;//是否需要检测前置阶段patch完成状态
	
	protected boolean finish = false;
	
	protected boolean matain = false;
	
	protected Random random = new Random();
	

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
	 * Visibility follows the flag, so a block that waits on an earlier stage stays hidden until
	 * needDetect is cleared.
	 */
	public void setNeedDetect(boolean needDetect) {
		this.needDetect = needDetect;
		if(needDetect){
			this.setVisible(false);
		}else{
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
	
}
