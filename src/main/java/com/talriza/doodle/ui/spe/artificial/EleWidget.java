/*
 * Draws the electric target on Artificial and plays its spark animation. Any state other than 2
 * draws the red region over the whole bar, but only state 1, set by Artificial.removeWidget,
 * accepts the electric item. State 2 moves an 18-unit hit sprite back and forth along the rotated
 * bar. A touch with the electric item switches to state 2 only when Artificial.canEletric holds,
 * and the scene ends half a second later.
 */
package com.talriza.doodle.ui.spe.artificial;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.action.WaitAction;

public class EleWidget extends Widget {
	private Artificial artificial;
	private TextureRegion red;
	private TextureRegion hit;
	private float len;
	private float time;
	private float state;
	
	public float getState() {
		return state;
	}
	public void setState(float state) {
		this.state = state;
	}
	private float cos,sin;
	public EleWidget(Artificial artificial,boolean reverse) {
		this.artificial=artificial;
		if (reverse) {
			setBounds(247.5f,324,65f,38);
			setRotation(-39.5f);
		}else{
			setBounds(316.5f,350,65,38);
			setRotation(24.5f);
		}
		red = Resource.getGameRegion("red");
		hit = Resource.getGameRegion("hit");
		
		// mid centres the 18-unit sprite across the bar's height: (38 - 18) / 2 = 10. cos and sin
		// are computed once from the rotation set above and give the direction in which the sprite
		// moves.
		mid = (getHeight()-18)/2;
		cos = MathUtils.cosDeg(getRotation());
		sin = MathUtils.sinDeg(getRotation());
		addListener(new EwidgetLisener());
	}
	
	private float mid;
	
	/**
	 * False while the sprite moves outward and true while it returns.
	 */
	private boolean dir;
	
	private float bx,by;
	@Override
	public void act(float delta) {
		super.act(delta);
		
		if (state!=2) {
			return;
		}
		// len moves 2 units per frame, not scaled by delta, between 0 and width - 18 = 47, and bx
		// and by place it along the rotated axis. Each return to 0 counts one round trip, and the
		// widget removes itself after the fifth.
		if (!dir) {
			len+=2;
			if(len>=getWidth()-18){
				dir=true;
				len=getWidth()-18;
			}
			bx=len*cos;
			by=len*sin;
		} else {
			len-=2;
			if(len<=0){
				dir=false;
				len=0;
				time++;
				if (time==5) {
					this.remove();
				}
			}
			bx=len*cos;
			by=len*sin;
		}
		
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if (state==2) {
			// Subtracting mid from the origin keeps the rotation pivot level with the bar's own
			// origin, even though the sprite is drawn mid units higher.
			batch.draw(hit, getX()+bx, getY()+mid+by, getOriginX(), getOriginY()-mid, 18, 18, getScaleX(), getScaleY(), getRotation());
		}else{
			batch.draw(red, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
		}
	}
	
	class EwidgetLisener extends InputListener {
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			if (Comman.recentItem==ItemEnum.electric&&state==1) {
				// This flag is set for any electric touch in state 1, even when canEletric is
				// false, and the touch is consumed either way.
				Comman.handleElectric=true;
				if (artificial.canEletric()) {
					state=2;
					artificial.getScene().getScreen().combo();
					addAction(Actions.sequence(new WaitAction(0.5f), Actions.run(new Runnable() {
						@Override
						public void run() {
							artificial.showE();
						}
					})));
				}
				return true;
			}
			return super.touchDown(event, x, y, pointer, button);
		}
	}
}
