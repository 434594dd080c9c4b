/*
 * Points an animated arrow on the screen's out stage at an item button for tutorial tips. init
 * must run first, because it creates the arrow. show(item) places the arrow beside the left column
 * (x=95) or the right column (x=655) at a fixed height and makes it bounce. handle and judge
 * remove the arrow once the current item matches the tip's item, and end resets the tip. hide and
 * show toggle visibility together with the screen's study.
 */
package com.talriza.doodle.ui.scene;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.screen.GameScreen;

public class Tip {
	/**屏幕*/
	protected GameScreen screen;
	/**箭头*/
	protected Image jianTou;
	/**隐藏时箭头是否正在显示*/
	protected boolean hasShow;
	protected ItemEnum item;
	
	/**
	 * Visibility is restored before the arrow is removed, so a later show starts visible.
	 */
	public void end(){
		jianTou.setVisible(true);
		hasShow = false;
		item = ItemEnum.none;
		closeJianTou();
	}
	
	protected void closeJianTou() {
		jianTou.clearActions();
		jianTou.remove();
	}

	public Tip(GameScreen screen){
		this.screen = screen;
	}
	
	public void init(){
		hasShow = false;
		item = ItemEnum.none;
		jianTou = new Image(Resource.getUIRegion("jiantou"));
		jianTou.setOrigin(jianTou.getWidth()/2,jianTou.getHeight()/2);
		jianTou.setTouchable(Touchable.disabled);	
		jianTou.setVisible(true);
	}
	
	/**
	 * 箭头往左边方向移动
	 */
	protected void left(float x,float y){
		// Clearing first stops bounce loops from stacking. The arrow is rotated to point left and
		// loops 30 units right and back, one 0.6 s cycle at a time.
		jianTou.clearActions();
		jianTou.setRotation(-90);
		jianTou.setPosition(x, y);
		jianTou.addAction(Actions.forever(Actions.sequence(Actions.moveTo(x+30,y,0.3f),Actions.moveTo(x,y,0.3f))));
		screen.getOutStage().addActor(jianTou);
	}
	
	/**
	 * 箭头往右边方向移动
	 */
	protected void right(float x,float y){
		// Mirror of left: the arrow is rotated to point right and bounces 30 units to the left.
		jianTou.clearActions();
		jianTou.setRotation(90);
		jianTou.setPosition(x, y);
		jianTou.addAction(Actions.forever(Actions.sequence(Actions.moveTo(x-30,y,0.3f),Actions.moveTo(x,y,0.3f))));
		screen.getOutStage().addActor(jianTou);
	}
	
	public void show(ItemEnum item){
		this.item = item;
		// The left column, from the bottom at y=5, 80, 160, 240 and 320, holds stick, lotion,
		// light, knitting and scissors; the right column holds plug, electric, cleaner, hand and
		// needle. Other items are recorded without showing the arrow.
		switch(item){
			case knitting:
				left(95,240);
				break;
			case light:
				left(95,160);
				break;
			case lotion:
				left(95,80);
				break;
			case hand:
				right(655,240);
				break;
			case scissors:
				left(95,320);
				break;
			case cleaner:
				right(655,160);
				break;
			case needle:
				right(655,320);
				break;
			case electric:
				right(655,80);
				break;
			case plug:
				right(655,5);
				break;
			case stick:
				left(95,5);
				break;
		}
	}
	
	/**
	 * 只处理当前tip
	 * @param target
	 */
	public void handle(ItemEnum target){
		// The arrow closes only when both the handled target and the currently selected item equal
		// this tip's item.
		if(target==item&&Comman.recentItem==item){
			closeJianTou();
		}
	}
	
	public void judge(){
		// Removes the arrow once the player has selected the tip's item; a none item never
		// matches.
		if(item==Comman.recentItem&&item!=ItemEnum.none){
			closeJianTou();
		}
	}
	
	public void hide(){
		if(jianTou.hasParent()){
			hasShow = true;
		}else{
			hasShow = false;
		}
		// The arrow is made invisible but stays on the stage.
		jianTou.setVisible(false);
		if(screen.getStudy()!=null){
			screen.getStudy().hide();
		}
	}
	
	public void show(){
		// This restores visibility only; it does not re-add a removed arrow.
		jianTou.setVisible(true);
		if(screen.getStudy()!=null){
			screen.getStudy().show();
		}
	}

}
