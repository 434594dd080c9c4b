/*
 * One of the boss's eye parts that can be injected. It draws an open, closed or dead image chosen
 * by state; each image is loaded from the given name, with "c" or "d" added for the closed and
 * dead images. open, close and dead swap in that image's size while keeping the widget's centre
 * fixed. A needle tap with pointer 0 while injection is allowed calls injured(). dead() shows the
 * dead image and puts the boss into state 3. Once finish is set, open, close and setCanInject do
 * nothing.
 */
package com.talriza.doodle.ui.spe.boss;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.block.Injectable;
import com.talriza.doodle.ui.scene.Scene;

public class EyeWidget extends Injectable {
	private BossWidget boss;
	
	private TextureRegion eyeClose;
	private TextureRegion eye;
	private TextureRegion eyeDead;
	private float initX, initY;
	private int state;//1是闭眼，0是正常，2是死亡

	private boolean canInject;
	
	public EyeWidget(Scene scene, BossWidget boss, float x, float y, String name) {
		super();
		this.scene = scene;
		this.boss = boss;
		eye = Resource.getGameRegion(name);
		eyeClose = Resource.getGameRegion(name + "c");
		eyeDead = Resource.getGameRegion(name + "d");
		setBounds(x, y, eye.getRegionWidth(), eye.getRegionHeight());
		initX = x;
		initY = y;
		addListener(new EyeWidgetLisener());
	}
	
	/**
	 * 眼睛闭住
	 */
	public void close() {
		if(finish) return;
		state = 1;
		// Keeps the centre fixed: shrinking from width 100 to 80 moves x right by 10.
		setPosition(getX() + (getWidth() - eyeClose.getRegionWidth()) / 2,
				getY() + (getHeight() - eyeClose.getRegionHeight()) / 2);
		setSize(eyeClose.getRegionWidth(), eyeClose.getRegionHeight());
	}

	/**
	 * 生成
	 */
	public void come() {
		getColor().a = 0;
		// Starts fully transparent, then fades in while growing to full size and moving back to
		// its start point over 0.5 s.
		addAction(Actions.parallel(Actions.fadeIn(0.5F), Actions.sizeTo(eye.getRegionWidth(), eye.getRegionHeight(), 0.5F), Actions.moveTo(initX, initY, 0.5F)));
	}
	
	/**
	 * 消失
	 */
	public void gone() {
		// Fades out over 1 s while shrinking to zero size at the fixed point 403,231.
		addAction(Actions.parallel(Actions.fadeOut(1), Actions.sizeTo(0, 0, 1), Actions.moveTo(403, 231, 1)));
	}
	
	public void open() {
		if(finish) return;
		state = 0;
		setPosition(getX() + (getWidth() - eye.getRegionWidth()) / 2,
				getY() + (getHeight() - eye.getRegionHeight()) / 2);
		setSize(eye.getRegionWidth(), eye.getRegionHeight());
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		if (state == 0) {
			batch.draw(eye, getX(), getY(), getWidth(), getHeight());
		} else if (state == 1) {
			batch.draw(eyeClose, getX(), getY(), getWidth(), getHeight());
		} else if (state == 2) {
			batch.draw(eyeDead, getX(), getY(), getWidth(), getHeight());
		}
	}
	
	@Override
	public void dead() {
		super.dead();
		state = 2;
		setPosition(getX() + (getWidth() - eyeDead.getRegionWidth()) / 2,
				getY() + (getHeight() - eyeDead.getRegionHeight()) / 2);
		setSize(eyeDead.getRegionWidth(), eyeDead.getRegionHeight());
		// The eye's death is what moves the boss to state 3, costing it a life.
		boss.setState(3);
	}

	class EyeWidgetLisener extends InputListener{
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			if(Comman.recentItem == ItemEnum.needle && pointer == 0 && canInject){
				injured();
			}
			// InputListener's default touchDown returns false, so no drag or up events follow for
			// this touch.
			return super.touchDown(event, x, y, pointer, button);
		}
	}

	public void setCanInject(boolean canInject) {
		// After finish, the last inject flag stays as it was.
		if(finish) return;
		this.canInject = canInject;
	}
}
