/*
 * Shows a two-layer loading bar while Resource finishes loading, then switches the game to the
 * screen given through setScreen. Each show raises the loading2 region by its own height, and
 * render lowers it 2 per frame back to initY. Once Resource.finishLoad reports true, the bar snaps
 * full, and about 0.4 s later the stored screen is set.
 */
package com.talriza.doodle.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.talriza.doodle.DoctorGame;
import com.talriza.doodle.comman.Resource;

public class LoadingScreen implements Screen {
	private DoctorGame game;
	private Stage stage;
	private TextureRegion loading1;
	private TextureRegion loading2;
	private boolean next;
	private Screen screen;
	private int initY;
	private float totalTime;
	
	public LoadingScreen(DoctorGame game, SpriteBatch spriteBatch){
		this.game = game;
		loading1 = Resource.getUIRegion("loding1");
		loading2 = Resource.getUIRegion("loding2");
		stage = new Stage(800, 480, false, spriteBatch);
		initY = loading2.getRegionY();
		
	}
	@Override
	public void render(float delta) {
		// Scroll the progress bar region back towards its initial offset
		if(loading2.getRegionY() - 2 >= initY)
		loading2.setRegionY(loading2.getRegionY() - 2);
		else
			loading2.setRegionY(initY);
		
		// The switch waits until accumulated delta passes 0.4 s; at 60 fps that is about 25
		// frames.
		if(next){
			totalTime += delta;
			if(totalTime > 0.4f){
				game.setScreen(screen);
			}
		}else{
			if(Resource.finishLoad()){
				// Snapping to initY shows the bar complete for the whole wait, even if the scroll
				// had not reached it.
				loading2.setRegionY(initY);
				next = true;
			}
		}
		
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		stage.getSpriteBatch().begin();
		stage.getSpriteBatch().setColor(1,1,1,1);
		// Both regions share one spot, with loading2 drawn over loading1; a 400-wide region lands
		// at x (800 - 400) / 2 - 50 = 150.
		stage.getSpriteBatch().draw(loading1, (800 - loading1.getRegionWidth()) / 2f - 50, 150);
		stage.getSpriteBatch().draw(loading2, (800 - loading2.getRegionWidth()) / 2f - 50, 150);
		stage.getSpriteBatch().end();
	}

	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void show() {
		totalTime = 0;
		next = false;
		// A 40-high region takes 20 frames of render to scroll back to initY.
		loading2.setRegionY(loading2.getRegionY() + loading2.getRegionHeight());
	}

	@Override
	public void hide() {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void dispose() {
		
	}
	/**
	 * This must be set before loading ends, since render passes this field to game.setScreen.
	 */
	public void setScreen(Screen screen) {
		this.screen = screen;
	}
}
