/*
 * Full-screen tutorial overlay that draws a dark backdrop, a nine-patch frame, a character image
 * and each tip string wrapped, then draws its child actors on top. init must run before the first
 * draw, because it loads the regions that draw uses and drops images added earlier. A touch
 * anywhere on the group, or a press of the quit button, removes the overlay.
 */
package com.talriza.doodle.ui.dialog;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.ui.button.MiddleButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 教程
 */
public class HintTipDialog extends Group{
	
	private TextureRegion dark,ren;
	private NinePatch dkuang;
	private List<String> tips = new ArrayList<String>();
	private BitmapFont font;
	private float warpWitdh = 430;
	private List<Image> imgs = new ArrayList<Image>();
	private MiddleButton quit = new MiddleButton(660, 435,new Runnable() {
		@Override
		public void run() {
			HintTipDialog.this.remove();
		}
	});
	
	public HintTipDialog() {
		font = Resource.getSureFont();
		setSize(800, 480);
		addListener(new TipLisener());
		addActor(quit);
	}

	public void init(){
		// Images from the previous showing are removed so they do not pile up across init calls.
		for(Image image:imgs)
			image.remove();
		imgs.clear();
		
		ren = Resource.getUIRegion("ren");
		dark = Resource.getUIRegion("dark");
		dkuang = Resource.getNinePatch("dkuang");
		quit.setImage(Resource.getUIRegion("dkuangx"));
	}
	
	public void setWarpWitdh(float warpWitdh) {
		this.warpWitdh = warpWitdh;
	}
	
	public void addImage(Image image){
		imgs.add(image);
		addActor(image);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.setColor(1, 1, 1, 1);
		batch.draw(dark, 0, 0, 800, 480);
		dkuang.draw(batch, 120, 30, 570, 430);
		batch.draw(ren, 57, 30);
		
		font.setScale(0.75f);
		// The line spacing is saved here and restored after the loop so the change does not carry
		// over to later users of the font.
		float temp = font.getData().down;
		font.setColor(212/255f,205/255f,189/255f,1);
		font.getData().down += 10;
		
		for(int i=0;i<tips.size();i++){
			// Each tip is placed 120 px lower than the one before: tip 0 at y 430, tip 1 at y 310.
			font.drawWrapped(batch, tips.get(i), 250, 430-i*120, warpWitdh);
		}
		font.getData().down = temp;
		super.draw(batch, parentAlpha);
	}
	
	public void setTips(List<String> tips){
		// The given list itself is kept, and addTip later clears and refills that same list.
		this.tips = tips;
	}
	
	public void addTip(String tip){
		tips.clear();
		tips.add(tip);
		// Re-adding quit moves it to the end of the child list so it draws above any added images.
		addActor(quit);
	}
	
	class TipLisener extends InputListener{
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			remove();
			return true;
		}
	}
}
