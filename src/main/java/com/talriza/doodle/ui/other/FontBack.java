/*
 * A widget that is hidden until shown with text. It then draws that text in white at 0.65 scale,
 * wrapped to 115 pixels and centred, at a fixed offset inside the shop window.
 */
package com.talriza.doodle.ui.other;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.ui.window.ShopWindow;

public class FontBack extends Widget{
    // 字板
    private NinePatch background;
    private String txt = "";
    private BitmapFont font;
    private ShopWindow shopWindow;
    
    
	public FontBack(ShopWindow window) {
		this.shopWindow = window;
		this.background = Resource.getNinePatch("bbgl");
		this.font = Resource.getSureFont();
		setVisible(false);
	}

	public void show(String txt){
		this.txt = txt;
		setVisible(true);
	}
	
	public void hide(){
		this.txt = "";
		setVisible(false);
	}


	@Override
	public void draw(SpriteBatch batch, float alpha) {
	    super.draw(batch, alpha);
	    font.setScale(0.65f);
	    float down = font.getData().down;
	    // Line spacing grows by 7 only for this draw and is restored afterwards, so later draws
	    // with the same font object keep their spacing.
	    font.getData().down = font.getData().down + 7;
        font.setColor(Color.WHITE);
        // Adding the window's Y keeps the text moving vertically with the shop window.
        font.drawWrapped(batch, txt, getX() + 310, getY() + 185 + shopWindow.getY(), 115, BitmapFont.HAlignment.CENTER);
        font.getData().down = down;
	}
}
