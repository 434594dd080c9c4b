/*
 * Shows a helper character in the bottom-right corner who, after init, speaks one randomly picked
 * hint in a speech box for ten seconds and then falls silent. init must run before paint because
 * it loads the frames and the box image and restarts speaking. act advances the clock that ends
 * speaking and drives the looping animation.
 */
package com.talriza.doodle.ui.other;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.talriza.doodle.comman.Resource;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Aunt {
	
	private Animation animation;
	private List<String> msg = new ArrayList<String>();
	private TextureRegion kuang;
	private Random random = new Random();
	private int index;
	private BitmapFont font;
	private float time;
	private boolean speaking;
	
	public Aunt(){
		msg.add("Doctor Kevin can kill...no, save you!");
		msg.add("Open one of those doors, your patients are waiting.");
		msg.add("You can't play HARD mode if you don't pass NORMAL.");
		msg.add("Try to get A rank or higher to unlock the mini games.");
		msg.add("Combo will multiply your scores!");
		msg.add("Coins can get some useful things in our laboratory.");
		msg.add("Forget how to use those tools? Check help.");
		msg.add("Your questions are too many!!!");
		msg.add("I don't want to talk anymore!");
		msg.add("You say I'm beautiful? You have a good eye!");
		msg.add("......");
		font = Resource.getSureFont();
	}
	
	public void init(){
		animation = new Animation(0.15f, Resource.getHomeRegion("aunt1"), Resource.getHomeRegion("aunt2"));
		kuang = new TextureRegion(Resource.getHomeRegion("dkuang"));
		kuang.flip(true, false);
		time = 0;
		// Any of the 11 hints can come up, including the same one as last time.
		index = random.nextInt(msg.size());
		speaking = true;
	}
	
	public void act(float delta){
		if(speaking){
			time += delta;
			if(time >= 10)
				shutup();
		}
	}
	
	public void paint(SpriteBatch batch){
		if(!speaking){
			batch.begin();
			// The frame is right-aligned to x 800, and frame 0 gives the still pose when silent.
			batch.draw(animation.getKeyFrame(0), 800-animation.getKeyFrame(0).getRegionWidth(), 0);
			batch.end();
		}else{
			batch.begin();
			// Frames change every 0.15 s and loop, so at time 0.2 the second frame shows.
			batch.draw(animation.getKeyFrame(time, true), 800-animation.getKeyFrame(time,true).getRegionWidth(), 0);
			batch.draw(kuang, 164-7, 480-kuang.getRegionHeight());
			font.setScale(0.625f);
			font.setColor(Color.WHITE);
			font.drawWrapped(batch, msg.get(index), 175, 470, 540);
			batch.end();
		}
	}
	
	public boolean isSpeaking() {
		return speaking;
	}

	public void shutup(){
		if(speaking){
			speaking = false;
			time = -10;
		}
	}
}
