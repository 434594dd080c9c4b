/*
 * Shop popup for upgrading one tool up to level 3. show(type) reads the tool's current level from
 * the shared Comman counters, fills in its icon, stars, description and price button, and pops the
 * box in by scaling and fading. Pressing the price button spends Comman.coin, raises the tool's
 * level counter, tells the shop, and refreshes stars, text and button. With too few coins it
 * closes the box and opens the shop's message dialog. For each type, UpgradeItem.params holds
 * alternating text and price entries indexed by level.
 */
package com.talriza.doodle.ui.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.button.MiddleButton;
import com.talriza.doodle.ui.other.UpgradeItem;
import com.talriza.doodle.ui.window.ShopWindow;

public class UpgradeDialog extends Dialog {

	private Image bg;
	private ItemEnum type;
	private int level;
	private Image image;
	private String upText;
	private BitmapFont font;
	private Image star1,star2,star3;
	private TextureRegionDrawable star,star_d;
	private MiddleButton button,quit;
	private ShopWindow shop;
	
	public UpgradeDialog(ShopWindow shop) {
		super("", new WindowStyle(Resource.getDialogFont(), Color.BLACK, new TextureRegionDrawable(Resource.getUIRegion("upgradekuang"))));
		this.shop = shop;
		
		// The window background is cleared, and the same frame is added below as the child image
		// bg instead.
		setBackground((Drawable)null);
		bg= new Image(Resource.getUIRegion("upgradekuang"));
		setModal(true);
		setMovable(false);
		setSize(275, 204);
		setPosition(110, 110);
		image = new Image();
		star1=new Image();
		star2=new Image();
		star3=new Image();
		font = Resource.getSureFont();
		star = new TextureRegionDrawable(Resource.getUIRegion("lvstar"));
		star_d = new TextureRegionDrawable(Resource.getUIRegion("lvstar-d"));
		button = new MiddleButton(26, 26, Resource.getUIRegion("upbtn"),new Runnable() {
			@Override
			public void run() {
				if(level<3) {
					// The price of the next level sits at index (level-1)*2+1, so level 1 reads
					// index 1 and level 2 reads index 3.
					int need = Integer.parseInt(UpgradeItem.params.get(type)[(level-1)*2+1].toString());
					if(Comman.coin>=need) {
						Comman.coin-=need;
						// upgrade() re-reads level from Comman, so the branch below sees the new
						// level.
						upgrade();
						if(level<3) {
							String s = UpgradeItem.params.get(type)[1+(level-1)*2].toString();
							// The label x shifts 3 for each character short of four: a 3-character
							// price goes at 40, a 4-character one at 37.
							button.setExtraTxt(s,37+(4-s.length())*3, 33.5f,18);
							button.setLocation(26, 26);
						}else {
							// At level 3 the button switches to the max look and moves 10 to the
							// right.
							button.setImage(Resource.getUIRegion("cdi"));
							button.setExtraTxt("max",24,36,24);
							button.setLocation(36, 26);
						}
					}else {
						// With too few coins the box closes, and the shop message's callback later
						// runs shop.coin().
						remove();
						shop.showMessageDialog("Not enoug coins\ufffd\ufffd", new Runnable() {
							
							@Override
							public void run() {
								shop.coin();
							}
						});
					}	
				}else {
					shop.showMessageDialog("The tool is fully upgraded.", new Runnable() {
						
						@Override
						public void run() {
							
						}
					});
				}
			}
		});
		quit = new MiddleButton(235, 165, Resource.getUIRegion("mquit"),new Runnable() {
			@Override
			public void run() {
				remove();
			}
		});
		addActor(bg);
		setKeepWithinStage(false);
		addActor(button);
		addActor(quit);
		star1.setBounds(35, 160, 27, 24);
		star2.setBounds(66, 160, 27, 24);
		star3.setBounds(97, 160, 27, 24);
		addActor(star1);
		addActor(star2);
		addActor(star3);
	}

	private void upgrade() {
		switch (type) {
		case scissors:
			Comman.scissorLevel++; break;
		case hand:
			Comman.handLevel++; break;
		case light:
			Comman.lightLevel++; break;
		case knitting:
			Comman.knittingLevel++; break;
		case lotion:
			Comman.lotionLevel++; break;
		case cleaner:
			Comman.cleanerLevel++; break;
		case needle:
			Comman.needleLevel++; break;
		case electric:
			Comman.electricLevel++; break;
		case stick:
			Comman.stickLevel++; break;
		}
		// Re-reading the level after the increment keeps level in step with Comman before the
		// stars and text are refreshed.
		initLevel(type);
		shop.levelUp();
		initStar();
		SoundResource.playLvlUp();
		// The description index is (level-1)*2, except that level 3 reuses index 2: level 1 reads
		// 0, and levels 2 and 3 both read 2.
		upText = UpgradeItem.params.get(type)[(level==3?1:level-1)*2].toString();
	}

	private void initStar() {
		// Fills one star per level from 1 to 3; any other level leaves the star images as they
		// were.
		if(level==1) {
			star1.setDrawable(star);
			star2.setDrawable(star_d);
			star3.setDrawable(star_d);
		}else if(level==2) {
			star1.setDrawable(star);
			star2.setDrawable(star);
			star3.setDrawable(star_d);
		}else if(level==3) {
			star1.setDrawable(star);
			star2.setDrawable(star);
			star3.setDrawable(star);
		}
	}

	public void show(ItemEnum type) {
		this.type = type;
		TextureAtlas.AtlasRegion r = null ;
		switch (type) {
		case scissors:
			r=Resource.getUIRegion("a"); break;
		case hand:
			r=Resource.getUIRegion("b"); break;
		case light:
			r=Resource.getUIRegion("c"); break;
		case knitting:
			r=Resource.getUIRegion("d"); break;
		case lotion:
			r=Resource.getUIRegion("e"); break;
		case cleaner:
			r=Resource.getUIRegion("f"); break;
		case needle:
			r=Resource.getUIRegion("h"); break;
		case electric:
			r=Resource.getUIRegion("i"); break;
		case stick:
			r=Resource.getUIRegion("k"); break;
		}
		// level must be loaded before the price, text and star lookups below, which all index by
		// it.
		initLevel(type);
		image.setDrawable(new TextureRegionDrawable(r));
		image.setSize(94, 75);
		image.setPosition(28, 80);
		if(level<3) {
			String s = UpgradeItem.params.get(type)[(level-1)*2+1].toString();
			button.setImage(Resource.getUIRegion("upbtn"));
			button.setExtraTxt(s,37+(4-s.length())*3, 33.5f,18);
			button.setLocation(26, 26);
		}else {
			button.setImage(Resource.getUIRegion("cdi"));
			button.setExtraTxt("max",24,36,24);
			button.setLocation(36, 26);
		}
		upText = UpgradeItem.params.get(type)[(level==3?1:level-1)*2].toString();
		// Nudges some icons right of the default x = 28 set above; the other types keep that x.
		switch (type) {
		case hand:
			image.setX(33); break;
		case knitting:
			image.setX(33); break;
		case lotion:
			image.setX(32); break;
		case light:
			break;
		case cleaner:
			image.setX(31); break;
		case electric:
			break;
		}
		// On later calls, adding the same image again moves it rather than duplicating it, because
		// scene2d's addActor detaches an actor from its old parent.
		addActor(image);
		initStar();
		setScale(0);
		// Scale 0 and alpha 0, with the origin at the centre, make the box grow from its middle to
		// full size while fading in over 0.2 s.
		setOrigin(getWidth()/2, getHeight()/2);
		getColor().a=0;
		addAction(Actions.parallel(Actions.scaleTo(1, 1, .2f),Actions.fadeIn(.2f)));
	}

	/**
	 * Copies the shared Comman counter for the given type into level; a type with no case here
	 * keeps the previous level.
	 */
	private void initLevel(ItemEnum ie) {
		switch (ie) {
		case scissors:
			this.level = Comman.scissorLevel; break;
		case hand:
			this.level = Comman.handLevel; break;
		case light:
			this.level = Comman.lightLevel; break;
		case knitting:
			this.level = Comman.knittingLevel; break;
		case lotion:
			this.level = Comman.lotionLevel; break;
		case cleaner:
			this.level = Comman.cleanerLevel; break;
		case needle:
			this.level = Comman.needleLevel; break;
		case electric:
			this.level = Comman.electricLevel; break;
		case stick:
			this.level = Comman.stickLevel; break;
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// Font scale, alpha and the 135 wrap width follow the dialog's own scale and alpha, so the
		// description grows and fades in with the pop-in.
		font.setScale(.55f*getScaleX());
		font.setColor(0.643137254901961f, 0.874509803921569f, 0.890196078431373f, getColor().a);
		font.drawWrapped(batch, upText, getX()+140, getY()+160,135*getScaleX());
	}
	
}
