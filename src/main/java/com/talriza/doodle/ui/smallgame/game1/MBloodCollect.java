/*
 * A blood drop that grows, fades in and flies from its start to a target, then ends in
 * ChangeBloodTextureAction and may become a larger streak that the cleaner sweeps back.
 * changeToChange builds a rotated, jittered sprite for the streak. The parent's collect moves the
 * actor, and the override shifts the sprite by the same amount. draw shows the plain image or the
 * sprite, depending on the change flag.
 */
package com.talriza.doodle.ui.smallgame.game1;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.ui.action.ChangeBloodTextureAction;

public class MBloodCollect extends MCollectBlock{

	private Sprite sprite;
	private float x;
	private float y;
	private float targetX;
	private float targetY;
	
	private TextureRegionDrawable changeRegion;
	private TextureRegionDrawable changeRegion2;
	private TextureRegionDrawable changeRegion3;
	private TextureRegionDrawable backRegion;
	
	public MBloodCollect(WaterPatient scene, float x, float y, float targetX, float targetY){
		super(scene);
		this.changeRegion = new TextureRegionDrawable(Resource.getUIRegion("bloodchange"));
		this.changeRegion2 = new TextureRegionDrawable(Resource.getUIRegion("bloodchange2"));
		this.changeRegion3 = new TextureRegionDrawable(Resource.getUIRegion("bloodchange3"));
		this.backRegion = new TextureRegionDrawable(Resource.getUIRegion("blood"));
		this.setDrawable(backRegion);
		this.x = x;
		this.y = y;
		this.targetX = targetX;
		this.targetY = targetY;
		
		this.setSize(17, 17);
		this.setPosition(x, y);
		this.setOrigin(8.5f, 8.5f);
		this.getColor().a = 0.3f;
		this.setScale(0.1f);
		
		this.addAction(Actions.sequence(
				Actions.parallel(
							Actions.scaleTo(1, 1, 0.75f),
							Actions.moveTo(targetX, targetY, 0.75f, Interpolation.sineOut),
							Actions.alpha(1, 0.35f)
				),
				new ChangeBloodTextureAction()
		));
	}

	@Override
	public void changeToChange() {
		change = true;
		// nextInt(5) gives 0 to 4: values 2 to 4 (three chances in five) pick the widest streak, 1
		// picks the middle one and 0 the square one, and each offset places the sprite relative to
		// the actor's position.
		int temp = random.nextInt(5);
		if(temp > 1){
			sprite = new Sprite(changeRegion.getRegion());
			this.setSize(49, 29);
			sprite.setPosition(this.getX() - 16, this.getY() - 6);
		}else if(temp > 0){
			sprite = new Sprite(changeRegion3.getRegion());
			this.setSize(42, 25);
			sprite.setPosition(this.getX() - 12, this.getY() - 4);
		}else{
			sprite = new Sprite(changeRegion2.getRegion());
			this.setSize(26, 26);
			sprite.setPosition(this.getX() - 4, this.getY() - 4);
		}
		this.setScale(1);
		// radians to degrees
		float angle = (float)Math.atan((targetY - this.y) / (targetX - this.x)) * 57.295776f;
		if(targetX < this.x){
			angle += 180;
		}
		sprite.setRotation(angle);
		
		// Sprite vertices hold five floats per corner (x, y, colour, u, v), so indices 0/1, 5/6,
		// 10/11 and 15/16 are the four corner positions, each nudged by up to 6 either way to make
		// the streak irregular.
		float[] vs = sprite.getVertices();
		vs[0] += random.nextBoolean()? random.nextInt(7): -random.nextInt(7);
		vs[1] += random.nextBoolean()? random.nextInt(7): -random.nextInt(7);
		
		vs[5] += random.nextBoolean()? random.nextInt(7): -random.nextInt(7);
		vs[6] += random.nextBoolean()? random.nextInt(7): -random.nextInt(7);
		
		vs[10] += random.nextBoolean()? random.nextInt(7): -random.nextInt(7);
		vs[11] += random.nextBoolean()? random.nextInt(7): -random.nextInt(7);
		
		vs[15] += random.nextBoolean()? random.nextInt(7): -random.nextInt(7);
		vs[16] += random.nextBoolean()? random.nextInt(7): -random.nextInt(7);
	}
	
	public void changeToBack(){
		change = false;
		this.setPosition(getX(), getY());
		this.setSize(17, 17);
	}

	@Override
	public void collect(float touchx, float touchy) {
		float oldX = getX();
		float oldY = getY();
		super.collect(touchx, touchy);
		// The sprite is positioned apart from the actor, so it must be moved by the same delta the
		// parent's collect applied to the actor.
		if(change){
			sprite.translate(getX() - oldX, getY() - oldY);
		}
		// distance was measured by the parent before the move; once the touch is within 150, the
		// streak turns back into the small 17 by 17 drop.
		if(change && distance <= 150){
			changeToBack();
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if(!change){
			super.draw(batch, parentAlpha);
		}else{
			Color c = getColor();
			sprite.setColor(c.r, c.g, c.b, c.a * parentAlpha);
			sprite.draw(batch);
		}
	}
	
	
	
}
