/*
 * Pops up the current combo count as a multiply sign followed by up to three digit images, then
 * shrinks, drifts and fades it out. show reads and caps Comman.combo and splits it into hundreds,
 * tens and ones. It then sizes and centers the widget on the given point and starts the exit
 * animation, and draw lays the images side by side.
 */
package com.talriza.doodle.ui.other;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;

public class ComboTip extends Widget{

	protected int bai, shi, ge;
	private TextureRegion mul;
	private String text;
	
	public ComboTip(){
		mul = Resource.getUIRegion("mul");
		setScale(0);
		// The widget stays hidden and at zero scale until show is called.
		setVisible(false);
	}	
	
	public void show(float x, float y){
		// Clearing old actions lets a new combo restart the animation even if the previous one has
		// not ended.
		clearActions();
		setVisible(true);
		setScale(1,1);
		// This caps the shared combo value itself at 999, so three digits suffice.
		Comman.combo = Math.min(Comman.combo, 999);
		text = Comman.combo+"";
		bai = Comman.combo/100;
		// For combo 105, bai is 1, shi is 0 from the second-to-last character and ge is 5; below
		// 10, shi is 0.
		shi = Comman.combo>=10?Integer.parseInt(text.substring(text.length()-2,text.length()-1)):0;
		ge = Integer.parseInt(text.substring(text.length()-1,text.length()));
		getColor().a = 1f;
		// Width is mul plus each drawn digit's region, and height is fixed at 56.
		setSize(mul.getRegionWidth()+(bai==0?0:Resource.getUIRegion("c"+bai).getRegionWidth())
				+(bai==0&&shi==0?0:Resource.getUIRegion("c"+shi).getRegionWidth())
				+Resource.getUIRegion("c"+ge).getRegionWidth(),56);
		setPosition(x-getWidth()/2,y-getHeight()/2);
		addAction(Actions.sequence(
				Actions.parallel(
						Actions.scaleTo(0,0,0.55f),
						Actions.moveBy(getWidth()/3, getHeight()/3, 0.45f),
						Actions.fadeOut(0.55f)
				),
				Actions.visible(false)
		));
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		Color color = getColor();
		batch.setColor(color.r,color.g,color.b,color.a*parentAlpha);
		batch.draw(mul, getX(), getY(), 0, 0, mul.getRegionWidth(), mul.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
		// The tens digit is drawn whenever the hundreds digit is, even when it is 0, which matches
		// the width set in show.
		if(bai!=0){
			// Each image's origin is offset back to the widget's corner, so scaling and rotation
			// pivot on that one point and the digits shrink together.
			batch.draw(Resource.getUIRegion("c"+bai), getX()+mul.getRegionWidth(), getY(), -mul.getRegionWidth(), 0, Resource.getUIRegion("c"+bai).getRegionWidth(), Resource.getUIRegion("c"+bai).getRegionHeight(), getScaleX(), getScaleY(), getRotation());
			// Each following digit is raised by 6 plus the amount by which the previous digit is
			// taller than 55.
			batch.draw(Resource.getUIRegion("c"+shi), getX()+mul.getRegionWidth()+Resource.getUIRegion("c"+bai).getRegionWidth(), getY()+6+Resource.getUIRegion("c"+bai).getRegionHeight()-55, -mul.getRegionWidth()-Resource.getUIRegion("c"+bai).getRegionWidth(), -6-(Resource.getUIRegion("c"+bai).getRegionHeight()-55), Resource.getUIRegion("c"+shi).getRegionWidth(), Resource.getUIRegion("c"+shi).getRegionHeight(), getScaleX(), getScaleY(), getRotation());
			batch.draw(Resource.getUIRegion("c"+ge), getX()+mul.getRegionWidth()+Resource.getUIRegion("c"+shi).getRegionWidth()+Resource.getUIRegion("c"+bai).getRegionWidth(), getY()+6+Resource.getUIRegion("c"+bai).getRegionHeight()-55+6+Resource.getUIRegion("c"+shi).getRegionHeight()-55, -mul.getRegionWidth()-Resource.getUIRegion("c"+bai).getRegionWidth()-Resource.getUIRegion("c"+shi).getRegionWidth(), -6-(Resource.getUIRegion("c"+bai).getRegionHeight()-55)-6-(Resource.getUIRegion("c"+shi).getRegionHeight()-55), Resource.getUIRegion("c"+ge).getRegionWidth(), Resource.getUIRegion("c"+ge).getRegionHeight(), getScaleX(), getScaleY(), getRotation());
		}else if(shi!=0){
			batch.draw(Resource.getUIRegion("c"+shi), getX()+mul.getRegionWidth(), getY(), -mul.getRegionWidth(), 0, Resource.getUIRegion("c"+shi).getRegionWidth(), Resource.getUIRegion("c"+shi).getRegionHeight(), getScaleX(), getScaleY(), getRotation());
			batch.draw(Resource.getUIRegion("c"+ge), getX()+mul.getRegionWidth()+Resource.getUIRegion("c"+shi).getRegionWidth(), getY()+6+Resource.getUIRegion("c"+shi).getRegionHeight()-55, -mul.getRegionWidth()-Resource.getUIRegion("c"+shi).getRegionWidth(), -6-(Resource.getUIRegion("c"+shi).getRegionHeight()-55), Resource.getUIRegion("c"+ge).getRegionWidth(), Resource.getUIRegion("c"+ge).getRegionHeight(), getScaleX(), getScaleY(), getRotation());
		}else{
			// A single digit sits right after the multiply sign.
			batch.draw(Resource.getUIRegion("c"+ge), getX()+mul.getRegionWidth(), getY(), -mul.getRegionWidth(), 0, Resource.getUIRegion("c"+ge).getRegionWidth(), Resource.getUIRegion("c"+ge).getRegionHeight(), getScaleX(), getScaleY(), getRotation());
		}
	}

	
}
