/*
 * Runs the main menu on an 800x480 stage. Each show rebuilds the sound, rate, help, play, more and
 * lab buttons and the "bc" image, then slides them in with staggered actions. Opening the shop or
 * help moves the buttons off their rest spots, and closing them calls toRest. The shop window,
 * help window and message dialog are built once and added to the stage on demand. handleBack
 * closes whichever of them is attached, using their parent as the open flag.
 */
package com.talriza.doodle.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.DoctorGame;
import com.talriza.doodle.EventHandler;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.screen.base.DoctorScreen;
import com.talriza.doodle.ui.action.WaitAction;
import com.talriza.doodle.ui.button.MiddleButton;
import com.talriza.doodle.ui.dialog.MessageDialog;
import com.talriza.doodle.ui.window.HelpWindow;
import com.talriza.doodle.ui.window.ShopWindow;

public class MainScreen extends DoctorScreen {
	private DoctorGame game;
	private Stage stage;
	private ShopWindow shopWindow;
	private HelpWindow helpWindow;
	private TextureRegion backGround;
	private Button play;
	private Button rate;
	private Button help;
	private Button music;
	private Button more;
	private Button lab;
	private MessageDialog messageDialog;
	private Image bc;
	/**
	 * enterIn sets this and nothing here clears it; once true, every later show also starts the
	 * main music.
	 */
	private boolean enterIn;
	
	public MainScreen(DoctorGame game, SpriteBatch spriteBatch){
		this.game = game;
		this.stage = new Stage(800, 480, false, spriteBatch);
		// The shop window is built once with the "pw" region as its background and reused on every
		// open.
		shopWindow = new ShopWindow("", new Window.WindowStyle(Resource.getDialogFont(), Color.BLACK, new TextureRegionDrawable(Resource.getUIRegion("pw"))), this);
		messageDialog = new MessageDialog(this);
		helpWindow = new HelpWindow(this);
	}
	
	@Override
	public void render(float delta) {
		Gdx.gl.glClear(16384);
		Gdx.gl.glClearColor(0, 0, 0, 1.0f);
		
		stage.getSpriteBatch().begin();
		// The background is drawn with blending off across the whole stage, then blending is
		// turned back on for the actors that stage.draw renders.
		stage.getSpriteBatch().disableBlending();
		stage.getSpriteBatch().draw(backGround, 0, 0, stage.getWidth(), stage.getHeight());
		stage.getSpriteBatch().enableBlending();
		stage.getSpriteBatch().end();
		// stage.act advances every moveTo, wait and removeActor action queued in this class, so
		// all the slides depend on it running each frame.
		stage.act();
		stage.draw();
	}
	
	/**
	 * Home assets are released before the main set is loaded.
	 */
	public void load(){
		Resource.unloadHome();
		Resource.loadMain();
	}

	@Override
	public void resize(int width, int height) {
		
	}
	
	@Override
	public void shopWindow(int initPage){
		// The window slides to x 140 with its top at the stage top. The action only starts on the
		// next act, so the setPosition below still makes it start from y 480.
		shopWindow.addAction(Actions.moveTo(140, 480 - shopWindow.getHeight(), 0.3f, Interpolation.circleOut));
		shopWindow.setPosition(shopWindow.getX(), 480);
		stage.addActor(shopWindow);
		game.sendEvent(EventHandler.showBottomView);
		// Play, more and lab go to x 860, past the 800-wide stage, and music, rate and help rise
		// to y 610, above its 480 height.
		play.addAction(Actions.moveTo(860, play.getY(), 0.15f, Interpolation.circleOut));
		more.addAction(Actions.moveTo(860, more.getY(), 0.15f, Interpolation.circleOut));
		lab.addAction(Actions.moveTo(860, lab.getY(), 0.15f, Interpolation.circleOut));
		music.addAction(Actions.moveTo(590, 610, 0.15f, Interpolation.circleOut));
		rate.addAction(Actions.moveTo(660, 610, 0.15f, Interpolation.circleOut));
		help.addAction(Actions.moveTo(730, 610, 0.15f, Interpolation.circleOut));
		// The shopper slides in from x -200 alongside the window, and hideShopWindow sends it back
		// the same way.
		shopWindow.getShopper().setPosition(-200, 0);
		shopWindow.getShopper().addAction(Actions.moveTo(0, 0, 0.3f, Interpolation.circleOut));
		stage.addActor(shopWindow.getShopper());
		shopWindow.setScreen(this);
		game.sendEvent(EventHandler.queryTapJoy);
	}
	
	@Override
	public void hideShopWindow(){
		game.sendEvent(EventHandler.hideBottomView);
		// The window slides back above the stage, then removes itself; its null parent is what
		// handleBack uses to tell it is closed.
		shopWindow.addAction(Actions.sequence(Actions.moveTo(140, 480, 0.3f, Interpolation.circleIn), Actions.removeActor()));
		toRest();
		shopWindow.getShopper().addAction(Actions.sequence(Actions.moveTo(-200, 0, 0.3f, Interpolation.circleIn), Actions.removeActor()));
	}

	@Override
	public void show() {
		// stage.clear drops every actor, so the buttons and bc are created anew on each show and
		// the fields are replaced.
		stage.clear();
		backGround = Resource.getMainRegion("bg");
		Gdx.input.setInputProcessor(stage);
		
		if(enterIn){
			SoundResource.playMain();
		}
		
		TextureAtlas.AtlasRegion region = Resource.getMainRegion("bc");
		bc = new Image(region);
		stage.addActor(bc);
		game.sendEvent(EventHandler.hideBottomView);
		
		// The icon follows the current setting, with "s" when sound is on and "sd" when it is off.
		TextureAtlas.AtlasRegion soundUp = Resource.getMainRegion(Comman.isSound() ? "s" : "sd");
		
		Runnable musicAction = new Runnable() {
			
			@Override
			public void run() {
				// The old value is read before toggling, so if sound was off it is now on and the
				// button gets "s".
				boolean sound = Comman.isSound();
				Comman.setSound(!sound, MainScreen.this);
				if(!sound){
					music.getStyle().up = new TextureRegionDrawable(Resource.getMainRegion("s"));
				}else{
					music.getStyle().up = new TextureRegionDrawable(Resource.getMainRegion("sd"));
				}
			}
		};
		
		music = new MiddleButton(590, 410, soundUp, musicAction);
		
		TextureAtlas.AtlasRegion rateRegion = Resource.getMainRegion("rate");		
		Runnable rateAction = new Runnable() {
			
			@Override
			public void run() {
				game.sendEvent(EventHandler.RATE);
			}
		};
		
		rate = new MiddleButton(660, 410, rateRegion, rateAction);
		
		TextureAtlas.AtlasRegion helpRegion = Resource.getMainRegion("q");		
		Runnable helpAction = new Runnable() {
			
			@Override
			public void run() {
				// Help resources are loaded before helpWindow.init.
				Resource.loadHelp();
				
				helpWindow.init();
				
				// Offsets are relative (+300, +200); hideHelp returns to the rest positions.
				play.addAction(Actions.moveTo(play.getX() + 300, play.getY(), 0.15f, Interpolation.circleOut));
				more.addAction(Actions.moveTo(more.getX() + 300, more.getY(), 0.15f, Interpolation.circleOut));
				lab.addAction(Actions.moveTo(lab.getX() + 300, lab.getY(), 0.15f, Interpolation.circleOut));
				music.addAction(Actions.moveTo(music.getX(), music.getY() + 200, 0.15f, Interpolation.circleOut));
				rate.addAction(Actions.moveTo(rate.getX(), rate.getY() + 200, 0.15f, Interpolation.circleOut));
				help.addAction(Actions.moveTo(help.getX(), help.getY() + 200, 0.15f, Interpolation.circleOut));
				stage.addActor(helpWindow);
				
				helpWindow.enterIn();
			}
		};
		
		help = new MiddleButton(730, 410, helpRegion, helpAction);
		
		stage.addActor(music);
		stage.addActor(rate);
		stage.addActor(help);
		
		TextureAtlas.AtlasRegion playRegion = Resource.getMainRegion("p");
		
		Runnable playAction = new Runnable() {
			
			@Override
			public void run() {
				game.enterHomeScreen(false);
			}
		};
		
		play = new MiddleButton(560, 230, playRegion, playAction);
		
		TextureAtlas.AtlasRegion moreRegion = Resource.getMainRegion("m");
		
		Runnable moreAction = new Runnable() {
			
			@Override
			public void run() {
				game.sendEvent(EventHandler.MORE_GAME);
			}
		};
		
		more = new MiddleButton(560, 120, moreRegion, moreAction);
		
		TextureAtlas.AtlasRegion labRegion = Resource.getMainRegion("l");
		
		Runnable labAction = new Runnable() {
			
			@Override
			public void run() {
				shopWindow(0);
			}
		};
		
		lab = new MiddleButton(560, 10, labRegion, labAction);
		
		stage.addActor(play);
		stage.addActor(more);
		stage.addActor(lab);
		
		// The buttons enter in a stagger: play at once, more after 0.08 s and lab after 0.16 s,
		// each moving 240 from x 800 to 560 in 0.3 s.
		play.setPosition(800, 230);
		play.addAction(Actions.moveTo(560, 230, 0.3f, Interpolation.circleOut));
		more.setPosition(800, 120);
		more.addAction(Actions.sequence(new WaitAction(0.08f), Actions.moveTo(560, 120, 0.3f, Interpolation.circleOut)));
		lab.setPosition(800, 10);
		lab.addAction(Actions.sequence(new WaitAction(0.16f), Actions.moveTo(560, 10, 0.3f, Interpolation.circleOut)));
		bc.setPosition(50, 480);
		// bc drops from just above the stage until its top meets the stage top.
		bc.addAction(Actions.moveTo(50, 480 - bc.getHeight(), 0.5f, Interpolation.circleOut));
	}
	
	/**
	 * Parks the sliding actors at their off-stage starts and drops pending actions, so a later
	 * enterIn replays the entrance from the start.
	 */
	public void enterOut(){
		play.setPosition(800, 230);
		more.setPosition(800, 120);
		lab.setPosition(800, 10);
		bc.setPosition(50, 480);
		play.clearActions();
		more.clearActions();
		lab.clearActions();
		bc.clearActions();
	}
	
	/**
	 * Play, more, lab and bc come from show, so this needs show to have run first. It then repeats
	 * show's entrance, plays the music and sets the flag.
	 */
	public void enterIn(){
		enterIn = true;
		SoundResource.playMain();
		play.setPosition(800, 230);
		play.addAction(Actions.moveTo(560, 230, 0.3f, Interpolation.circleOut));
		more.setPosition(800, 120);
		more.addAction(Actions.sequence(new WaitAction(0.08f), Actions.moveTo(560, 120, 0.3f, Interpolation.circleOut)));
		lab.setPosition(800, 10);
		lab.addAction(Actions.sequence(new WaitAction(0.16f), Actions.moveTo(560, 10, 0.3f, Interpolation.circleOut)));
		bc.setPosition(50, 480);
		bc.addAction(Actions.moveTo(50, 480 - bc.getHeight(), 0.5f, Interpolation.circleOut));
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

	public ShopWindow getShopWindow() {
		return shopWindow;
	}

	public void hideHelp() {
		// Help can open while play, more and lab still slide in, so their current x is not the rest
		// x + 300.
		toRest();
	}

	/**
	 * Moves the buttons back to their rest positions. These targets must match the rest positions
	 * used in show.
	 */
	private void toRest() {
		music.addAction(Actions.moveTo(590, 410, 0.35f));
		rate.addAction(Actions.moveTo(660, 410, 0.35f));
		help.addAction(Actions.moveTo(730, 410, 0.35f));
		// Only x is reset for play, more and lab, because both shop and help move them along x
		// alone.
		play.addAction(Actions.moveTo(560, play.getY(), 0.35f));
		more.addAction(Actions.moveTo(560, more.getY(), 0.335f));
		lab.addAction(Actions.moveTo(560, lab.getY(), 0.35f));
	}

	@Override
	public void showMessageDialog(String message,Runnable runnable) {
		// addActor also puts the dialog on top of the other actors when it is already on the
		// stage.
		messageDialog.show(message, runnable);
		stage.addActor(messageDialog);
	}

	/**
	 * Closes one overlay in a fixed order (message dialog, then shop, then help) and returns true.
	 * It returns false when none is attached, so the caller handles back.
	 */
	public boolean handleBack() {
		if(messageDialog.getParent() != null){
			// The dialog leaves the stage on the next act, not at once.
			messageDialog.addAction(Actions.removeActor());
			return true;
		}
		
		if(shopWindow.getParent() != null){
			shopWindow.handleBack();
			return true;
		}
		
		if(helpWindow.getParent() != null){
			helpWindow.close();
			return true;
		}
		
		return false;
	}

	@Override
	public DoctorGame getGame() {
		return game;
	}
}
