/*
 * Draws a life gauge as a background region plus a fill region whose width follows a life value
 * capped at 100. Callers call init before drawing, then change life through life(bonus), and a
 * negative bonus also clears the shared combo count.
 */
package com.talriza.doodle.ui.smallgame;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;

public class LifeBar extends Widget{

	private TextureRegion bg;
	private TextureRegion bar;
	private float life;
	
	public LifeBar(){
		life = 0;
		setPosition(16, 415);
	}
	
	public void init(){
		setPosition(16, 415);
		bg = Resource.getUIRegion("lb1");
		bar = new TextureRegion(Resource.getUIRegion("bl2"));
		life = 10;
		
		bar.setRegionWidth((int)(50 + life * 2.3f));
	}
	
	public void life(float bonus){
		life += bonus;
		if(bonus < 0){
			Comman.combo = 0;
		}
		if(life > 100){
			life = 100;
		}
		int temp = (int)life;
		if(life > 100){
			temp = 100;
		}else if (life < 0){
			temp = 0;
		}
		
		// The width is 50 plus 2.3 per life point, so 10 gives 73 and 100 gives 280; life itself
		// may go negative, but the drawn width then stays at 50.
		bar.setRegionWidth((int)(50 + temp * 2.3f));
		
		
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		
		Color c = getColor();
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		batch.draw(bg, getX() + 33, getY() + 2);
		batch.draw(bar, getX(), getY());
	}

	public float getLife() {
		return life;
	}

	public void setLife(int life) {
		this.life = life;
		life(0);
	}
	
}
