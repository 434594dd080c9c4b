/*
 * Shows the note image with two numbers, normal and hard, set by init() and drawn on top at fixed
 * offsets.
 */
package com.talriza.doodle.ui.other;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.comman.Resource;

public class Note extends Image {
	private int normal;
	private int hard;
	private BitmapFont font = Resource.getSureFont();

	public Note() {
		setSize(178, 119);
		setPosition(500, 90);
	}

	public void init(int normal, int hard) {
		setDrawable(new TextureRegionDrawable(Resource.getHomeRegion("note")));
		this.normal = normal;
		this.hard = hard;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// The font is fetched from Resource and its scale and colour are set on each draw, so
		// every call starts from these values. The first number is brown and the second pink, 30
		// px lower.
		font.setScale(0.625f);
		font.setColor(150f / 255f, 78f / 255f, 60f / 255f, 1);
		font.draw(batch, normal + "", getX() + 120, getY() + 90);
		font.setColor(255f / 255f, 89f / 255f, 122f / 255f, 1);
		font.draw(batch, hard + "", getX() + 120, getY() + 60);
	}
}
