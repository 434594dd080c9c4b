/*
 * Runs one patient's treatment as a libGDX screen built on two 800x480 stages that share one
 * sprite batch: stage holds the current Scene and the in-scene effect actors, while outStage holds
 * the HUD buttons, item widgets, life bar, tips and modal windows and gets input first. goPatient
 * must run before show, which builds the animations, loads the patient's scenes and mounts the
 * first one; goNextScene, insertScene and reTry then swap scenes in place. Each render frame
 * advances the patient and the scene only while no pause, fail, shop, tip or hint window is
 * attached, checks the fail conditions and returns finished particles to the pool. It then draws
 * the scene, the knitting polyline, the blade, the particle and overlay effects, and finally
 * outStage. Item actions come back into this class through combo, score, stickHit and the needle
 * methods, which change the patient's hp and score, while shared selection state in static Comman
 * fields is cleared in show, goNextScene and reTry.
 */
package com.talriza.doodle.screen;

import com.talriza.doodle.EventHandler;
import com.talriza.doodle.comman.LineUtil;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.talriza.doodle.DoctorGame;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.CommanUtil;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.domain.NeedleEnum;
import com.talriza.doodle.domain.Patient;
import com.talriza.doodle.screen.base.DoctorGameScreen;
import com.talriza.doodle.ui.action.ShockScreenAction;
import com.talriza.doodle.ui.action.StageShakeAction;
import com.talriza.doodle.ui.blade.Blade;
import com.talriza.doodle.ui.block.Block;
import com.talriza.doodle.ui.block.HideWoundBlock;
import com.talriza.doodle.ui.block.Injectable;
import com.talriza.doodle.ui.block.collect.CollectBlock;
import com.talriza.doodle.ui.bond.Bond;
import com.talriza.doodle.ui.button.MiddleButton;
import com.talriza.doodle.ui.button.PauseButton;
import com.talriza.doodle.ui.dialog.HintTipDialog;
import com.talriza.doodle.ui.dialog.ItemBar;
import com.talriza.doodle.ui.dialog.MessageDialog;
import com.talriza.doodle.ui.dialog.QuitDialog;
import com.talriza.doodle.ui.dialog.RetryDialog;
import com.talriza.doodle.ui.dialog.TipDialog;
import com.talriza.doodle.ui.enemy.Enemy;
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
import com.talriza.doodle.ui.other.BlackCloth;
import com.talriza.doodle.ui.other.ComboTip;
import com.talriza.doodle.ui.other.DetectCircle;
import com.talriza.doodle.ui.other.DropTip;
import com.talriza.doodle.ui.other.ItemEffect;
import com.talriza.doodle.ui.other.LifeBar;
import com.talriza.doodle.ui.other.LightEffect;
import com.talriza.doodle.ui.other.OchEffect;
import com.talriza.doodle.ui.other.StickEffect;
import com.talriza.doodle.ui.other.WrongTip;
import com.talriza.doodle.ui.scene.Needle;
import com.talriza.doodle.ui.scene.Scene;
import com.talriza.doodle.ui.scene.Tip;
import com.talriza.doodle.ui.spe.boss.Boss;
import com.talriza.doodle.ui.spe.gamble.Gamble;
import com.talriza.doodle.ui.spe.pill.PillHouse;
import com.talriza.doodle.ui.study.Study;
import com.talriza.doodle.ui.window.FailWindow;
import com.talriza.doodle.ui.window.PauseWindow;
import com.talriza.doodle.ui.window.ShopWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the DoctorGameScreen callbacks (shop, pause, item bar, tips) so the widgets and
 * windows that are given this screen can drive it.
 */
public class GameScreen extends DoctorGameScreen {


    /**
     * Scene layer: the current Scene plus effect actors such as heal, wrongTip, dropTip, ochEffect
     * and stickEffect; the crazy phase runs its shake action on this stage.
     */
    private Stage stage;
    /**
     * Overlay layer for the HUD and windows; it is registered first in the InputMultiplexer, and
     * its root alpha is faded to 0 on patient success and set back to 1 by goPatient and reTry.
     */
    private Stage outStage;
    /**
     * After show, goNextScene, insertScene and reTry this is the scene at index 0 of
     * patient.getSceneList(); render dereferences it, so show must run before the first frame.
     */
    private Scene recentScene;
    private Patient patient;

    private HintTipDialog hint;
    private TipDialog tipDialog;
    private ShapeRenderer shapeRenderer;

    /**
     * Points of the current knitting stroke, filled by callers through getKnittingPoints; render
     * joins consecutive points with green lines, so clearing the list clears the drawn stroke.
     */
    private List<Vector2> knittingPoints = new ArrayList<Vector2>();
    private BlackCloth cloth;
    private QuitDialog quitDialog;
    private RetryDialog retryDialog;
    private MessageDialog messageDialog;
    private DetectCircle detectCircle;
    private Blade blade;
    private ShopWindow shopWindow;
    private DoctorGame game;
    private LifeBar lifeBar;
    private Tip tip;
    private PauseButton pauseButton;
    private FailWindow failWindow;
    private PauseWindow pauseWindow;
    private LightEffect lightEffect;
    private Needle needle;
    private List<ItemWidget> itemWidgets = new ArrayList<ItemWidget>();
    /**
     * Five combo popups; the slots are filled with new instances on every show, and combo(x, y)
     * uses the first hidden one.
     */
    private ComboTip[] comboTip;
    private WrongTip wrongTip;
    private DropTip dropTip;
    private StageShakeAction action;
    private StickEffect stickEffect;
    private OchEffect ochEffect;
    /**
     * crazy is true while the shake action is on stage; crazyHp starts at 3 and drops by
     * Comman.stickLevel on each stick hit.
     */
    private boolean crazy;
    private float crazyHp;
    private ItemBar itemBar;
    private MiddleButton shopBtn;
    private MiddleButton itemBarBtn;

    /**
     * Static animations, rebuilt from the UI atlas on every show.
     */
    private static Animation wrongAnimation;
    private static Animation continueWrongAnimation;
    /**
     * -1 means no wrong overlay; 0 or more is the elapsed time into wrongAnimation, or into
     * continueWrongAnimation while continueWrong is set.
     */
    private float wrongStateTime = -1;

    private static Animation lightAnimationLU;
    private static Animation lightAnimationLD;
    private static Animation lightAnimationRU;
    private static Animation lightAnimationRD;
    /**
     * Same -1 convention for the four light animations; lightX and lightY are the anchor set by
     * showLightEffect.
     */
    private float lightStateTime = -1;
    private float lightX, lightY;

    /**
     * The shared pool is created anew in each constructor; effects in fireParticleList and
     * healParticleList go back to it in render once the emitter checked there completes.
     */
    public static ParticleEffectPool particlePool;
    public List<ParticleEffectPool.PooledEffect> fireParticleList = new ArrayList<ParticleEffectPool.PooledEffect>();
    public List<ParticleEffectPool.PooledEffect> healParticleList = new ArrayList<ParticleEffectPool.PooledEffect>();
    private Image heal;
    private Study study;
    /**
     * Set when the last scene finishes; it stops patient updates in render and blocks further
     * goNextScene calls until goPatient or reTry clear it.
     */
    private boolean finish;
    /**
     * While true the wrong overlay loops instead of playing once.
     */
    private boolean continueWrong;

    public GameScreen(DoctorGame game, SpriteBatch spriteBatch) {
        this.game = game;
        // Both stages use the caller's batch with a fixed 800x480 virtual size; every hard-coded
        // coordinate and the 480 slide positions below assume it.
        stage = new Stage(800, 480, false, spriteBatch);
        outStage = new Stage(800, 480, false, spriteBatch);

        hint = new HintTipDialog();
        tipDialog = new TipDialog(this);
        shapeRenderer = new ShapeRenderer();
        cloth = new BlackCloth();
        quitDialog = new QuitDialog(this);
        retryDialog = new RetryDialog(this);
        messageDialog = new MessageDialog(this);
        detectCircle = new DetectCircle(this, shapeRenderer, stage.getCamera());
        blade = new Blade(stage);
        // The shop window comes from the game rather than being built here; shopWindow(int) binds
        // it to this screen each time it opens.
        shopWindow = game.getShop();
        lifeBar = new LifeBar(this);
        itemBar = new ItemBar(this);
        tip = new Tip(this);
        pauseButton = new PauseButton(this);
        failWindow = new FailWindow("", this);
        pauseWindow = new PauseWindow("pause", this);
        lightEffect = new LightEffect();
        needle = new Needle(this);

        shopBtn = new MiddleButton(95, 407, new Runnable() {
            @Override
            public void run() {
                // -1 matches none of the sections chosen in shopWindow, so the shop opens without
                // calling upgrade, powerUp or coin.
                shopWindow(-1);
            }
        });

        // Only slots here; the ComboTip objects are created in show.
        comboTip = new ComboTip[5];
        wrongTip = new WrongTip();
        dropTip = new DropTip();

        ParticleEffect effect = new ParticleEffect();
        effect.load(Gdx.files.internal("data/res/fire"), Resource.getUiAtlas());
        // The template is loaded once with the UI atlas; the pool starts with 15 free effects and
        // keeps at most 35 free ones.
        particlePool = new ParticleEffectPool(effect, 15, 35);

        // One shake action is reused for every crazy phase; crazy resets it before adding it
        // again.
        action = new StageShakeAction(stage, outStage);
        stickEffect = new StickEffect();
        ochEffect = new OchEffect(this);

        itemBarBtn = new MiddleButton(155, 414, Resource.getUIRegion("itemd"), new Runnable() {
            @Override
            public void run() {
                itemBar();
            }
        });

    }


    public void itemBar() {
        // addActor detaches an actor from its current parent first, so repeated calls move the bar
        // to the top of outStage instead of adding it twice.
        outStage.addActor(itemBar);
        itemBar.show();
    }

    @Override
    public void shopWindow(int type) {
        tip.hide();
        itemBar.close();
        // The slide is queued before the start position is set; actions only run on the next act,
        // so the window still starts at y=480, just off the top, and eases down in 0.3s until its
        // top edge meets the top of the view.
        shopWindow.addAction(Actions.moveTo(shopWindow.getX(), 480 - shopWindow.getHeight(), 0.3f, Interpolation.circleOut));
        shopWindow.setPosition(shopWindow.getX(), 480);
        outStage.addActor(shopWindow);
        // 0 opens upgrade, 1 powerUp, 2 coin; any other value, such as the -1 from shopBtn, opens
        // without selecting a section.
        if (type == 0)
            shopWindow.upgrade();
        else if (type == 1)
            shopWindow.powerUp();
        else
        if (type == 2)
            shopWindow.coin();

        game.sendEvent(EventHandler.showBottomView);
        // When the fail window is already up, failWindow() has already moved the HUD out, so it is
        // only moved here in the normal case.
        if (failWindow.getParent() == null)
            allOut();

        // Reports the shop opening to a running tutorial through the inherited handleStudy.
        handleStudy(0, 0, Study.SHOW_SHOP);
        // The shopper figure slides in from x=-200 to 0 with the window; hideShopWindow slides it
        // back and removes it.
        shopWindow.getShopper().setPosition(-200, 0);
        shopWindow.getShopper().addAction(Actions.moveTo(0, 0, 0.3f, Interpolation.circleOut));
        outStage.addActor(shopWindow.getShopper());
        shopWindow.setScreen(this);
        SoundResource.playSlide();
        game.sendEvent(EventHandler.queryTapJoy);
    }

    @Override
    public void hideShopWindow() {
        tip.show();
        game.sendEvent(EventHandler.hideBottomView);
        // The window stays attached during its 0.3s slide-out, so render keeps the game paused
        // until removeActor runs.
        shopWindow.addAction(Actions.sequence(Actions.moveTo(shopWindow.getX(), 480, 0.3f, Interpolation.circleIn), Actions.removeActor()));
        // With the fail window still up, the HUD stays out and the fail window is told the shop
        // closed instead.
        if (failWindow.getParent() == null)
            allIn();
        else
            failWindow.afterShop();
        SoundResource.playSlide();
        shopWindow.getShopper().addAction(Actions.sequence(Actions.moveTo(-200, 0, 0.3f, Interpolation.circleIn), Actions.removeActor()));
    }

    public void allOut() {
        // Moves every HUD piece off screen in 0.15s: buttons to negative x, the life bar 200 px
        // up, and each item widget 200 px past its own side.
        pauseButton.addAction(Actions.moveTo(-300, 405, 0.15f));
        itemBarBtn.addAction(Actions.moveTo(-145, 414, 0.15f));
        shopBtn.addAction(Actions.moveTo(-205, shopBtn.getY(), 0.15f));
        lifeBar.addAction(Actions.moveTo(lifeBar.getX(), lifeBar.getY() + 200, 0.15f));

        for(ItemWidget widget : itemWidgets) {
            // Left-column widgets start at x=0 and right-column ones at x=705, so 300 splits them;
            // 705 goes to 905 and 0 to -200.
            if (widget.getInitX() < 300)
                widget.addAction(Actions.moveTo(widget.getInitX() - 200, widget.getY(), 0.15f));
            else
                widget.addAction(Actions.moveTo(widget.getInitX() + 200, widget.getY(), 0.15f));
        }

    }


    public void allIn() {
        // Slower 0.35s reverse of allOut; widgets keep their current y and only return to
        // getInitX, and the life bar returns to y=385.
        pauseButton.addAction(Actions.moveTo(0, 405, 0.35f));
        itemBarBtn.addAction(Actions.moveTo(155, 414, 0.35f));
        lifeBar.addAction(Actions.moveTo(lifeBar.getX(), 385, 0.35f));
        shopBtn.addAction(Actions.moveTo(95, 407, 0.35f));
        for(ItemWidget widget : itemWidgets) {
            widget.addAction(Actions.moveTo(widget.getInitX(), widget.getY(), 0.35f));
        }
    }

    public void allInImm() {
        // Same targets as allIn, applied at once after clearing running actions, so a half-played
        // slide cannot move a piece away again; widgets also get back their initial y.
        pauseButton.clearActions();
        itemBarBtn.clearActions();
        itemBarBtn.setPosition(155, 414);
        pauseButton.setPosition(0, 405);

        lifeBar.clearActions();
        lifeBar.setPosition(330, 385);

        shopBtn.clearActions();
        shopBtn.setPosition(95, 407);
        for(ItemWidget widget : itemWidgets) {
            widget.clearActions();
            widget.setPosition(widget.getInitX(), widget.getInitY());
        }
    }

    @Override
    public void showMessageDialog(String msg, Runnable run) {
        // The dialog is set up and then attached; handleBack removes it before any other window.
        messageDialog.show(msg, run);
        outStage.addActor(messageDialog);
    }

    @Override
    public void pauseWindow() {
        tip.hide();
        itemBar.close();
        // Same slide-in as the shop window; once attached, render freezes the game loop.
        pauseWindow.addAction(Actions.moveTo(pauseWindow.getX(), 480 - pauseWindow.getHeight(), 0.3f, Interpolation.circleOut));
        pauseWindow.setPosition(pauseWindow.getX(), 480);
        game.sendEvent(EventHandler.showBottomView);
        outStage.addActor(pauseWindow);
        game.sendEvent(EventHandler.showBottomView, 1);
        SoundResource.playSlide();
        allOut();
    }

    public void showQuitDialog() {
        // The pause window is passed as the window to go back to.
        quitDialog.show();
        quitDialog.setPreWindow(pauseWindow);
        outStage.addActor(quitDialog);
    }

    public void showRetryDialog() {
        retryDialog.show();
        retryDialog.setPreWindow(pauseWindow);
        outStage.addActor(retryDialog);
    }

    public void failWindow() {
        // Called from render when a fail condition hits; attaching the window stops the patient
        // loop from the next frame on.
        itemBar.close();
        outStage.addActor(failWindow);
        tip.hide();
        for(ItemWidget widget : itemWidgets) {
            // Widgets fade out in 0.2s while sliding to y=0 and 200 px past their side.
            widget.addAction(Actions.parallel(Actions.fadeOut(0.2f), Actions.moveTo(widget.getInitX() < 300 ? widget.getInitX() - 200 : widget.getInitX() + 200, 0, 0.2f)));
        }
        failWindow.show();
        allOut();
    }

    @Override
	public void render(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Any of these five windows being attached pauses patient time, block damage, effect
        // timers and the stage and cloth updates; the blade and outStage still act so windows can
        // animate and take input, and everything below is still drawn.
        if (pauseWindow.getParent() != null || failWindow.getParent() != null || shopWindow.getParent() != null || tipDialog.getParent() != null || hint.getParent() != null) {
        } else {
            // Patient timers only advance until the last scene finishes.
            if (!finish) {
                patient.act(delta);
                if (patient.getConstDamage() == 0)
                    for (Block block : recentScene.getBlockList())
                        block.damage(delta);
                // && binds tighter than ||, so this fails when hp is at or below 0 outside the
                // binsi state, when time runs out, or after more than 5 seconds of binsi; with hp
                // -2 and isBinsi true it only fails once getBinsiTime passes 5.
                if (patient.getHp() <= 0 && !patient.isBinsi() || patient.getTimeLeft() <= 0 || (patient.isBinsi() && patient.getBinsiTime() > 5)) {
                    failWindow();
                    patient.setBinsi(false);
                }
            }

            // Walks backwards so remove(i) never shifts an element that is still to be visited; a
            // fire effect is freed once emitter 3, the only one drawn below, completes.
            for (int i = fireParticleList.size() - 1; i >= 0; i--) {
                if (fireParticleList.get(i).getEmitters().get(3).isComplete()) {
                    ParticleEffectPool.PooledEffect effect = fireParticleList.remove(i);
                    particlePool.free(effect);
                }
            }

            // Same cleanup for heal effects, keyed on emitter 4.
            for (int i = healParticleList.size() - 1; i >= 0; i--) {
                if (healParticleList.get(i).getEmitters().get(4).isComplete()) {
                    ParticleEffectPool.PooledEffect effect = healParticleList.remove(i);
                    particlePool.free(effect);
                }
            }

            // In looping mode time just grows; otherwise the one-shot overlay resets to -1 when
            // done, which with 3 frames of 0.16s is after about 0.48s.
            if (continueWrong)
                wrongStateTime += delta;
            else if (wrongStateTime >= 0) {
                wrongStateTime += delta;
                if (wrongAnimation.isAnimationFinished(wrongStateTime)) {
                    wrongStateTime = -1;
                }
            }

            // Four frames of 0.12s end the light effect after about 0.48s; only RU is checked
            // because all four animations have the same length.
            if (lightStateTime >= 0) {
                lightStateTime += delta;
                if (lightAnimationRU.isAnimationFinished(lightStateTime)) {
                    lightStateTime = -1;
                }
            }

            // stage.act() without an argument uses libGDX's own frame delta, not the delta passed
            // to render.
            stage.act();

            cloth.act(delta);
        }
        blade.act(delta);
        outStage.act();
        // Draw order sets the layering: scene stage, detect circle, knitting line, blade, the
        // batch-drawn effects, then outStage on top.
        stage.draw();
        detectCircle.draw();
        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
        shapeRenderer.setColor(Color.GREEN);
        // Index 0 draws a zero-length line at the first point; each later point is joined to the
        // one before it, forming an open polyline.
        for (int i = 0; i < knittingPoints.size(); i++) {
            if (i == 0) {
                shapeRenderer.line(knittingPoints.get(i).x, knittingPoints.get(i).y, knittingPoints.get(i).x, knittingPoints.get(i).y);
            } else {
                shapeRenderer.line(knittingPoints.get(i).x, knittingPoints.get(i).y,
                        knittingPoints.get(i - 1).x, knittingPoints.get(i - 1).y);
            }
        }

        shapeRenderer.end();
        blade.draw();
        // stage.draw left the batch's projection on the stage camera, so these draws use stage
        // coordinates.
        stage.getSpriteBatch().begin();
        lightEffect.draw(stage.getSpriteBatch());
        for (int i = fireParticleList.size() - 1; i >= 0; i--) {
            // Drawing an emitter with a delta also advances it, so fire particles keep moving even
            // while the game is paused.
            fireParticleList.get(i).getEmitters().get(3).draw(stage.getSpriteBatch(), Gdx.graphics.getDeltaTime());
        }
        // Heal particles use additive blending (src alpha, one); the call after the loop restores
        // normal alpha blending, which every later draw relies on.
        stage.getSpriteBatch().setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);

        for (int i = healParticleList.size() - 1; i >= 0; i--) {

            // With the emitter's own additive flag off, the blend mode set on the batch above is
            // the one used.
            healParticleList.get(i).getEmitters().get(4).setAdditive(false);
            healParticleList.get(i).getEmitters().get(4).draw(stage.getSpriteBatch(), Gdx.graphics.getDeltaTime());
        }
        stage.getSpriteBatch().setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        // Cloth is drawn after the particles so it covers them.
        cloth.draw(stage.getSpriteBatch(), 1);

        // The overlay covers the full 800x480 view at the scene's x; the looping variant
        // alternates two frames every 0.16s, and the one-shot one plays its three frames once.
        if (continueWrong)
            stage.getSpriteBatch().draw(continueWrongAnimation.getKeyFrame(wrongStateTime, true), recentScene.getX(), 0, 800, 480);
        else if (wrongStateTime >= 0)
            stage.getSpriteBatch().draw(wrongAnimation.getKeyFrame(wrongStateTime), recentScene.getX(), 0, 800, 480);
        // Four frames are drawn around (lightX, lightY), each rotated 40 or -40 degrees about its
        // own bottom-left corner; LD drops a further 20 px on odd frame indexes.
        if (lightStateTime >= 0) {

            TextureRegion frame = lightAnimationRU.getKeyFrame(lightStateTime);
            stage.getSpriteBatch().draw(frame, lightX, lightY, 0, 0, frame.getRegionWidth(), frame.getRegionHeight(), 1, 1, 40);
            frame = lightAnimationRD.getKeyFrame(lightStateTime);
            stage.getSpriteBatch().draw(frame, lightX - 50, lightY - 30, 0, 0, frame.getRegionWidth(), frame.getRegionHeight(), 1, 1, -40);
            frame = lightAnimationLU.getKeyFrame(lightStateTime);
            stage.getSpriteBatch().draw(frame, lightX - frame.getRegionWidth(), lightY + frame.getRegionHeight() + 70, 0, 0, frame.getRegionWidth(), frame.getRegionHeight(), 1, 1, -40);

            frame = lightAnimationLD.getKeyFrame(lightStateTime);
            stage.getSpriteBatch().draw(frame, lightX - frame.getRegionWidth() + 70, lightY - frame.getRegionHeight() - 160 - (lightAnimationLD.getKeyFrameIndex(lightStateTime) % 2 != 0 ? 20 : 0), 0, 0, frame.getRegionWidth(), frame.getRegionHeight(), 1, 1, 40);
        }
        stage.getSpriteBatch().end();
        // outStage is drawn last so the HUD and windows sit above every scene effect.
        outStage.draw();
	}


    @Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
        // outStage is listed first, so the HUD and windows see each touch before the scene stage.
        Gdx.input.setInputProcessor(new InputMultiplexer(outStage, stage));
        game.sendEvent(EventHandler.hideBottomView);
        // Light, heavy, light at 0.16s gives one 0.48s flash; the continuous variant loops the
        // first two regions.
        TextureRegion[] wrongRegions = {Resource.getUIRegion("lightwrong"), Resource.getUIRegion("heavywrong"), Resource.getUIRegion("lightwrong")};
        wrongAnimation = new Animation(0.16f, wrongRegions);

        TextureRegion[] continueWrongRegions = {Resource.getUIRegion("lightwrong"), Resource.getUIRegion("heavywrong")};
        continueWrongAnimation = new Animation(0.16f, continueWrongRegions);

        // Each light animation alternates two regions twice at 0.12s per frame.
        TextureRegion[] luRegions = {Resource.getUIRegion("lu1"), Resource.getUIRegion("lu2"), Resource.getUIRegion("lu1"), Resource.getUIRegion("lu2")};
        lightAnimationLU = new Animation(0.12f, luRegions);
        TextureRegion[] ldRegions = {Resource.getUIRegion("ld1"), Resource.getUIRegion("ld2"), Resource.getUIRegion("ld1"), Resource.getUIRegion("ld2")};
        lightAnimationLD = new Animation(0.12f, ldRegions);
        TextureRegion[] ruRegions = {Resource.getUIRegion("ru1"), Resource.getUIRegion("ru2"), Resource.getUIRegion("ru1"), Resource.getUIRegion("ru2")};
        lightAnimationRU = new Animation(0.12f, ruRegions);
        TextureRegion[] rdRegions = {Resource.getUIRegion("rd1"), Resource.getUIRegion("rd2"), Resource.getUIRegion("rd1"), Resource.getUIRegion("rd2")};
        lightAnimationRD = new Animation(0.12f, rdRegions);

        // Needs the patient from goPatient; the scene list it loads is read below through
        // patient.getSceneList().
        CommanUtil.loadScene(patient, this);

        tip.init();
        hint.init();
        ochEffect.init();
        pauseWindow.init();
        failWindow.init();
        stickEffect.init();
        lightEffect.init();
        pauseButton.init();
        itemBarBtn.setPosition(155, 414);

        // goPatient clears outStage, so the widgets are attached again here on every show.
        initItemWidgets();

        // The needle is added hidden; changeToNeedleScene shows it.
        needle.init();
        outStage.addActor(needle);
        needle.setVisible(false);

        outStage.addActor(pauseButton);
        outStage.addActor(lifeBar);
        lifeBar.init();
        dropTip.init();
        wrongTip.init();
        shopBtn.setPosition(95, 407);
        TextureAtlas.AtlasRegion region1 = Resource.getUIRegion("shopbtn");
        TextureRegion region = new TextureRegion(region1);
        shopBtn.setImage(region);
        outStage.addActor(shopBtn);

        outStage.addActor(itemBarBtn);

        // The scene at index 0 is the one being played; actors added after it draw above it.
        recentScene = patient.getSceneList().get(0);
        stage.addActor(recentScene);
        stage.addActor(stickEffect);
        cloth.setUseable(recentScene.isUseCloth());
        wrongTip.clearActions();
        dropTip.clearActions();
        wrongTip.setVisible(false);
        dropTip.setVisible(false);
        // Hides the image from the previous run before a new one replaces it; the old instance is
        // not attached again.
        if (heal != null) {
            heal.clearActions();
            heal.setVisible(false);
        }

        TextureAtlas.AtlasRegion region2 = Resource.getUIRegion("heal");
        heal = new Image(region2);
        heal.setVisible(false);
        // A centred origin makes the scale-to-zero in changeToSceneScene shrink toward the middle.
        heal.setOrigin(heal.getWidth() / 2, heal.getHeight() / 2);

        stage.addActor(heal);
        stage.addActor(ochEffect);
        stage.addActor(wrongTip);
        stage.addActor(dropTip);
        if (recentScene != null && recentScene.isUseCloth())
            cloth.init();
        for (int i = 0; i < comboTip.length; i++) {
            comboTip[i] = new ComboTip();
            outStage.addActor(comboTip[i]);
        }
        // Clears the shared item and bond selection so nothing carries over from the previous
        // patient.
        Comman.recentItem = ItemEnum.none;
        Comman.pointerItem = ItemEnum.none;
        Comman.recentBondWidget = null;
        Comman.memoryBondWidget = null;
        Comman.recentPatch = null;

        tipDialog.init();
        // Scene tips pop up only for normal patients whose scene has tips, and then only for
        // patient id 3, with showTipAlways, or while getLevelNormal() is 0; goNextScene and reTry
        // use the same test.
        if (patient.isNormal() && recentScene.getTips().size() > 0 && (patient.getId() == 3 || Comman.showTipAlways || patient.getLevelNormal() == 0)) {
            tipDialog.setTips(recentScene.getTips());
            outStage.addActor(tipDialog);
        }
        resetItemWidgetBounds();

        // The tutorial is started first, then ended and dropped unless the patient is normal and
        // getLevelNormal() is at most 0 or the id is 3; in every other case study ends up null.
        study = recentScene.getStudy();
        if (study != null)
            study.start();

        if (patient.isNormal() && (patient.getLevelNormal() <= 0 || patient.getId() == 3)) {
        } else if (study != null) {
            study.end();
            study = null;
        }

    }

    @Override
    public void pause() {
        // Only acts when no window is open; unlike pauseWindow(), the window is placed straight at
        // its final y with no slide and no HUD move.
        if (pauseWindow.getParent() == null && shopWindow.getParent() == null && failWindow.getParent() == null) {
            pauseWindow.setY(480 - pauseWindow.getHeight());
            game.sendEvent(EventHandler.showBottomView, 1);
            outStage.addActor(pauseWindow);
        }
    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {

    }

    public List<Vector2> getKnittingPoints() {
        return knittingPoints;
    }

    public DetectCircle getDetectCircle() {
        return detectCircle;
    }

    private void initItemWidgets() {
        // Ten widgets in two columns, the right one at x=705 (795 minus 90) and the left one at
        // x=0, are built on the first call only; later calls attach the same instances again.
        if (itemWidgets.size() == 0) {
            itemWidgets.add(new NeedleItemWidget(this, Resource.getUIRegion("h"), 795 - 90, 315));
            itemWidgets.add(new HandItemWidget(this, Resource.getUIRegion("b"), 795 - 90, 241));
            itemWidgets.add(new CleanerItemWidget(this, Resource.getUIRegion("f"), 795 - 90, 161));
            itemWidgets.add(new ElectricItemWidget(this, Resource.getUIRegion("i"), 795 - 90, 78));
            itemWidgets.add(new PlugItemWidget(this, Resource.getUIRegion("l"), 795 - 90, 0));
            itemWidgets.add(new ScissorsItemWidget(this, Resource.getUIRegion("a"), 0, 315));
            itemWidgets.add(new KnittingItemWidget(this, Resource.getUIRegion("d"), 0, 244));
            itemWidgets.add(new LightItemWidget(this, Resource.getUIRegion("c"), 0, 165));
            itemWidgets.add(new LotionItemWidget(this, Resource.getUIRegion("e"), 0, 80));
            itemWidgets.add(new StickItemWidget(this, Resource.getUIRegion("k"), 0, 0));
        }

        for (ItemWidget itemWidget : itemWidgets)
            outStage.addActor(itemWidget);

    }

    @Override
    public void resetItemWidgetBounds() {
        for (ItemWidget itemWidget : itemWidgets)
            itemWidget.resetBounds();

        // lightEffect.up() runs after every widget reset; show and reTry both go through here.
        lightEffect.up();
    }

    public Scene getRecentScene() {
        return recentScene;
    }

    public void changeToNeedleScene(float x, float y) {
        Comman.needleType = NeedleEnum.heal;
        // The needle appears 70 px left of and 10 px below the given point.
        needle.show(x - 70, y - 10);


        // Unless Injectable.inj is set, every injectable in the scene has its injured flag cleared
        // here.
        if (!Injectable.inj)
            for (Injectable in : recentScene.getInjects())
                in.setInjured(false);

        // The heal image is centred on the point for the heal animation in changeToSceneScene.
        heal.setPosition(x - heal.getWidth() / 2, y - heal.getHeight() / 2);
    }

    public void changeToSceneScene(boolean success) {
        needle.setVisible(false);
        // On success the first injured injectable is killed and counts as a combo, and the method
        // returns without healing; only when none is injured does the patient gain 10 + 5 per
        // needle level, e.g. level 2 gives +20.
        if (success) {
            List<Injectable> injects = recentScene.getInjects();
            SoundResource.playNeedle();
            for (Injectable inject:injects) {
                System.out.println(inject +":" + inject.isInjured());
                if (inject.isInjured()) {
                    inject.dead();
                    combo();
                    return;
                }

            }

            // Scale and alpha are reset because the previous heal animation left them at 0.
            heal.setScale(1);
            heal.getColor().a = 1;
            // Shows the image, then shrinks it to nothing while fading it over 0.6s, then hides it
            // again.
            heal.addAction(Actions.sequence(Actions.parallel(Actions.visible(true), Actions.scaleTo(0.0f, 0.0f, 0.6f), Actions.fadeOut(0.6f)), Actions.visible(false)));
            patient.setHp(patient.getHp() + 10 + Comman.needleLevel * 5);
        } else {
            // On failure every injured flag is cleared and the patient loses 3 hp before a wrong
            // effect shows.
            for (Injectable in : recentScene.getInjects())
                in.setInjured(false);
            patient.setHp(patient.getHp() - 3);
            // Without a "middlebigwound" region the effect goes to the current touch, converted
            // from screen coordinates (y down) to stage coordinates; otherwise it goes to a
            // randomly generated middle wound.
            if (Resource.getUIRegion("middlebigwound") == null) {
                // LineUtil.tmp is a shared static scratch vector, so its value is only good until
                // the next use.
                Vector2 vector2 = LineUtil.tmp;
                vector2.x = Gdx.input.getX();
                vector2.y = Gdx.input.getY();
                getStage().screenToStageCoordinates(vector2);
                recentScene.showWrongEffect(vector2.x, vector2.y);
            } else {
                Vector2 vector2 = CommanUtil.generateRandomMiddleWound(recentScene).getRealXY();
                recentScene.showWrongEffect(vector2.x, vector2.y);
            }
        }
    }


    public void insertScene(Scene scene) {
        // The new scene becomes index 0 and recentScene, while the old scene stays in the list at
        // index 1; when the new one finishes, goNextScene removes it and puts the old scene back
        // on stage.
        patient.getSceneList().add(0, scene);
        allInImm();
        if (study != null) {
            study.end();
            study = null;
        }

        continueWrong = false;
        wrongStateTime = -1;
        // addActorBefore places the new scene below the old one in draw order, so the old scene's
        // 0.3s fade reveals it.
        stage.getRoot().addActorBefore(recentScene, scene);
        // Alpha is set to 1 so the fade starts from fully visible.
        recentScene.getColor().a = 1;
        recentScene.addAction(Actions.sequence(Actions.fadeOut(0.3f), Actions.removeActor()));
        recentScene = scene;
    }

    public void goNextScene() {
        // Ignored until the current scene reports finish, and after the final scene has completed.
        if (!recentScene.finish || finish)
            return;

        needle.setVisible(false);
        Comman.recentBondWidget = null;
        Comman.memoryBondWidget = null;
        Comman.recentPatch = null;
        SoundResource.stopLotion();
        SoundResource.stopShout();
        tip.end();
        if (study != null) {
            study.end();
            study = null;
        }

        // With one scene left the patient is done: effects are cleared, the scene and then the
        // whole outStage fade for 1s, and enterSuccess runs from the outStage action once that
        // fade ends.
        if (patient.getSceneList().size() == 1) {
            fireParticleList.clear();
            healParticleList.clear();
            recentScene.addAction(Actions.sequence(Actions.fadeOut(1), Actions.removeActor()));
            SoundResource.stopHeart();
            // Taking off the scene's listener stops input reaching it during the fade.
            recentScene.removeListener(recentScene.getLisener());
            outStage.addAction(Actions.sequence(Actions.fadeOut(1), Actions.run(new Runnable() {
                @Override
                public void run() {
                    game.enterSuccess(patient);
                }
            })));
            uncrazy();
            // finish stops the patient loop in render and blocks further calls here.
            finish = true;
            itemBar.close();
        } else if (patient.getSceneList().size() > 1) {
            // Otherwise the finished scene leaves the list, the next one (the new index 0) is
            // added beneath it, and the old one fades out in 0.3s before removal.
            allInImm();
            continueWrong = false;
            wrongStateTime = -1;
            patient.getSceneList().remove(recentScene);
            recentScene.removeListener(recentScene.getLisener());
            stage.getRoot().addActorBefore(recentScene, patient.getSceneList().get(0));
            recentScene.getColor().a = 1;
            // This local action shadows the shake action field.
            SequenceAction action = Actions.sequence(Actions.fadeOut(0.3f), Actions.removeActor(recentScene));
            recentScene.addAction(action);
            recentScene = patient.getSceneList().get(0);

            // The tip dialog waits 0.3s, the length of the fade, through an action on the new
            // scene.
            if (recentScene.getTips().size() > 0 && patient.isNormal() && (patient.getId() == 3 || Comman.showTipAlways || patient.getLevelNormal() == 0))
                recentScene.addAction(Actions.delay(0.3f, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.setTips(recentScene.getTips());
                        outStage.addActor(tipDialog);
                    }

                })));
            cloth.setUseable(recentScene.isUseCloth());
            // Unlike show, a tutorial here starts without the level check.
            if (recentScene.getStudy() != null) {
                study = recentScene.getStudy();
                study.start();
            }
        }
    }

    public void goPatient(Patient patient) {

        // Must precede show: it loads the new patient's scenes, resets combo counters and clears
        // both stages, including the HUD that show adds again.
        Resource.unloadDialog();
        CommanUtil.loadPatientScene(patient);
        Comman.maxCombo = 0;
        Comman.combo = 0;

        continueWrong = false;
        wrongStateTime = -1;
        stage.clear();
        outStage.clear();
        this.patient = patient;
        patient.reset();
        // Restores outStage's alpha after the success fade, and clearing finish lets render update
        // the patient again.
        outStage.getRoot().getColor().a = 1;
        finish = false;
    }

    public Stage getStage() {
        return stage;
    }

    public Stage getOutStage() {
        return outStage;
    }

    @Override
    public DoctorGame getGame() {
        return game;
    }

    public Patient getPatient() {
        return patient;
    }

    public void reTry() {

        uncrazy();
        CommanUtil.loadScene(patient, this);
        Comman.maxCombo = 0;
        Comman.combo = 0;
        Comman.recentBondWidget = null;
        Comman.memoryBondWidget = null;
        Comman.recentPatch = null;
        lightEffect.up();
        finish = false;
        outStage.getRoot().getColor().a = 1;
        // Must come before recentScene is reassigned, or the old scene would stay on stage.
        recentScene.remove();
        heal.clearActions();
        wrongTip.clearActions();
        dropTip.clearActions();
        heal.setVisible(false);
        wrongTip.setVisible(false);
        dropTip.setVisible(false);
        cloth.resetPosision();
        recentScene = patient.getSceneList().get(0);
        tip.end();
        // A tutorial is only restarted if one was still running; if it had already ended, study
        // stays null.
        if (study != null) {
            study.end();
            study = recentScene.getStudy();
            if (study != null)
                study.start();
        }

        if (patient.isNormal() && recentScene.getTips().size() > 0 && (patient.getId() == 3 || Comman.showTipAlways || patient.getLevelNormal() == 0)) {
            tipDialog.setTips(recentScene.getTips());
            outStage.addActor(tipDialog);
        }

        for (int i = 0; i < comboTip.length; i++)
            comboTip[i].setVisible(false);
        fireParticleList.clear();
        healParticleList.clear();
        SoundResource.stopShout();
        // Later additions draw on top, so the scene ends up at the bottom and ochEffect at the
        // top.
        stage.addActor(recentScene);
        stage.addActor(stickEffect);
        stage.addActor(heal);
        stage.addActor(wrongTip);
        stage.addActor(dropTip);
        stage.addActor(ochEffect);
        cloth.setUseable(recentScene.isUseCloth());
        resetItemWidgetBounds();
        // Snaps the HUD back at once without animation.
        allInImm();
        Comman.recentItem = ItemEnum.none;
        Comman.pointerItem = ItemEnum.none;
        lightStateTime = -1;
        continueWrong = false;
        wrongStateTime = -1;
        needle.setVisible(false);
        lifeBar.reinit();
        itemBar.close();
        patient.reset();
    }

    public Blade getBlade() {
        return blade;
    }

    public boolean isWindowShow() {
        // Returns true only when none of the shop, pause and fail windows is attached.
        return shopWindow.getParent() == null && pauseWindow.getParent() == null && failWindow.getParent() == null;
    }

    public boolean isFailWindowShow() {
        return failWindow.getParent() != null;
    }

    public void handleBack() {
        // Back closes the topmost thing in this order: message, retry and quit dialogs, then the
        // shop and fail windows, which handle it themselves, then the pause window; with nothing
        // open it opens the pause window.
        if (messageDialog.getParent() != null) {
            messageDialog.addAction(Actions.removeActor());
        } else if (retryDialog.getParent() != null)
            retryDialog.addAction(Actions.removeActor());
        else if (quitDialog.getParent() != null)
            quitDialog.addAction(Actions.removeActor());
        else if (shopWindow.getParent() != null)
            shopWindow.handleBack();
        else if (failWindow.getParent() != null)
            failWindow.handleBack();
        else if (pauseWindow.getParent() != null) {
            // Ignored while the pause window still has actions, such as its slide-in, so the
            // slide-out never overlaps another move.
            if (pauseWindow.getActions().size == 0) {
                game.sendEvent(EventHandler.hideBottomView);
                allIn();
                tip.show();
                SoundResource.playSlide();
                pauseWindow.addAction(Actions.sequence(Actions.moveTo(pauseWindow.getX(), 480, 0.3f, Interpolation.circleIn), Actions.removeActor()));
            }
        } else
            pauseWindow();

    }

    public void hideNeedleScene() {
        needle.setVisible(false);
    }

    public void combo() {
        // LineUtil.tmp2 is a shared static scratch vector like LineUtil.tmp, only valid until its
        // next use.
        Vector2 tmp2 = LineUtil.tmp2;
        // Uses the second pointer when the listener is in two-pointer mode and pointer 1 is down,
        // otherwise pointer 0.
        if (recentScene.getLisener().isSecondPointer() && Gdx.input.isTouched(1)) {
            tmp2.x = Gdx.input.getX(1);
            tmp2.y = Gdx.input.getY(1);
        } else {
            tmp2.x = Gdx.input.getX();
            tmp2.y = Gdx.input.getY();
        }
        getStage().screenToStageCoordinates(tmp2);
        // A touch that maps below the stage bottom is clamped to y=50 so the popup stays on
        // screen.
        if (tmp2.y < 0)
            tmp2.y = 50;

        combo(tmp2.x, tmp2.y);
    }

    public void combo(float x, float y) {

        // Comman.combo() runs before score(), so the score uses the updated combo count.
        Comman.combo();
        score();

        // The first hidden popup wins; if all five are showing, slot 0 is shown again at the new
        // spot.
        for (int i = 0; i < comboTip.length; i++) {

            if (!comboTip[i].isVisible()) {
                comboTip[i].show(x, y);
                outStage.addActor(comboTip[i]);
                return;
            }
        }

        comboTip[0].show(x, y);
        outStage.addActor(comboTip[0]);
    }

    private void score() {
        // Base points are 1 for hand, cleaner, scissors and stick, 2 for light, knitting, lotion
        // and needle, and 5 for electric, each times 1 + 0.5 × combo and truncated by the int
        // cast; electric at combo 3 adds 12.5, so score 100 becomes 112. Unlisted items such as
        // none add nothing.
        switch (Comman.recentItem) {
            case hand:
                patient.setScore(((int) (patient.getScore() + 1 * (Comman.combo * 0.5f + 1))));
                break;
            case cleaner:
                patient.setScore(((int) (patient.getScore() + 1 * (Comman.combo * 0.5f + 1))));
                break;
            case electric:
                patient.setScore(((int) (patient.getScore() + 5 * (1 + Comman.combo * 0.5f))));
                break;
            case light:
                patient.setScore(((int) (patient.getScore() + 2 * (1 + Comman.combo * 0.5f))));
                break;
            case knitting:
                patient.setScore(((int) (patient.getScore() + 2 * (1 + Comman.combo * 0.5f))));
                break;
            case lotion:
                patient.setScore(((int) (patient.getScore() + 2 * (1 + Comman.combo * 0.5f))));
                break;
            case needle:
                patient.setScore(((int) (patient.getScore() + 2 * (1 + Comman.combo * 0.5f))));
                break;
            case scissors:
                patient.setScore(((int) (patient.getScore() + 1 * (Comman.combo * 0.5f + 1))));
                break;
            case stick:
                patient.setScore(((int) (patient.getScore() + 1 * (Comman.combo * 0.5f + 1))));
                break;
        }
    }

    @Override
    public void hideItemBar() {
        itemBar.hide();
    }

    @Override
    public void setNeedUp(boolean need) {
        // Both this and secondPointer delegate to the listener of the current scene, so they
        // follow scene changes.
        getRecentScene().getLisener().setNeedUp(need);
    }

    @Override
    public boolean secondPointer() {
        return getRecentScene().getLisener().isSecondPointer();
    }

    public void showWrongEffect() {
        // Restarts the overlay time; with continueWrong unset this plays the one-shot flash.
        wrongStateTime = 0;
    }

    public void showLightEffect(float x, float y) {
        lightX = x;
        lightY = y;
        lightStateTime = 0;
    }

    public void showContinueWrongEffect(boolean show) {
        // Turning it off also cuts off any one-shot overlay still running.
        continueWrong = show;
        if (show)
            wrongStateTime = 0;
        else
            wrongStateTime = -1;
    }

    public Study getStudy() {
        return study;
    }

    public void showImmTip(List<String> tips, boolean imm) {
        // Shows the tips when forced by imm, with showTipAlways, or while the level counter of the
        // patient's mode (normal or hard) is 0.
        if (imm || Comman.showTipAlways || (patient.isNormal() && patient.getLevelNormal() == 0) || (!patient.isNormal() && patient.getLevelHard() == 0)) {
            tipDialog.setTips(tips);
            outStage.addActor(tipDialog);
        }
    }


    public void showHint(List<String> tips) {
        hint.setTips(tips);
        // While the hint dialog is attached, render pauses the game.
        outStage.addActor(hint);
    }

    public void crazy() {
        // A second call while already crazy does not reset crazyHp or the shake action.
        if (!crazy) {
            crazyHp = 3;
            action.reset();
            crazy = true;
            stage.addAction(action);
        }
    }

    public void stickHit(float x, float y) {
        // During crazy each hit takes Comman.stickLevel from crazyHp and scores a combo; with
        // stickLevel 2 the phase ends on the second hit (3, 1, -1). Otherwise a stick hit costs 1
        // hp and shows a wrong effect at (x, y).
        if (crazy) {

            crazyHp -= Comman.stickLevel;
            combo();
            if (crazyHp <= 0) {
                uncrazy();
            }
        } else {
            patient.setHp(patient.getHp() - 1);
            recentScene.showWrongEffect(x, y);
        }
    }

    public void uncrazy() {

        // Also called from goNextScene and reTry when the screen may not be crazy, so it always
        // reports HEAL_CRAZY to the tutorial and ends the shake action.
        handleStudy(0, 0, Study.HEAL_CRAZY);
        crazy = false;
        action.end();
        // stage.addAction attaches the action to the root, so it is taken off the root here.
        stage.getRoot().removeAction(action);
    }

    public StickEffect getStickEffect() {
        return stickEffect;
    }

    public WrongTip getWrongTip() {
        return wrongTip;
    }

    public DropTip getDropTip() {
        return dropTip;
    }

    public List<ItemWidget> getItemWidgets() {
        return itemWidgets;
    }

    public LightEffect getLightEffect() {
        return lightEffect;
    }

    public Needle getNeedle() {
        return needle;
    }

    public void showOch(float x, float y) {
        // Plays a voice by the patient's gender string; values other than the three listed play
        // nothing, and getGender() must not return null.
        ochEffect.show(x, y);
        stage.addAction(new ShockScreenAction());
        String gender = patient.getGender();
        if (gender.equals("man"))
            SoundResource.playMan();
        else if (gender.equals("woman"))
            SoundResource.playWoman();
        else if (gender.equals("monster"))
            SoundResource.playMonster();
    }

    public Tip getTip() {
        return tip;
    }

    public void showTip() {
        // Spends one Comman.tip on the first hint that applies, in this order: an unfinished Boss
        // with a null tip, then enemies, the scene's spe, visible bonds, unfinished blocks,
        // unfinished collects and hide wounds. A null tip() means a text dialog, a tip other than
        // none highlights that item with a power5 effect, and if nothing matches no tip is spent.
        List<Enemy> enemyList = this.recentScene.getEnemyList();
        if (recentScene.getSpe() != null
                && recentScene.getSpe().tip() == null
                && !recentScene.getSpe().isFinish()
                && recentScene.getSpe() instanceof Boss) {
            List<String> tips = new ArrayList<String>();
            // Each call reveals one more step, up to all three at hintNo 2, where the counter
            // stops rising.
            if (Boss.hintNo == 0) {
                tips.add("1. Give it an electric shock while it's roaring. Then quickly sew its mouth up.");
                tips.add("2. ???");
                tips.add("3. ???");
                Boss.hintNo++;
            } else if (Boss.hintNo == 1) {
                tips.add("1. Give it an electric shock while it's roaring. Then quickly sew its mouth up.");
                tips.add("2. When its mouth sewed, inject into its tentacle, and remove it with Laser Gun at once.");
                tips.add("3. ???");
                Boss.hintNo++;
            } else if (Boss.hintNo == 2) {
                tips.add("1. Give it an electric shock while it's roaring. Then quickly sew its mouth up.");
                tips.add("2. When its mouth sewed, inject into its tentacle, and remove it with Laser Gun at once.");
                tips.add("3. You can remove the eye in the same pattern. If 2 tentacles and the eye are removed, use Laser Gun to finish the monster.");
            }

            showHint(tips);
            Comman.tip--;
        } else {
            // The first enemy whose tip is null or not none decides; enemies whose tip is none are
            // skipped.
            for (Enemy enemy : enemyList) {
                if (enemy.tip() == null) {
                    List<String> tips = new ArrayList<String>();
                    tips.add("Shake device to make the flies up.Give an electric shock while they are up.");
                    showImmTip(tips, true);
                    Comman.tip--;
                    return;
                } else if (enemy.tip() != ItemEnum.none) {
                    tip.show(enemy.tip());
                    stage.addActor(new ItemEffect(Resource.getUIRegion("power5")));
                    Comman.tip--;
                    return;
                }
            }

            if (recentScene.getSpe() != null) {
                // A spe with a null tip gets text only for PillHouse and Gamble, and a tip is
                // spent for any spe type here.
                if (recentScene.getSpe().tip() == null && !recentScene.getSpe().isFinish()) {
                    List<String> tips = new ArrayList<String>();
                    if (recentScene.getSpe() instanceof PillHouse) {
                        tips.add("Tilt the device to throw the pill into the hole.");
                        showImmTip(tips, true);
                    } else if (recentScene.getSpe() instanceof Gamble) {
                        tips.add("Memorize the order buttons blink after count-down.");
                        tips.add("Press them in the same order. You can re-memorize and re-press if fail.");
                        showImmTip(tips, true);
                    }
                    Comman.tip--;
                    return;
                } else if (recentScene.getSpe().tip() != ItemEnum.none && !recentScene.getSpe().isFinish()) {
                    tip.show(recentScene.getSpe().tip());
                    stage.addActor(new ItemEffect(Resource.getUIRegion("power5")));
                    Comman.tip--;
                    return;
                }
            }


            for (Bond bond : recentScene.getBondList()) {
                // Only visible bonds count, while hide wounds below count without any finish
                // check.
                if (bond.tip() != ItemEnum.none && bond.isVisible()) {
                    tip.show(bond.tip());
                    stage.addActor(new ItemEffect(Resource.getUIRegion("power5")));
                    Comman.tip--;
                    return;
                }
            }


            for (Block block : recentScene.getBlockList()) {
                if (!block.isFinish() && block.tip() != ItemEnum.none) {
                    tip.show(block.tip());
                    stage.addActor(new ItemEffect(Resource.getUIRegion("power5")));
                    Comman.tip--;
                    return;
                }
            }

            for (CollectBlock block : recentScene.getCollects()) {
                if (!block.isFinish() && block.tip() != ItemEnum.none) {
                    tip.show(block.tip());
                    stage.addActor(new ItemEffect(Resource.getUIRegion("power5")));
                    Comman.tip--;
                    return;
                }
            }

            for (HideWoundBlock block : recentScene.getHideWounds()) {
                if (block.tip() != ItemEnum.none) {
                    tip.show(block.tip());
                    stage.addActor(new ItemEffect(Resource.getUIRegion("power5")));
                    Comman.tip--;
                    return;
                }

            }
        }
    }

}
