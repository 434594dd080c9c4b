/*
 * Sliding bar of five item buttons that drops in at the top of the game screen and stays for three
 * seconds. Each button checks its Comman counter and that the bar sits exactly at y 382, the fully
 * shown position. All but the tip button then act through the GameScreen, add an ItemEffect to the
 * stage and decrement the counter. Each button also calls hide, which acts only at y 382, so
 * presses while the bar is still moving do nothing. close snaps the bar back off screen without
 * animation.
 */
package com.talriza.doodle.ui.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.domain.WoundState;
import com.talriza.doodle.screen.GameScreen;
import com.talriza.doodle.ui.block.Block;
import com.talriza.doodle.ui.block.Hole;
import com.talriza.doodle.ui.block.Wound;
import com.talriza.doodle.ui.button.ItemMiddleButton;
import com.talriza.doodle.ui.button.MiddleButton;
import com.talriza.doodle.ui.other.ItemEffect;
import com.talriza.doodle.ui.scene.PillScene;
import com.talriza.doodle.ui.study.Study;

import java.util.List;

/**
 * 药品栏
 */
public class ItemBar extends Dialog {
	
	private GameScreen screen;
	private float time;
	private MiddleButton tip,relive,auto,heal,next;
	
	public ItemBar(GameScreen screen) {
		super("", new WindowStyle(Resource.getDialogFont(), Color.BLACK, new TextureRegionDrawable(Resource.getUIRegion("itembar"))));
		this.screen = screen;
		setSize(566, 98);
		setPosition(110, 480);
		setModal(false);
		
		tip = new ItemMiddleButton(444, 27,Resource.getUIRegion("power5"),new Runnable() {
			@Override
			public void run() {
				hide();
				if(ItemBar.this.screen.getStudy() != null && ItemBar.this.screen.getStudy().isShow())
					return;
				// hide only queues the slide-out, so getY() is still 382 here. The tip is skipped
				// while a study is showing.
				if(Comman.tip > 0 && getY()==382){
					ItemBar.this.screen.showTip();
				}
			}
		},5);
		tip.resize(56, 67);
		addActor(tip);
		
		relive = new ItemMiddleButton(28, 27,Resource.getUIRegion("power1"), new Runnable() {
			@Override
			public void run() {
				if(Comman.time > 0 && getY()==382){
					// Adds 30 to the patient's remaining time.
					ItemBar.this.screen.getPatient().setTimeLeft(ItemBar.this.screen.getPatient().getTimeLeft()+30);
					ItemBar.this.screen.getStage().addActor(new ItemEffect(Resource.getUIRegion("power1")));
					Comman.time--;
				}
				hide();
			}
		}, 1);
		relive.resize(66, 67);
		addActor(relive);
		
		auto = new ItemMiddleButton(132, 27,Resource.getUIRegion("power2"), new Runnable() {
			@Override
			public void run() {
				if(Comman.auto > 0 && getY()==382){
					List<Block> blockList = ItemBar.this.screen.getRecentScene().getBlockList();
					boolean flag = false;
					// Scans from the last block back. Only wounds that are visible, not isMatain
					// and not in patch state are healed, while every Hole is healed.
					for(int i=blockList.size()-1;i>=0;i--){
						Block block = blockList.get(i);
						if(block instanceof Wound){
							Wound wound = (Wound)block;
							if(!wound.isMatain() && wound.isVisible() && wound.getState()!=WoundState.patch){
								wound.autoHeal();
								flag = true;
							}
						}else if(block instanceof Hole){
							((Hole)block).autoHeal();
							flag = true;
						}
					}
					// The item is spent only if at least one block was healed.
					if(flag){
						ItemBar.this.screen.getStage().addActor(new ItemEffect(Resource.getUIRegion("power2")));
						Comman.auto--;
					}
				}
				hide();
			}
		}, 2);
		auto.resize(63, 70);
		addActor(auto);
		
		heal = new ItemMiddleButton(236, 27,Resource.getUIRegion("power3"), new Runnable() {
			@Override
			public void run() {
				if(Comman.heal > 0 && getY()==382){
					Comman.heal--;
					ItemBar.this.screen.getStage().addActor(new ItemEffect(Resource.getUIRegion("power3")));
					ItemBar.this.screen.getPatient().healHp();
				}
				hide();
			}
		}, 3);
		heal.resize(66, 70);
		addActor(heal);
		
		next = new ItemMiddleButton(340, 27,Resource.getUIRegion("power4"),new Runnable() {
			@Override
			public void run() {
				if(Comman.next > 0 && getY()==382){
					ItemBar.this.screen.getStage().addActor(new ItemEffect(Resource.getUIRegion("power4")));
					// The current scene is marked finished before the screen moves on, and a
					// PillScene also has its house re-initialised first.
					ItemBar.this.screen.getRecentScene().finish = true;
					ItemBar.this.screen.allInImm();
					if(ItemBar.this.screen.getRecentScene() instanceof PillScene)
						((PillScene)ItemBar.this.screen.getRecentScene()).getHouse().init();
					ItemBar.this.screen.goNextScene();
					Comman.next--;
				}
				hide();
			}
		}, 4);
		// The bar starts fully transparent, and show fades it in.
		getColor().a = 0;
		next.resize(66, 70);
		addActor(next);

		setKeepWithinStage(false);
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		time += delta;
		// The bar hides itself three seconds after show. hide resets time, and later calls return
		// early once the bar has left y 382.
		if(time > 3)
			this.hide();
	}
	
	public void show(){
		screen.handleStudy(0, 0, Study.SHOW_ITEMBAR);
		// Clears any pending slide-out so that a quick reopen is not removed partway through.
		clearActions();
		addAction(Actions.parallel(Actions.moveTo(getX(), 382, 0.2f, Interpolation.circleOut), Actions.fadeIn(0.2f)));
		time = 0;
	}
	
	public void hide(){
		if(getY() != 382)
			return;
		// Slides up to y 480 while fading over 0.2 s, then removes itself from the stage.
		addAction(Actions.sequence(Actions.parallel(Actions.moveTo(getX(), 480, 0.2f, Interpolation.circleIn), Actions.fadeOut(0.2f)), Actions.removeActor()));
		time = 0;
	}
	
	public void close(){
		// Resets to the hidden start position so the next show slides in from the top.
		setPosition(110, 480);
		remove();
	}
}
