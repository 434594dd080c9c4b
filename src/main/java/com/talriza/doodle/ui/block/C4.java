/*
 * A spinning bomb block thrown from a Susliks that flies on a gravity arc. When it leaves the
 * screen it removes itself from the stage and the scene's block list, then sets the Susliks state
 * back to 0. If the player never tapped it with the stick, leaving the screen spawns a BombEffect
 * and costs the patient 6 HP. A stick tap marks it hit, counts a combo and multiplies its sideways
 * speed so it exits without damage. BombEffect plays the explosion animation once, adding a
 * screen-shake action each frame, then removes itself.
 */
package com.talriza.doodle.ui.block;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.action.ShockScreenAction;

public class C4 extends Block {

	private Susliks susliks;
	private boolean dir;
	private float speedX;
	private float speedY;
	/**
	 * Only read in this class, so it stays 0 and the off-screen check always applies.
	 */
	private int state;
	private boolean hit;
	
	public C4(Susliks susliks, float x, float y){
		this.susliks = susliks;
		this.scene = susliks.scene;
		setBounds(x, y, 107, 115);
		dir = random.nextBoolean();
		setDrawable(new TextureRegionDrawable(Resource.getGameRegion("block2")));
		if(random.nextBoolean()){
			// nextInt(1) returns 0, so the horizontal speed is exactly 1 or -1.
			speedX = 1 + random.nextInt(1);
		}
		else{
			speedX = -1 - random.nextInt(1);
		}
		// The initial upward speed is between 5 and 14.
		speedY = 5 + random.nextInt(10);
		// The origin is the centre of the 107 by 115 bounds, so rotation spins the bomb around its
		// middle.
		setOrigin(53.5f, 57.5f);
		addListener(new C4Lisener());
	}
	
	
	@Override
	public void act(float delta) {
		super.act(delta);
		// k scales every step to a 0.017 s reference frame, so a 0.034 s frame moves twice as far.
		// Gravity removes 0.35*k from speedY per frame, so a start speed of 10 turns downward
		// after about 29 reference frames.
		float k = delta / 0.017f;
		setPosition(getX() + speedX * k, getY() + speedY * k);
		speedY -= 0.35 * k;
		setRotation(getRotation() + ((dir) ? 5 : -5) * k);
		setZIndex(999);
		// Exits past the left edge, beyond x 800 or below the bottom count; the top is not
		// checked, so the bomb can rise out of view and fall back.
		if((getX() < -getWidth() || getX() > 800 || getY() < -getHeight()) && state == 0){
			remove();
			scene.getBlockList().remove(this);
			if(!hit){
				scene.addActor(new BombEffect(getX()));
				scene.getScreen().getPatient().setHp(scene.getScreen().getPatient().getHp() - 6);
			}
			susliks.setState(0);
		}
	}

	@Override
	public void dispose() {
		
	}
	
	class C4Lisener extends InputListener{
		
		/* (non-Javadoc)
		 * @see com.badlogic.gdx.scenes.scene2d.InputListener#touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent, float, float, int, int)
		 */
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			// Once hit, any later pointer-0 press also counts, whatever the item. Each press
			// multiplies speedX by 40 again, so 1 becomes 40 and then 1600.
			if(pointer == 0 && (Comman.recentItem == ItemEnum.stick || hit)){
				Comman.handleStick = true;
				scene.getScreen().combo();
				hit = true;
				speedX *=40;
				return true;
			}
			return false;
		}

		/* (non-Javadoc)
		 * @see com.badlogic.gdx.scenes.scene2d.InputListener#touchDragged(com.badlogic.gdx.scenes.scene2d.InputEvent, float, float, int)
		 */
		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			if(pointer == 0 && Comman.recentItem == ItemEnum.scissors && state == 0){
				return;
			}
			
		}

		/* (non-Javadoc)
		 * @see com.badlogic.gdx.scenes.scene2d.InputListener#touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent, float, float, int, int)
		 */
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			containInStageFoucus = false;
		}
		
	}
	
	class BombEffect extends Widget {
		
		private float time;
		private Animation bomb;
		
		public BombEffect(float x) {
			// The explosion is placed 50 units left of the bomb's x, on the ground line y 0.
			this.setPosition(x - 50, 0);
			this.bomb = Resource.getBomb();
			SoundResource.playC4();
			setTouchable(Touchable.disabled);
		}

		@Override
		public void act(float delta) {
			super.act(delta);
			time += delta;
			this.setZIndex(999);
			scene.addAction(new ShockScreenAction());
			if(bomb.isAnimationFinished(time)){
				this.remove();
			}
		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			super.draw(batch, parentAlpha);
			Color color = this.getColor();
			// Only the horizontal offset of each frame relative to the first keyframe is applied,
			// keeping frames of different widths aligned.
			Vector2 vector = Resource.getAnimationOffset((TextureAtlas.AtlasRegion)bomb.getKeyFrame(0), (TextureAtlas.AtlasRegion)bomb.getKeyFrame(time), false);
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			batch.draw(bomb.getKeyFrame(time), getX() + vector.x, getY());
		}
		
	}

}
