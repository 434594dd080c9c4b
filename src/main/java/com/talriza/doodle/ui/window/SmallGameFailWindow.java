/*
 * A results panel for a failed small game. show() hides the stat texts, credits the coin reward to
 * Comman.coin and flies coin images on the screen's out stage into the bar. It also slides the
 * window down and then fills in goal, score, best and time. init() must run before the window is
 * drawn, since draw() uses regions that are only set there. Retry and quit remove the window, the
 * bar and any coin images still flying.
 */
package com.talriza.doodle.ui.window;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.screen.SmallGameScreen;
import com.talriza.doodle.ui.action.CoinAction;
import com.talriza.doodle.ui.button.FuncButton;
import com.talriza.doodle.ui.button.LeftButton;
import com.talriza.doodle.ui.button.RightButton;
import com.talriza.doodle.ui.dialog.ConfirmDialog;
import com.talriza.doodle.ui.other.SuccessCoinBar;
import com.talriza.doodle.ui.other.TextWidget;

public class SmallGameFailWindow extends Window {
    private FuncButton quit;
    private FuncButton retry;
    private Image[] imgs;
    /**
     * Coins represented by each flying image, set to 2 or 4 in show().
     */
    private int perGainCoin = 2;
    private SuccessCoinBar bar;
    private TextureRegion topRegion;
    private TextureRegion rightRegion;
    private TextureRegion levelRegion;
    /**
     * Index 0 holds the goal, 1 the score, 2 the best score and 3 the elapsed time.
     */
    private TextWidget[] text = new TextWidget[4];
    private SmallGameScreen screen;
    private ConfirmDialog dialog;
    private TextureRegion leftRegion;
    private TextureRegion bottomRegion;
    private Runnable coinTask;

    public SmallGameFailWindow(final String title, final SmallGameScreen gameScreen) {
        super(title, new WindowStyle(Resource.getDialogFont(), Color.BLACK, null));
        screen = gameScreen;
        dialog = new ConfirmDialog(gameScreen);
        setModal(true);
        getCaptureListeners().clear();
        setMovable(false);
        setKeepWithinStage(false);
        setBounds(124.5f, 0, 551, 480);
        setClip(false);
        bar = new SuccessCoinBar();
        text[0] = new TextWidget(170, 300);
        text[1] = new TextWidget(170, 205);
        text[2] = new TextWidget(320, 205);
        text[3] = new TextWidget(150, 110);
        // Local x of -124.5 cancels the window's x of 124.5, which puts the button at the stage's
        // left edge.
        retry = new LeftButton(-124.5f, 0, new Runnable() {
            @Override
            public void run() {
                SmallGameFailWindow.this.remove();
                screen.reTry();
                bar.remove();
                // This depends on show() having run, because imgs is only assigned there.
                removeCoinImg();
            }
        });
        // 667 - 124.5 = 542.5 locally, which puts the button at stage x 667.
        quit = new RightButton(667 - getX(), 0, new Runnable() {
            @Override
            public void run() {
                SmallGameFailWindow.this.remove();
                gameScreen.getGame().enterSelect(gameScreen.getGameNo(), false, true);
                bar.remove();
                removeCoinImg();
            }
        });
        coinTask = new Runnable() {
            @Override
            public void run() {
                // A single task shared by every coin image. Each completed flight adds perGainCoin
                // to the bar.
                bar.add(perGainCoin);
            }
        };
    }

    private void removeCoinImg() {
        for (Image i : imgs) {
            i.remove();
        }
    }

    public void init() {
        this.setBackground(new TextureRegionDrawable(Resource.getUIRegion("fail")));
        quit.setImage(Resource.getUIRegion("quit2"));
        retry.setImage(Resource.getUIRegion("retry"));
        bar.init();
        // The region name is chosen by game number plus 2.
        levelRegion = Resource.getUIRegion("ff" + (screen.getGameNo() + 2));
        rightRegion = Resource.getUIRegion("sa2");
        topRegion = Resource.getUIRegion("sa3");
        leftRegion = Resource.getUIRegion("sa4");
        bottomRegion = Resource.getUIRegion("ff1");
    }

    class TextShowRunnable implements Runnable {
        @Override
        public void run() {
            text[0].setTxt(screen.getGoal() + "");
            // Shifts the text left by 10 for each digit beyond the first, so "1234" sits 30 left
            // of its origin x.
            text[0].set(text[0].getOriginTargetX() - 10 * (text[0].getTxt().length() - 1), text[0].getTargetY
                ());
            text[1].setTxt(screen.getScore() + "");
            text[1].set(text[1].getOriginTargetX() - 10 * (text[1].getTxt().length() - 1), text[1].getTargetY
                ());
            // The best score includes the current run, so it is never below the score shown.
            text[2].setTxt(Math.max(screen.getMaxScore(), screen.getScore()) + "");
            text[2].set(text[2].getOriginTargetX() - 10 * (text[2].getTxt().length() - 1), text[2].getTargetY
                ());
            // The cast binds to getTime() first and formats as m:ss. For example, 125.7 becomes
            // 125, then 2 minutes and 5 seconds, giving "2:05".
            text[3].setTxt((int) screen.getTime() / 60 + ":" + (int) screen.getTime() % 60 / 10 + ((int) screen
                .getTime() % 60) % 10);
            text[3].show(0.4f);
            text[2].show(0.1f);
            text[1].show(0.2f);
            text[0].show(0.3f);
            addActor(text[0]);
            addActor(text[1]);
            addActor(text[2]);
            addActor(text[3]);
        }

    }

    public void show() {
        // moveTo reads its start position when it first acts. The setPosition to y = 480 below
        // therefore becomes the start, and the window slides to 480 - 480 = 0.
        addAction(Actions.sequence(Actions.moveTo(getX(), 480 - getHeight(), 0.3f, Interpolation.circleOut),
            Actions.run(new TextShowRunnable())));
        setPosition(getX(), 480);
        // The texts are detached so they reappear only when TextShowRunnable runs at the end of
        // the slide.
        removeActor(text[0]);
        removeActor(text[1]);
        removeActor(text[2]);
        removeActor(text[3]);
        addActor(retry);
        addActor(quit);
        // For example, level 4 and time 100 give (0.1 + 0.1) * 100 = 20. Game 0 halves that to 10.
        int gainCoin = (int) ((0.1f + screen.getRecentScene().getLevel() * 0.025f) * screen.getTime());
        if (screen.getGameNo() == 0)
            gainCoin /= 2;
        // The whole reward is credited at once. The bar animation only displays it.
        Comman.coin += gainCoin;
        if (gainCoin > 40)
            perGainCoin = 4;
        else
            perGainCoin = 2;
        // The remainder is added at once without sound. For example, 45 coins use 4 per image, so
        // 1 is added here and 11 images each add 4.
        if (gainCoin % perGainCoin != 0)
            bar.addWithNoSound(gainCoin % perGainCoin);
        // Clears images left over from an earlier show().
        if (imgs != null) {
            for (int i = 0; i < imgs.length; ++i) {
                imgs[i].remove();
            }
        }
        imgs = new Image[gainCoin / perGainCoin];
        for (int i = 0; i < imgs.length; ++i) {
            imgs[i] = new Image(Resource.getUIRegion("jin"));
            imgs[i].setOrigin(imgs[i].getWidth() / 2, imgs[i].getHeight() / 2);
            imgs[i].setScale(0);
            imgs[i].setPosition(372, 480);
            screen.getOutStage().addActor(imgs[i]);
            // Image i starts after 0.15 * i seconds. It pops to full scale, shrinks while
            // CoinAction runs, then adds its coins and removes itself.
            imgs[i].addAction(Actions.delay(0.15f * i, Actions.sequence(Actions.scaleTo(1, 1),
                Actions.parallel(Actions.scaleTo(0.1f, 0.1f, 1), new CoinAction()), Actions.run(coinTask),
                Actions.removeActor())));
        }
        screen.getOutStage().addActor(bar);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // The batch takes the window's color so the overlays follow its tint and alpha.
        batch.setColor(this.getColor());
        // Overlays are offset from the window's position, so they move with it during the slide.
        batch.draw(topRegion, getX() + 77 + 114, getY() + 394);
        // levelRegion is centred on local x 180.
        batch.draw(levelRegion, getX() + 180 - levelRegion.getRegionWidth() / 2, getY() + 312);
        batch.draw(leftRegion, getX() + 141, getY() + 215);
        batch.draw(rightRegion, getX() + 250, getY() + 212);
        batch.draw(bottomRegion, getX() + 120, getY() + 120);
    }

    public SuccessCoinBar getBar() {
        return bar;
    }

    public void handleBack() {
        // Back only closes the confirm dialog. With no dialog open it does nothing.
        if (dialog.getParent() != null)
            dialog.remove();
    }

}
