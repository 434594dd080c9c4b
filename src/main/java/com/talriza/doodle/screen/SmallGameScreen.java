/*
 * Runs one of three mini-games, chosen by gameNo, with the chosen scene on a play stage and the
 * HUD, windows and dialogs on an overlay stage (outStage) drawn on top. enter(gameNo) has to run
 * before show(): it resets the combo counters, stores gameNo and loads that game's texture pack.
 * show() then clears and rebuilds both stages for that game. render() advances the play stage,
 * particles and blade only while no pause, fail or tip window is attached, but it draws everything
 * and acts the overlay every frame. allOut/allIn slide the HUD off and back on around the pause,
 * fail and shop windows.
 */
package com.talriza.doodle.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.talriza.doodle.DoctorGame;
import com.talriza.doodle.EventHandler;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.screen.base.DoctorGameScreen;
import com.talriza.doodle.ui.blade.Blade;
import com.talriza.doodle.ui.button.SmallPauseButton;
import com.talriza.doodle.ui.dialog.MessageDialog;
import com.talriza.doodle.ui.dialog.SmallGameQuitDialog;
import com.talriza.doodle.ui.dialog.SmallGameRetryDialog;
import com.talriza.doodle.ui.dialog.TipDialog;
import com.talriza.doodle.ui.item.CleanerItemWidget;
import com.talriza.doodle.ui.item.ElectricItemWidget;
import com.talriza.doodle.ui.item.HandItemWidget;
import com.talriza.doodle.ui.item.ItemWidget;
import com.talriza.doodle.ui.item.KnittingItemWidget;
import com.talriza.doodle.ui.item.LightItemWidget;
import com.talriza.doodle.ui.item.LotionItemWidget;
import com.talriza.doodle.ui.item.NeedleItemWidget;
import com.talriza.doodle.ui.item.PlugItemWidget;
import com.talriza.doodle.ui.item.ScissorsItemWidget;
import com.talriza.doodle.ui.item.StickItemWidget;
import com.talriza.doodle.ui.other.ComboTip;
import com.talriza.doodle.ui.other.DetectCircle;
import com.talriza.doodle.ui.other.DropTip;
import com.talriza.doodle.ui.other.LightEffect;
import com.talriza.doodle.ui.other.WrongTip;
import com.talriza.doodle.ui.smallgame.LifeBar;
import com.talriza.doodle.ui.smallgame.SmallGameScene;
import com.talriza.doodle.ui.smallgame.game1.SmallGame1Scene;
import com.talriza.doodle.ui.smallgame.game1.TimeBar;
import com.talriza.doodle.ui.smallgame.game2.SmallGame2Scene;
import com.talriza.doodle.ui.smallgame.game3.SmallGame3Scene;
import com.talriza.doodle.ui.window.ShopWindow;
import com.talriza.doodle.ui.window.SmallGameFailWindow;
import com.talriza.doodle.ui.window.SmallGamePauseWindow;

import java.util.ArrayList;
import java.util.List;

public class SmallGameScreen extends DoctorGameScreen{

	private DoctorGame game;
	/**
	 * Play area holding the active scene and in-game tips; outStage carries the HUD and windows
	 * and is drawn after it.
	 */
	private Stage stage;
	private Stage outStage;
	private SmallGame1Scene game1;
	private SmallGame2Scene game2;
	private SmallGame3Scene game3;
	/**
	 * Static and reassigned every render frame as delta divided by Comman.RATE, so any class can
	 * read the current frame's ratio.
	 */
	public static float rate;
	private TipDialog tipDialog;
	private LifeBar lifebar;
	private SmallPauseButton pauseButton;
	private ShapeRenderer shapeRenderer;
	private Blade blade;
	private DetectCircle detectCircle;
	private MessageDialog messageDialog;
	private SmallGamePauseWindow pauseWindow;
	private SmallGameFailWindow failWindow;
	private SmallGameQuitDialog quitDialog;
	private SmallGameRetryDialog retryDialog;
	private LightEffect lightEffect;
	private ShopWindow shopWindow;
	private TextureRegion pai;
	private BitmapFont font;
	/**
	 * Scene picked by show(); render reads its colour and score, and getTime/relive work on it.
	 */
	private SmallGameScene recentScene;
	private ComboTip comtip;
	private TimeBar timebar;

	public SmallGameScreen(final DoctorGame game,SpriteBatch batch) {
		this.game=game;
		// Both stages use the same 800x480 virtual size and share the batch passed in; false means
		// the aspect ratio is not kept.
		stage=new Stage(800,480,false,batch);
		outStage=new Stage(800,480,false,batch);
		game1=new SmallGame1Scene(this);
		game2=new SmallGame2Scene(this);
		game3=new SmallGame3Scene(this);
		tipDialog=new TipDialog(this);
		lifebar=new LifeBar();
		pauseButton=new SmallPauseButton(this);
		shapeRenderer=new ShapeRenderer();
		blade=new Blade(stage);
		detectCircle=new DetectCircle(this, shapeRenderer,stage.getCamera());
		messageDialog=new MessageDialog(this);
		pauseWindow=new SmallGamePauseWindow("", this);
		failWindow=new SmallGameFailWindow("", this);
		quitDialog=new SmallGameQuitDialog(this);
		retryDialog=new SmallGameRetryDialog(this);
		lightEffect=new LightEffect();
		// The shop window belongs to the game object and is shared, so this screen registers
		// itself with setScreen each time it opens it.
		shopWindow=game.getShop();
		font=Resource.getSureFont();
		// The time bar is tied to game1 and is only added to the overlay when gameNo is 0.
		timebar=new TimeBar(game1);
		// Copies the static pool reference once, here; a later reassignment of
		// GameScreen.particlePool is not seen by this screen.
		particlePool=GameScreen.particlePool;
		wrongTip=new WrongTip();
		dropTip=new DropTip();
	}
	
	@Override
	public void show() {
		// outStage comes first in the multiplexer, so overlay widgets get touches before the play
		// area does.
		Gdx.input.setInputProcessor(new InputMultiplexer(outStage, stage));
		// Clearing both stages drops every actor from the last run; pause button, life bar and
		// game-specific actors are added again below.
		stage.clear();
		outStage.clear();
		pai=Resource.getGameRegion("pai");
		outStage.addActor(pauseButton);
		outStage.addActor(lifebar);
		tipDialog.init();
		lightEffect.init();
		wrongTip.init();
		dropTip.init();
		// gameNo 2 runs game3, 1 runs game2 and 0 runs game1; the tip dialog appears only while
		// that game's stored best score is zero.
		if (gameNo==2) {
			if (SmallGame3Scene.maxScore==0) {
				tipDialog.addTip("Flick and smash those bad viscera!");
				Image d=new Image(Resource.getGameRegion("11"));
				d.setPosition(445, 180);
				Image e=new Image(Resource.getGameRegion("22"));
				e.setPosition(530, 180);
				tipDialog.addImage(d);
				tipDialog.addImage(e);
				outStage.addActor(tipDialog);
			}
			lifebar.init();
			lifebar.setLife(100);
			game3.init();
			stage.addActor(game3);
			recentScene=game3;
			// Only game1 uses the time bar, so it is taken off the overlay for the other games.
			timebar.remove();
		}else if(gameNo==1){
			lifebar.init();
			game2.init();
			stage.addActor(game2);
			recentScene=game2;
			lifebar.setLife(100);
			timebar.remove();
			if (SmallGame2Scene.maxScore==0) {
				tipDialog.addTip("Flick those viscra back to the glass dish!");
				outStage.addActor(tipDialog);
			}
		}else if(gameNo==0){
			lifebar.init();
			lifebar.setLife(100);
			game1.init();
			stage.addActor(game1);
			// initItemWidgets adds the tool widgets back to the cleared overlay, and
			// resetItemWidgetBounds returns any that were left off screen.
			initItemWidgets();
			resetItemWidgetBounds();
			recentScene=game1;
			// No tool is selected when a round starts.
			Comman.recentItem=ItemEnum.none;
			this.timebar.init();
			outStage.addActor(timebar);
			// heal and mins are built anew on each show at the same spot and stay hidden until
			// heal() or mins() plays them.
			heal=new Image(Resource.getUIRegion("heal"));
			heal.setVisible(false);
			heal.setOrigin(heal.getWidth()/2,heal.getHeight()/2);
			heal.setPosition(140, 310);
			mins=new Image(Resource.getUIRegion("mins"));
			mins.setVisible(false);
			mins.setOrigin(mins.getWidth()/2,mins.getHeight()/2);
			mins.setPosition(140, 310);
			outStage.addActor(heal);
			outStage.addActor(mins);
			if (SmallGame1Scene.maxScore==0) {
				List<String> tips=new ArrayList<String>();
				tips.add("Limited time for everyone! Do your best before life runs out.");
				tipDialog.setTips(tips);
				outStage.addActor(tipDialog);
			}
		}
		// Added after the scene, so these tips draw above it on the play stage.
		stage.addActor(wrongTip);;
		stage.addActor(dropTip);
		comtip=new ComboTip();
		stage.addActor(comtip);
		failWindow.init();
		pauseWindow.init();
		pauseButton.init();
		// Three frames of 0.16s each (light, heavy, light), 0.48s in total; render draws it full
		// screen while wrongStateTime is not negative.
		wrongAnimation=new Animation(0.16f,Resource.getUIRegion("lightwrong"),Resource.getUIRegion("heavywrong"),Resource.getUIRegion("lightwrong"));
		game.sendEvent(EventHandler.hideBottomView);
	}
	
	private Image heal;
	private Image mins;
	/**
	 * Filled from outside this class; render draws these effects and frees each one back to its
	 * pool once the tracked emitter completes.
	 */
	public List<ParticleEffectPool.PooledEffect> fireParticleList=new ArrayList<ParticleEffectPool.PooledEffect>();
	public List<ParticleEffectPool.PooledEffect> healParticleList=new ArrayList<ParticleEffectPool.PooledEffect>();
	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		// With a delta twice Comman.RATE, rate is 2.
		rate=delta/Comman.RATE;
		// While any of these three windows is attached, the play stage, particle cleanup and blade
		// stop advancing but are still drawn, so the game looks frozen behind the window.
		if (pauseWindow.getParent()==null && failWindow.getParent()==null && tipDialog.getParent()==null) {
			stage.act();
			// Walks backwards so removing by index doesn't skip the next entry; only emitter 3 is
			// checked, and the effect is removed from the list before it is freed.
			for (int i = fireParticleList.size()-1; i >=0; i--) {
				ParticleEffectPool.PooledEffect pooledEffect=fireParticleList.get(i);
				if (pooledEffect.getEmitters().get(3).isComplete()) {
					fireParticleList.remove(i);
					pooledEffect.free();
				}
			}
			// Same cleanup for heal effects, checking emitter 4 instead.
			for (int i = healParticleList.size()-1; i >=0; i--) {
				ParticleEffectPool.PooledEffect pooledEffect=healParticleList.get(i);
				if (pooledEffect.getEmitters().get(4).isComplete()) {
					healParticleList.remove(i);
					pooledEffect.free();
				}
			}
			blade.act(delta);
		}
		stage.draw();
		// outStage is acted every frame, even when the game is frozen, so window slide actions
		// keep running.
		outStage.act();
		detectCircle.draw();

		shapeRenderer.begin(ShapeType.Line);
		shapeRenderer.setColor(Color.GREEN);
		// Draws knittingPoints as a green polyline joining each point to the one before; the first
		// point gives a zero-length segment and an empty list draws nothing.
		for (int i = 0; i < knittingPoints.size(); i++) {
			if (i==0) {
				shapeRenderer.line(knittingPoints.get(i).x, knittingPoints.get(i).y, knittingPoints.get(i).x, knittingPoints.get(i).y);
			}else {
				shapeRenderer.line(knittingPoints.get(i).x, knittingPoints.get(i).y, knittingPoints.get(i-1).x, knittingPoints.get(i-1).y);
			}
		}
		shapeRenderer.end();
		blade.draw();
		stage.getSpriteBatch().begin();
		lightEffect.draw(stage.getSpriteBatch());
		// Emitter draw with a delta also updates the emitter, so these effects keep moving even
		// while the gate above holds the stage still.
		for (int i =fireParticleList.size()-1; i >=0; i--) {
			ParticleEffectPool.PooledEffect pooledEffect=fireParticleList.get(i);
			pooledEffect.getEmitters().get(3).draw(stage.getSpriteBatch(), Gdx.graphics.getDeltaTime());
		}
		// Additive blending makes the heal particles glow; it must be set back to normal alpha
		// blending afterwards or later draws in this batch would also be additive.
		stage.getSpriteBatch().setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		for (int i =healParticleList.size()-1; i >=0; i--) {
			ParticleEffectPool.PooledEffect pooledEffect=healParticleList.get(i);
			pooledEffect.getEmitters().get(4).draw(stage.getSpriteBatch(), Gdx.graphics.getDeltaTime());
		}
		stage.getSpriteBatch().setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// The batch tint follows the scene colour, so the score plate, score text and wrong flash
		// take on the scene's tint and alpha.
		stage.getSpriteBatch().setColor(recentScene.getColor());
		stage.getSpriteBatch().draw(pai, 365, 411);
		font.setScale(0.9f);
		font.setColor(15/255.0f, 38/255.0f, 61/255.0f, 1);
		// The score is cut to an int and centred in a 100-wide box starting at x 370.
		font.drawWrapped(stage.getSpriteBatch(),(int)recentScene.getScore()+"", 370,460, 100, HAlignment.CENTER);
		// -1 means no flash. showWrongEffect sets 0, each frame adds delta, and once 0.48s have
		// passed it goes back to -1.
		if (wrongStateTime>=0) {
			stage.getSpriteBatch().draw(wrongAnimation.getKeyFrame(wrongStateTime), 0, 0, 800, 480);
			wrongStateTime+=delta;
			if (wrongAnimation.isAnimationFinished(wrongStateTime)) {
			  wrongStateTime=-1;	
			}
		}
		stage.getSpriteBatch().end();
		// Overlay drawn last so HUD and windows sit above every other draw of this frame.
		outStage.draw();

	}
	public ParticleEffectPool particlePool;

	private Animation wrongAnimation;
	private float wrongStateTime=-1;

	/**
	 * Calling again mid-flash starts the animation over from its first frame.
	 */
	public void showWrongEffect() {
		wrongStateTime=0;
	}
	
	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void hide() {
		
	}

	@Override
	public void pause() {
		// Opens only when no pause, shop or fail window is attached, and places the window
		// straight at its resting height without the slide used by pauseWindow().
		if (pauseWindow.getParent()==null&&shopWindow.getParent()==null&&failWindow.getParent()==null) {
			pauseWindow.setY(480-pauseWindow.getHeight());
			game.sendEvent(EventHandler.showBottomView, 1);
			outStage.addActor(pauseWindow);
			allOut();
		}
	}
	
	public void combo(boolean useCursor){
		Comman.combo();
		// Without the cursor the tip appears at x 400 plus the game2 plate offset, y 50. With it,
		// the touch position is turned from screen coordinates (y down) into stage coordinates.
		if (!useCursor) {
		comtip.show(400+game2.getPlateX(), 50);
		}else {
			Vector2 v=new Vector2();
			v.x=Gdx.input.getX();
			v.y=Gdx.input.getY();
			stage.screenToStageCoordinates(v);
			comtip.show(v.x, v.y);
		}
	}
	
	public void enter(int gameNo){
		// Combo stats reset for each entry. Only gameNo 1 also calls loadSus, and a gameNo outside
		// 0 to 2 is stored but loads no pack.
		Comman.maxCombo=0;
		Comman.combo=0;
		this.gameNo=gameNo;
		if (gameNo==1) {
			Resource.loadStage("small2.pack");
			Resource.loadSus();
		}else if(gameNo==0){
			Resource.loadStage("small1.pack");
		}else if(gameNo==2){
			Resource.loadStage("small3.pack");
		}
	}
	
	public void handleBack(){
		// An open fail window gets the back press first; otherwise back toggles the pause window.
		if (failWindow.getParent()!=null) {
			failWindow.handleBack();
		}else if (pauseWindow.getParent()==null) {
			pauseWindow();
		}else {
			pauseWindow.hide();
		}
	}
	
	public LifeBar getLifebar() {
		return lifebar;
	}
	

	
	@Override
	public void showMessageDialog(String message,Runnable actor) {
		messageDialog.show(message, actor);
		outStage.addActor(messageDialog);
	}
	
	private int gameNo;
	public void failWindow(){
		// Shows the fail window and slides the HUD out of its way.
		outStage.addActor(failWindow);
		failWindow.show();
		allOut();
	}
	
	private List<Vector2> knittingPoints=new ArrayList<Vector2>();
	@Override
	public void pauseWindow() {
		// The move action is queued before the jump to y 480 and takes its start position when it
		// first runs, so the window slides down from just above the screen to its resting height
		// over 0.3s.
		pauseWindow.addAction(Actions.moveTo(pauseWindow.getX(), 480-pauseWindow.getHeight(), 0.3f, Interpolation.circleOut));
		pauseWindow.setPosition(pauseWindow.getX(), 480);
		outStage.addActor(pauseWindow);
		game.sendEvent(EventHandler.showBottomView, 1);
		SoundResource.playSlide();
		allOut();
	}
	
	@Override
	public void shopWindow(int strategy) {
		// The fail window's bar is taken off while the shop is open; hideShopWindow puts it back.
		if(failWindow.getParent()!=null){
			failWindow.getBar().remove();
		}
		game.sendEvent(EventHandler.showBottomView);
		shopWindow.addAction(Actions.moveTo(140, 480-shopWindow.getHeight(), 0.3f, Interpolation.circleOut));
		shopWindow.setPosition(shopWindow.getX(), 480);
		outStage.addActor(shopWindow);
		// Strategy 0 opens the upgrade view, 1 power-ups and 2 coins; any other value opens the
		// shop without switching view.
		if(strategy==0){
			shopWindow.upgrade();
		}else if(strategy==1){
			shopWindow.powerUp();
		}else if(strategy==2){
			shopWindow.coin();
		}
		shopWindow.setScreen(this);
		// The shopper slides in from x -200 together with the shop window.
		shopWindow.getShopper().setPosition(-200, 0);
		shopWindow.getShopper().addAction(Actions.moveTo(0, 0, 0.3f,Interpolation.circleOut));
		outStage.addActor(shopWindow.getShopper());
		SoundResource.playSlide();
	}
	
	public void allOut(){
		// Pause button, life bar and time bar move to fixed off-screen spots (lifebar 615, 200
		// above its 415 home). Widgets move 200 relative to where they are now: left-column ones
		// (x below 300) go left, the rest go right.
		pauseButton.addAction(Actions.moveTo(800-pauseButton.getWidth()+300, pauseButton.getY(), 0.15f));
		lifebar.addAction(Actions.moveTo(lifebar.getX(), 615, 0.15f));
		if (gameNo==0) {
			timebar.addAction(Actions.moveTo(timebar.getX(), 590, 0.15f));
			for (ItemWidget widget : itemWidgets) {
				if (widget.getX()<300) {
					widget.addAction(Actions.moveTo(widget.getX()-200, widget.getY(), 0.15f));
				}else {
					widget.addAction(Actions.moveTo(widget.getX()+200, widget.getY(), 0.15f));
				}
			}
		}
	}
	/**
	 * Reverses allOut with relative widget moves. After allOut, left widgets sit at -200 and right
	 * ones at 905, so the x<300 test sends each back 200 the right way; calls are meant to
	 * alternate.
	 */
	public void allIn(){
		pauseButton.addAction(Actions.moveTo(800-pauseButton.getWidth(), pauseButton.getY(), 0.35f));
		lifebar.addAction(Actions.moveTo(lifebar.getX(), 415, 0.35f));
		if (gameNo==0) {
			timebar.addAction(Actions.moveTo(timebar.getX(), 390, 0.35f));
			for (ItemWidget widget : itemWidgets) {
				if (widget.getX()<300) {
					widget.addAction(Actions.moveTo(widget.getX()+200, widget.getY(), 0.35f));
				}else {
					widget.addAction(Actions.moveTo(widget.getX()-200, widget.getY(), 0.35f));
				}
			}
		}
	}
	
	/**
	 * Snaps the HUD to fixed home positions at once, with no animation, no matter how far earlier
	 * slides got.
	 */
	public void allInImm(){
		pauseButton.setPosition(800-pauseButton.getWidth(), pauseButton.getY());
		lifebar.setPosition(16, 415);
		if (gameNo==0) {
			timebar.setPosition(62, 390);
			for (ItemWidget widget : itemWidgets) {
				widget.setPosition(widget.getInitX(), widget.getInitY());
			}
		}
	}

	@Override
	public void hideShopWindow() {
		game.sendEvent(EventHandler.hideBottomView);
		// Slides the shop and shopper off screen, then removes them from the stage once the move
		// ends.
		shopWindow.addAction(Actions.sequence(Actions.moveTo(140, 480, 0.3f,Interpolation.circleIn),Actions.removeActor()));
		SoundResource.playSlide();
		shopWindow.getShopper().addAction(Actions.sequence(Actions.moveTo(-200, 0, 0.3f,Interpolation.circleIn),Actions.removeActor()));
		if(failWindow.getParent()!=null){
			outStage.addActor(failWindow.getBar());
		}
	}

	@Override
	public void dispose() {
		// Only the stages and shape renderer are released here.
		stage.dispose();
		outStage.dispose();
		shapeRenderer.dispose();
	}

	@Override
	public void resume() {
		
	}
	
	public void showQuitDialog(){
		quitDialog.show();
		// The dialog remembers the pause window as the one it came from.
		quitDialog.setPreWindow(pauseWindow);
		outStage.addActor(quitDialog);
	}
	
	public void showRetryDialog(){
		retryDialog.show();
		retryDialog.setPreWindow(pauseWindow);
		outStage.addActor(retryDialog);
	}
	
	private WrongTip wrongTip;
	private DropTip dropTip;
	
	public WrongTip getWrongTip() {
		return wrongTip;
	}
	
	public DropTip getDropTip() {
		return dropTip;
	}

	@Override
	public void resetItemWidgetBounds(){
		// Any widget whose x is outside 0 to 700, for example a left widget at -200 after allOut,
		// is made fully opaque and sent back to its starting position.
		for (ItemWidget widget : itemWidgets) {
			widget.resetBounds();
			if (widget.getX()<0||widget.getX()>700) {
				widget.getColor().a=1;
				widget.setPosition(widget.getInitX(), widget.getInitY());
			}
		}
	}

	private List<ItemWidget> itemWidgets=new ArrayList<ItemWidget>();
	
	private void initItemWidgets(){
		// The ten widgets are built only once, five at x 705 on the right and five at x 0 on the
		// left. They are added to outStage on every call because show() clears the stage.
		if (itemWidgets.size()==0) {
			itemWidgets.add(new NeedleItemWidget(this, Resource.getUIRegion("h"), 705, 315));
			itemWidgets.add(new HandItemWidget(this, Resource.getUIRegion("b"), 705, 241));
			itemWidgets.add(new CleanerItemWidget(this, Resource.getUIRegion("f"),705, 161));
			itemWidgets.add(new ElectricItemWidget(this, Resource.getUIRegion("i"),705, 78));
			itemWidgets.add(new PlugItemWidget(this, Resource.getUIRegion("l"),705, 0));
			itemWidgets.add(new ScissorsItemWidget(this, Resource.getUIRegion("a"), 0, 315));
			itemWidgets.add(new KnittingItemWidget(this, Resource.getUIRegion("d"), 0, 244));
			itemWidgets.add(new LightItemWidget(this, Resource.getUIRegion("c"), 0, 165));
			itemWidgets.add(new LotionItemWidget(this, Resource.getUIRegion("e"), 0, 80));
			itemWidgets.add(new StickItemWidget(this, Resource.getUIRegion("k"), 0, 0));
		}
		for (ItemWidget widget : itemWidgets) {
			outStage.addActor(widget);
		}
	}

	@Override
	public DoctorGame getGame() {
		return game;
	}

	public int getGameNo() {
		return gameNo;
	}

	/**
	 * Always false on this screen.
	 */
	@Override
	public boolean secondPointer() {
		return false;
	}

	/**
	 * Puts the HUD back at once and restarts the current scene with full life, using the same
	 * gameNo mapping as show(), and clears any wrong flash.
	 */
	public void reTry() {
		allInImm();
		Comman.maxCombo=0;
		Comman.combo=0;
		if (gameNo==1) {
			game2.init();
			lifebar.setLife(100);
		}else if(gameNo==0){
			game1.init();
			lifebar.setLife(100);
		}else if(gameNo==2){
			game3.init();
			lifebar.setLife(100);
		}
		wrongStateTime=-1;
	}
	
	public Stage getOutStage() {
		return outStage;
	}
	
	public int getScore(){
		// Any gameNo other than 1 or 0 reads game3.
		if (gameNo==1) {
			return (int)game2.getScore();
		}else if(gameNo==0){
			return (int)game1.getScore();
		}else{
			return (int)game3.getScore();
		}
	}
	
	public int getMaxScore(){
		if (gameNo==1) {
			return SmallGame2Scene.maxScore;
		}else if(gameNo==0){
			return SmallGame1Scene.maxScore;
		}else{
			return SmallGame3Scene.maxScore;
		}
	}
	
	/**
	 * The goal is the heal count reported by the active game's scene.
	 */
	public int getGoal(){
		if (gameNo==1) {
			return game2.getHealNum();
		}else if(gameNo==0){
			return game1.getHealNum();
		}else{
			return game3.getHealNum();
		}
	}
	
	public Blade getBlade() {
		return blade;
	}
	
	

	public List<Vector2> getKnittingPoints() {
		return knittingPoints;
	}
	
	public void heal(){
		// Scale and alpha are reset before each run, so a repeat call restarts the effect: it
		// shrinks to nothing while fading over 0.7s, then hides.
		heal.setScale(1);
		heal.getColor().a=1;
		heal.addAction(Actions.sequence(Actions.parallel(Actions.visible(true),Actions.scaleTo(0, 0, 0.7f),Actions.fadeOut(0.7f)),Actions.visible(false)));
	}
	
	public void mins(){
		mins.setScale(1);
		mins.getColor().a=1;
		mins.addAction(Actions.sequence(Actions.parallel(Actions.visible(true),Actions.scaleTo(0, 0, 0.7f),Actions.fadeOut(0.7f)),Actions.visible(false)));
	}
	
	@Override
	public void setNeedUp(boolean needUp){
		// Passes the flag to the listener of game1's first patient, whatever game is running.
		game1.getPatients().get(0).getLisener().setNeedUp(needUp);
	}
	
	public SmallGameScene getRecentScene() {
		return recentScene;
	}

	public float getTime(){
		return recentScene.getCountTime();
	}
	/**
	 * Sets the active scene's count time back to zero.
	 */
	public void relive(){
		recentScene.setCountTime(0);
	}
	public LightEffect getLightEffect() {
		return lightEffect;
	}
}
