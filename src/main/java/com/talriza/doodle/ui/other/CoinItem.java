/*
 * Draws one coin pack as a shop card, and when it is tapped sends a payCoin event carrying its
 * pack number to the game. The pack number picks the coin amount, the price, the coin image and
 * the layout offsets. A listener tracks the pressed state, which switches the card background.
 */
package com.talriza.doodle.ui.other;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talriza.doodle.EventHandler;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.screen.base.DoctorScreen;

/**
 * 商店中的金币物品
 */
public class CoinItem extends Widget{

	private TextureRegion cx;
	private TextureRegion di;
	private TextureRegion coin;
	private TextureRegion adfree;
	private int coinNum;
	private BitmapFont font;
	private NinePatch bg,bgl;
	private boolean press;
	private DoctorScreen screen;
	
	/**
	 * Both tables are indexed by pack number minus one, so coinNum must be 1 to 6; pack 3 shows
	 * 2200 coins at $9.99.
	 */
	private static int coins[] = new int[6];
	private static float cost[] = new float[6];
	static{
		coins[0] = 400;
		coins[1] = 1050;
		coins[2] = 2200;
		coins[3] = 4500;
		coins[4] = 12000;
		coins[5] = 25000;
		cost[0] = 1.99f;
		cost[1] = 4.99f;
		cost[2] = 9.99f;
		cost[3] = 19.99f;
		cost[4] = 49.99f;
		cost[5] = 99.99f;
	}
	
	public CoinItem(DoctorScreen screen, int coinNum,float x,float y){
		this.coinNum = coinNum;
		this.screen = screen;
		cx = Resource.getUIRegion("cx");
		di = Resource.getUIRegion("cdi");
		coin = Resource.getUIRegion("coin"+coinNum);
		adfree = Resource.getUIRegion("adfree");
		setBounds(x, y, 90, 125);
		font = Resource.getSureFont();
		bg = Resource.getNinePatch("itemb");
		bgl = Resource.getNinePatch("bbgl");
		
		addListener(new CoinItemLisener());
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if(!press)
			bg.draw(batch, getX(), getY(), getWidth(), getHeight());
		else
			bgl.draw(batch, getX(), getY(), getWidth(), getHeight());
		batch.draw(cx, getX(), getY()+110+15);
		// Packs 5 and 6 shift 10 left, and packs 4 to 6 sit lower, 5 instead of 25 above the
		// bottom.
		batch.draw(coin, getX()-(coinNum<=4?0:10), getY()+(coinNum<=3?25:5));
		batch.draw(di, getX(), getY());
		if(coinNum>1)
			batch.draw(adfree, getX()+65, getY()+85);
		
		font.setScale(0.6f);
		font.setColor(1, 209/255f, 0, 1);
		font.draw(batch, ""+coins[coinNum-1], getX()+50, getY()+135+15);
		font.setScale(21/40f);
		font.setColor(1, 240/255f, 0, 1);
		// Prices under 10 have one fewer digit, so they start 5 further right to stay roughly
		// centered.
		font.draw(batch, "$"+cost[coinNum-1], getX()+15+(cost[coinNum-1]>10?0:5), getY()+33);
	}
	
	class CoinItemLisener extends ClickListener{

		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			// Only the first pointer presses the card; returning false means the listener does not
			// handle other touches.
			if(pointer!=0)
				return false;
			press = true;
			SoundResource.playBtn();
			return super.touchDown(event, x, y, pointer, button);
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			super.touchUp(event, x, y, pointer, button);
			// press is cleared on release so the card returns to its normal background even when
			// the touch ends outside it.
			press = false;
		}

		@Override
		public void clicked(InputEvent event, float x, float y) {
			// Sends payCoin with the pack number to the game.
			screen.getGame().sendEvent(EventHandler.payCoin, coinNum);
			press = false;
		}
	}
}
