/*
 * Draws the front patient's remaining time as two digits on a bar. Under 6 seconds it switches to
 * a red background with white digits that blink. init() must run before drawing, since it loads
 * every texture region.
 */
package com.talriza.doodle.ui.smallgame.game1;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.talriza.doodle.comman.Resource;

import java.util.HashMap;
import java.util.Map;

public class TimeBar extends Widget {
	private TextureRegion bg;
	private TextureRegion redBg;
	private TextureRegion pointWhite;
	private TextureRegion point;
	private boolean flashTime;
	private float flashTimeTime;
	private SmallGame1Scene scene;
	private Map<Integer, TextureRegion> timenum = new HashMap<Integer, TextureRegion>();// 时间进程
	private Map<Integer, TextureRegion> timenumWhite = new HashMap<Integer, TextureRegion>();// 变时候的
	public TimeBar(SmallGame1Scene scene) {
		this.setPosition(62, 390);
		this.scene = scene;
	}
	@Override
	public void act(float delta) {
		super.act(delta);
		// Toggles every 0.7s; subtracting rather than zeroing keeps the leftover time, and 6
		// seconds or more resets to the steady look.
		if(scene.getPatients().get(0).getLeftTime()<6){
			flashTimeTime+=delta;
			if(flashTimeTime>=0.7f){
				flashTime=!flashTime;
				flashTimeTime-=0.7f;
			}
			
		}else{
			flashTimeTime=0;
			flashTime = false;
		}
	}
	
	public void init(){
		this.setPosition(62, 390);
		timenum.clear();
		timenumWhite.clear();
		// Digit regions 0 to 9 in normal and white form, keyed by their value.
		for(int i=0;i<=9;i++){
			timenum.put(i, Resource.getUIRegion("time"+i));
			timenumWhite.put(i, Resource.getUIRegion("time"+i+"w"));
		}
		bg = Resource.getUIRegion("tb");
		redBg = Resource.getUIRegion("rtb");
		point = Resource.getUIRegion("timep");
		pointWhite = Resource.getUIRegion("timepw");
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		Color color = this.getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(bg, this.getX(), this.getY());
		
		// Tens and units of the remaining seconds: 37.6 gives m=3 and s=7, drawn after a leading 0
		// and the point image.
		int m = (int)(scene.getPatients().get(0).getLeftTime()/10f);
		int s = (int) (scene.getPatients().get(0).getLeftTime()%10);
		if(!flashTime){
			batch.draw(timenum.get(0), this.getX()+7, this.getY()+12);
			batch.draw(point, this.getX()+25, this.getY()+13);
			TextureRegion region = timenum.get(m);
			batch.draw(region, this.getX()+32, this.getY()+12);
			// The units digit is placed after the tens digit's own width, so digits of different
			// widths do not overlap.
			batch.draw(timenum.get(s), this.getX()+region.getRegionWidth()+34, this.getY()+12);
		}else{
			// The red backing is drawn first so that the white digits sit on it.
			batch.draw(redBg, this.getX()+3, this.getY()+7);
			batch.draw(timenumWhite.get(0), this.getX()+7, this.getY()+12);
			batch.draw(pointWhite, this.getX()+25, this.getY()+13);
			TextureRegion region = timenumWhite.get(m);
			batch.draw(region, this.getX()+32, this.getY()+12);
			batch.draw(timenumWhite.get(s), this.getX()+region.getRegionWidth()+34, this.getY()+12);
		}
	}
	
}
