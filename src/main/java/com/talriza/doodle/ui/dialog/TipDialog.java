/*
 * Full-screen tutorial overlay that pages through a list of tip strings. Each touch anywhere on
 * the 800x480 group advances to the next tip, and a touch past the last one reports
 * Study.TIP_FINISH to the game screen and removes the overlay. init() must run before the first
 * draw because it loads the dimming, frame and character regions that draw uses. With more than
 * one tip the close button stays hidden until the last tip is reached; the close button reports
 * the same finish event.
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
import com.talriza.doodle.screen.base.DoctorGameScreen;
import com.talriza.doodle.ui.button.MiddleButton;
import com.talriza.doodle.ui.study.Study;

import java.util.ArrayList;
import java.util.List;

public class TipDialog extends Group {

	private NinePatch dkuang;
	private TextureRegion ren;
	private TextureRegion dark;
	private List<String> tips = new ArrayList<String>();
	private float warpWitdh=290;
	private int index;
	private List<Image> imgs = new ArrayList<Image>();
	private DoctorGameScreen screen;
	private BitmapFont font;
	private MiddleButton quit;
	
	public TipDialog(DoctorGameScreen screen) {
		this.screen = screen;
		this.font = Resource.getSureFont();
		quit = new MiddleButton(595, 300, new Runnable() {
			@Override
			public void run() {
				remove();
				TipDialog.this.screen.handleStudy(0, 0, Study.TIP_FINISH);
			}
		});
		setSize(800, 480);
		addListener(new TipLisener());
		addActor(quit);
	}
	
	public void init() {
		for(Image image:imgs) {
			image.remove();
		}
		imgs.clear();
		ren = Resource.getUIRegion("ren");
		dark = Resource.getUIRegion("dark");
		dkuang = Resource.getNinePatch("dkuang");
		quit.setImage(Resource.getUIRegion("dkuangx"));
	}

	public void setWarpWitdh(float warpWitdh) {
		this.warpWitdh = warpWitdh;
	}

	public void addImage(Image img) {
		imgs.add(img);
		addActor(img);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.setColor(1, 1, 1, 1);
		batch.draw(dark, 0, 0, 800, 480);
		dkuang.draw(batch, 205, 170, 430, 160);
		batch.draw(ren, 115,170);
		font.setScale(.75f);
		// The font's line spacing is widened, by 10 when images are shown and by 3 otherwise, just
		// for this text and restored afterwards, so later draws with this font keep their spacing.
		float down = font.getData().down;
		if(imgs.size()>0) {
			font.getData().down+=10;
		}else {
			font.getData().down += 3;
		}
		font.setColor(0.831372549019608f, 0.803921568627451f, 0.741176470588235f, 1);
		font.drawWrapped(batch, tips.get(index), 305, 320, warpWitdh);
		font.getData().down = down;
		// Children, the tip images and the close button, are drawn after the text so they sit on
		// top of it.
		super.draw(batch, parentAlpha);
	}

	public void setTips(List<String> tips) {
		index = 0;
		this.tips = tips;
		if(tips.size()>1) {
			this.quit.remove();
		}
	}

	public void addTip(String string) {
		// This clears the list in place, and that list is the same object last handed to setTips.
		tips.clear();
		tips.add(string);
		index = 0;
		addActor(quit);
	}

	class TipLisener extends InputListener{
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			index++;
			if(index==tips.size()) {
				// Stepping back keeps index valid for tips.get in draw if the group is drawn
				// again.
				index--;
				screen.handleStudy(0, 0, Study.TIP_FINISH);
				remove();
			}else if(index == tips.size()-1) {
				addActor(quit);
			}
			return true;
		}
	}
	
	
}
