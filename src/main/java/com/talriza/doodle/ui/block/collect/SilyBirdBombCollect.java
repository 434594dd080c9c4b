/*
 * A blood drop that fades in while shrinking to its centre point, then runs
 * ChangeBloodTextureAction. changeToChange switches drawing to a randomly chosen, jittered splat
 * sprite and takes 0.5 from the patient's HP. A collect that leaves the inherited distance at 150
 * or less turns a splat back into a 17x17 drop. A collect that sets the finish flag ends the
 * scene.
 */
package com.talriza.doodle.ui.block.collect;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.ui.action.ChangeBloodTextureAction;
import com.talriza.doodle.ui.scene.Scene;

public class SilyBirdBombCollect extends CollectBlock{
	private TextureRegion flow = Resource.getGameRegion("wblood");
	/**
	 * This is null until changeToChange runs; draw uses it only while change is true.
	 */
	private Sprite sprite;
	public SilyBirdBombCollect(Scene scene, float x, float y, float w,
			float h) {
		super(scene);
		setBounds(x, y, w, h);
		setOrigin(w/2, h/2);
		addAction(Actions.sequence(Actions.parallel(Actions.fadeIn(0.65f),
				Actions.sizeTo(0, 0, 0.65f),Actions.moveTo(x+w/2, y+h/2, 0.65f)),
				new ChangeBloodTextureAction()));
	}
	@Override
	public void changeToChange() {
		change = true;
		if(random.nextBoolean()){
			sprite = new Sprite(Resource.getUIRegion("wbloodchange"));
			// Each splat sets the actor's size and offsets the sprite left and down from the
			// actor's corner.
			setSize(47, 36);
			sprite.setPosition(getX()-15, getY()-9);
		}else{
			sprite = new Sprite(Resource.getUIRegion("wbloodchange2"));
			setSize(36, 30);
			sprite.setPosition(getX()-9, getY()-6);
		}
		sprite.setRotation(random.nextInt(360));
		// Each corner in the sprite's vertex array moves by -9 to 9 in x and in y, so the splat is
		// drawn as an irregular quad rather than a rectangle.
		float[] vers = sprite.getVertices();
		int x = random.nextInt(10);
		vers[SpriteBatch.X1] += (random.nextBoolean()?x:-x);
		x = random.nextInt(10);
		vers[SpriteBatch.Y1] += (random.nextBoolean()?x:-x);
		x = random.nextInt(10);
		vers[SpriteBatch.X2] += (random.nextBoolean()?x:-x);
		x = random.nextInt(10);
		vers[SpriteBatch.Y2] += (random.nextBoolean()?x:-x);
		x = random.nextInt(10);
		vers[SpriteBatch.X3] += (random.nextBoolean()?x:-x);
		x = random.nextInt(10);
		vers[SpriteBatch.Y3] += (random.nextBoolean()?x:-x);
		x = random.nextInt(10);
		vers[SpriteBatch.X4] += (random.nextBoolean()?x:-x);
		x = random.nextInt(10);
		vers[SpriteBatch.Y4] += (random.nextBoolean()?x:-x);
		// Every call costs the patient 0.5 HP.
		scene.getScreen().getPatient().setHp(scene.getScreen().getPatient().getHp()-0.5f);
	}
	public void changeToBack(){
		change = false;
		setPosition(getX(), getY());
		setSize(17, 17);
		// Switches to the UI atlas region of the same name; the field started from the game atlas.
		flow = Resource.getUIRegion("wblood");
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// While change is false the drop region is drawn with the actor's bounds; otherwise the
		// splat sprite is drawn, tinted by the actor colour.
		if(!change){
		Color color =getColor(); 
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(flow,getX(), getY(), getOriginX(), getOriginY(),
				getWidth(), getHeight(), getScaleX(), getScaleY(), 
				getRotation());
		}else{
			Color color =getColor(); 
			sprite.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			sprite.draw(batch);
		}
	}
	@Override
	public void collect(float x, float y) {
		super.collect(x, y);
		// distance is the inherited value as super.collect leaves it.
		if(change && distance<=150){
			changeToBack();
		}
		if(finish){
			scene.finishScene();
		}
	}
}
