/*
 * Shows the results after a patient is cleared. select stores the patient and loads the home and
 * success assets. show then rebuilds an 800x480 stage holding the patient portrait, animated text
 * rows, rating and difficulty stamps, and a stream of coins that fly into a coin bar. show also
 * adds the time and HP bonus to the patient's score, updates the best score and best time, pays
 * out coins and saves the game. select must run before show, and show before render, because
 * render draws regions that show fetches.
 */
package com.talriza.doodle.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.DoctorGame;
import com.talriza.doodle.EventHandler;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.domain.Patient;
import com.talriza.doodle.ui.action.CoinAction;
import com.talriza.doodle.ui.button.FuncButton;
import com.talriza.doodle.ui.button.LeftButton;
import com.talriza.doodle.ui.button.RightButton;
import com.talriza.doodle.ui.other.SuccessCoinBar;
import com.talriza.doodle.ui.other.TextWidget;

public class SuccessScreen implements Screen{
	private DoctorGame game;
	
	private Stage stage;
	private TextureRegion backGround;
	private TextureRegion score;
	private TextureRegion tscore;
	private TextureRegion pat;
	private TextureRegion mc;
	private TextureRegion time;
	private TextureRegion bestScore;
	private TextureRegion bestTime;
	private SuccessCoinBar bar; 
	
	private TextureRegion gpoint;
	private TextureRegion report;
	private TextureRegion biezhen;
	
	/**
	 * Rows 0 to 4 sit at x 290, stacked 45 apart from y 152, so index 4 is at y 332; rows 5 and 6
	 * are the right-hand best score and best time.
	 */
	private TextWidget[] text = new TextWidget[7];
	
	private FuncButton conti;
	private FuncButton retry;
	
	private Patient patient;
	
	private Image[] imgs;
	private Image image;
	private Image diff;
	
	/**
	 * Coins added to the bar for each flying coin. show sets this value, and coinTask reads it
	 * only when each coin lands, so a later change would alter coins still in flight.
	 */
	private int perGainCoin = 2;
	
	private Runnable coinTask;
	
	public SuccessScreen(DoctorGame game, SpriteBatch atlas){
		this.game = game;
		stage = new Stage(800, 480, false, atlas);
		
		for (int i = 0; i < 5; i++){
			text[i] = new TextWidget(290, 152 + 45 * i);
		}
		text[5] = new TextWidget(630, 230);
		text[6] = new TextWidget(630, 164);
		
		text[5].setOriginX(800);
		text[6].setOriginX(800);
		
		image = new Image();
		bar = new SuccessCoinBar();
		
		conti = new RightButton(632, 0, new Runnable() {
			@Override
			public void run() {
				// Patient ids start at 1, nine to a page. For id 16 this gives page 15 / 9 = 1,
				// and the flag is true because 15 % 9 = 6 >= 6.
				SuccessScreen.this.game.enterSelect((patient.getId() - 1) / 9, true, (patient.getId() - 1) % 9 >= 6);
				SuccessScreen.this.game.sendEvent(EventHandler.hideBottomViewHalf);
			}
		});
		
		retry = new LeftButton(0, 0, new Runnable() {
			
			@Override
			public void run() {
				SuccessScreen.this.game.enterGameScreen(patient);
				SuccessScreen.this.game.sendEvent(EventHandler.hideBottomViewHalf);
			}
		});
		
		coinTask = new Runnable() {
			
			@Override
			public void run() {
				bar.add(perGainCoin);
			}
		};
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        
        // 渲染游戏背景图
        stage.getSpriteBatch().begin();
        // The background covers the whole screen, so it is drawn without blending; blending is
        // turned back on for the label regions drawn over it.
        stage.getSpriteBatch().disableBlending();
        stage.getSpriteBatch().draw(backGround, 0, 0, 800, 480);
        stage.getSpriteBatch().enableBlending();
        stage.getSpriteBatch().setColor(1f,1f,1f,1f);
        stage.getSpriteBatch().draw(pat, 161, 305);
        stage.getSpriteBatch().draw(score, 178, 260);
        stage.getSpriteBatch().draw(mc, 106, 215);
        stage.getSpriteBatch().draw(time, 195, 170);
        stage.getSpriteBatch().draw(tscore, 97, 125);
        stage.getSpriteBatch().draw(report, 161, 384);
        stage.getSpriteBatch().draw(bestScore, 587, 234);
        stage.getSpriteBatch().draw(bestTime, 600, 170);
        
        stage.getSpriteBatch().draw(gpoint, 185, 370, 340, 3);
        stage.getSpriteBatch().draw(biezhen, 40, 425);
        stage.getSpriteBatch().end();
		
		// Stage actors are drawn after the batch has ended, so they sit on top of the background
		// and the labels.
		stage.act();
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(stage);
		game.sendEvent(EventHandler.showBottomView);
		retry.setImage(Resource.getSuccessRegion("retry"));
	    conti.setImage(Resource.getSuccessRegion("finish"));
		
		backGround = Resource.getSuccessRegion("bg");
		score = Resource.getSuccessRegion("score");
		tscore = Resource.getSuccessRegion("tscore");
		pat = Resource.getSuccessRegion("patient");
		mc = Resource.getSuccessRegion("mc");
		time = Resource.getSuccessRegion("time");
		bestScore = Resource.getSuccessRegion("bscore");
		bestTime = Resource.getSuccessRegion("btime");
		
		gpoint = Resource.getSuccessRegion("gp");
		biezhen = Resource.getSuccessRegion("bzhen");
		
		// The difficulty stamp starts at three times its size and fully transparent. After 1.4 s
		// it shrinks to normal size while fading in over 0.3 s.
		diff = new Image(Resource.getSuccessRegion(patient.isNormal() ? "nor" : "har"));
		diff.setPosition(300, 70);
		diff.setOrigin(diff.getWidth() / 2,diff.getHeight() / 2);
		diff.setScale(3);
		diff.getColor().a = 0;
		
		// Clearing removes every actor from the last showing, and all needed actors are added
		// again below, so show can run again for a new patient.
		stage.clear();
		Image im1 = new Image(Resource.getHomeRegion(patient.getId() + ""));
		im1.setPosition(545, 280);
		stage.addActor(im1);
		
		bar.init();
		stage.addActor(retry);
		stage.addActor(conti);
		image.remove();
		diff.addAction(Actions.delay(1.4f, Actions.parallel(Actions.scaleTo(1, 1, 0.3f), Actions.fadeIn(0.3f))));
		for (int i = 0; i < text.length; i++){
			text[i].remove();
		}
		
		text[4].setTxt(patient.getPatientName());
		text[3].setTxt(patient.getScore() + "");
		text[2].setTxt(Comman.maxCombo + "");
		
		text[1].setTxt(patient.getUsedTime());
		
		// best time
		if (patient.getBestTime() > (patient.getInitTime() - patient.getTimeLeft())){
			if (patient.isNormal()){
				patient.setBestTimeNormal((int)patient.getTimeUse());
			}
			else
				patient.setBestTimeHard((int)patient.getTimeUse());
		}
		
		// left time : 2 score for a second
		patient.setScore((int)(patient.getScore() + 2 * patient.getTimeLeft() + (patient.getHp() * 2)));
		
		text[0].setTxt(patient.getScore() + "");
		// best score 
		if (patient.getScore() > patient.getBestScore()){
			if (patient.isNormal())patient.setBestScoreNormal(patient.getScore());
			else patient.setBestScoreHard(patient.getScore());
		}
		
		text[6].setTxt(patient.getBestUsedTime());
		// A best score of -1 shows as ????. The text then moves 6 px left for each character
		// beyond four, so "12345" shifts left by 6.
		text[5].setTxt(patient.getBestScore() == -1 ? "????" : patient.getBestScore() + "");
		text[5].set(text[5].getOriginTargetX() - (text[5].getTxt().length() - 4) * 6, text[5].getTargetY());
		
		
		
		// Rows appear 0.1 s apart, from the name row down to the total, then the two best values.
		text[4].show(0);
		text[3].show(0.1f);
		text[2].show(0.2f);
		text[1].show(0.3f);
		text[0].show(0.4f);
		text[5].show(0.5f);
		text[6].show(0.6f);
		
		SoundResource.playFly();
		
		int coin = 24;
		TextureAtlas.AtlasRegion reward;
		
		// The patient's rewards row holds pairs of score threshold and coins. The loop steps by
		// two (the i++ in the body plus the one in the for) and takes the first pair in array
		// order whose threshold the score reaches. The level is 4 - i / 2, so the pair at index 0
		// gives 4 and the pair at index 2 gives 3. Coins are paid in steps of 4 above 40,
		// otherwise 2, and any remainder goes into the bar at once without sound. For example, 45
		// coins means step 4, 1 added now and 11 flying coins adding 44.
		if (patient.isNormal()){
			int[] temp = Comman.rewardsNormal.get(patient.getId() - 1);
			for (int i = 0; i < temp.length; i++){
				if (patient.getScore() >= temp[i]){
					patient.setLevelNormal(4 - i / 2);
					Comman.coin += temp[i + 1];
					coin = temp[i + 1];
					perGainCoin = (coin > 40 ? 4 : 2);
					if (coin % perGainCoin != 0){
						bar.addWithNoSound(coin % perGainCoin);
					}
					break;
				}
				i++;
			}
			reward = Resource.getSuccessRegion("reward" + patient.getLevelNormal());
		}
		else{
			// Same payout as above, using the hard rewards table and the hard level.
			int[] temp = Comman.rewardsHard.get(patient.getId() - 1);
			for (int i = 0; i < temp.length; i++){
				if (patient.getScore() >= temp[i]){
					patient.setLevelHard(4 - i / 2);
					Comman.coin += temp[i + 1];
					coin = temp[i + 1];
					perGainCoin = (coin > 40 ? 4 : 2);
					if (coin % perGainCoin != 0){
						bar.addWithNoSound(coin % perGainCoin);
					}
					break;
				}
				i++;
			}
			reward = Resource.getSuccessRegion("reward" + patient.getLevelHard());
		}
		
		// Coins from a previous showing are removed before a new array replaces them.
		if (imgs != null){
			for (int i = 0; i < imgs.length; i++){
				imgs[i].remove();
			}
		}
		// There is one flying coin per step, so coin / perGainCoin images; the remainder was
		// already added above.
		imgs = new Image[coin / perGainCoin];
		
		// 金币
		for (int i = 0; i < imgs.length; i ++){
			imgs[i] = new Image(Resource.getUIRegion("jin"));
			imgs[i].setOrigin(imgs[i].getWidth() / 2, imgs[i].getHeight() / 2);
			imgs[i].setScale(0);
			imgs[i].setPosition(372, 480);
			stage.addActor(imgs[i]);
			// 金币飞向金币条
			SequenceAction eAction = Actions.sequence(Actions.scaleTo(1, 1), Actions.parallel(Actions.scaleTo(.1f, .1f, 1), new CoinAction()), Actions.run(coinTask), Actions.removeActor());
			imgs[i].addAction(Actions.delay(0.15f * i, eAction));
		}
		
		// 评级
		image.setDrawable(new TextureRegionDrawable(reward));
		image.setSize(reward.getRegionWidth(), reward.getRegionHeight());
		image.setOrigin(image.getWidth() / 2,image.getHeight() / 2);
		image.setPosition(320, 60);
		image.setScale(3);
		image.getColor().a = 0;
		
		image.addAction(Actions.delay(1.2f, Actions.parallel(Actions.scaleTo(1, 1, 0.3f), Actions.fadeIn(0.3f))));
		stage.addAction(Actions.delay(1.5f, Actions.run(new Runnable() { 
			@Override
			public void run() {
				SoundResource.playGaiZhang();
			}
		})));
		for (int i = 0; i < text.length; i++){
			stage.addActor(text[i]);
		}
		
		stage.addActor(image);
		stage.addActor(diff);
		stage.addActor(bar);
		
		// Hard mode adds two overlay images, placed ahead of the portrait in the root's order so
		// they are drawn beneath it.
		if (!patient.isNormal()){
			Image imL = new Image(Resource.getSuccessRegion("blood1"));
			Image imR = new Image(Resource.getSuccessRegion("blood2"));
			imL.setPosition(150, 480 - imL.getHeight());
			imR.setPosition(379, 480 - imR.getHeight());
			stage.getRoot().addActorBefore(im1, imL);
			stage.getRoot().addActorBefore(im1, imR);
		}
		
		// report is fetched only here, yet render draws it every frame.
		report = Resource.getSuccessRegion("or");
		game.save();
	}
	
	/**
	 * Must be called before show: it sets the patient that show reads, swaps the patient assets
	 * for the home and success ones, and saves.
	 */
	public void select(Patient patient){
		this.patient = patient;
		Resource.unloadPatient();
		Resource.loadHome();
		Resource.loadSuccess();
		game.save();
		game.sendEvent(EventHandler.showBottomViewHalf);
	}
	
	/**
	 * The back key goes to the same selection page as the finish button.
	 */
	public void handleBack(){
		game.enterSelect((patient.getId() - 1) / 9, true, (patient.getId() - 1) % 9 >= 6);
		game.sendEvent(EventHandler.hideBottomViewHalf);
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

}
