/*
 * Draws a sprite centered in the lungs, 15 units below their middle, and turns hand drags on it
 * into lung growth: every drag event while it is a direct child of the lungs calls Lungs.increase
 * and turns it 2 more degrees clockwise. The lungs call increase on each resize to shift it by
 * half the size change, which keeps it centered.
 */
package com.talriza.doodle.ui.spe.lungs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.domain.ItemEnum;

public class Flower extends Widget{

	private Lungs lungs;
	private TextureRegion region = Resource.getGameRegion("flow");
	private float lastX,lastY; 
	private float rotation;
	
	public Flower(Lungs lungs){
		this.lungs = lungs;
		float width = 65;
		float height = 63;
		setBounds((lungs.getWidth()-width  )/2,(lungs.getHeight()-height )/2 - 15,width,height);
		setOrigin(width/2,height/2);
		addListener(new FlowerLisener());
	}
	
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// Hits cover twice the widget's size, half a width or height beyond each edge; for 65 wide
		// that is local x from -32.5 up to just below 97.5.
		if(x >= -getWidth()/2 && x < getWidth()*1.5 &&  y >= -getHeight()/2 && y < getHeight()*1.5)
		return this;
		return null;
	}
	
	
	class FlowerLisener extends InputListener{
		
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			// Only pointer 0 with the hand item counts, and only while the flower sits in the
			// lungs rather than in the drag group; returning true routes the following drags here.
			if(pointer == 0 && Comman.recentItem == ItemEnum.hand && getParent() == lungs){
				lastX = Gdx.input.getX();
				lastY = 480 - Gdx.input.getY();
				return true;
			}
			return false;
		}
		
		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			if(pointer == 0 && Comman.recentItem == ItemEnum.hand && getParent() == lungs){
				lungs.increase();
				rotation -= 2;
				lastX = Gdx.input.getX();
				lastY = 480 - Gdx.input.getY();
			}
			
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(region, getX(), getY(), getOriginX(), getOriginY(),65,63,1,1,rotation);
	}
	
	public void increase(float x,float y){
		setX(getX() + x/2);
		setY(getY() + y/2);
	}
	
}
