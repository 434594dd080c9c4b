/*
 * Runs a timed game scene on an 800×480 area: act spawns a widget at an interval that shrinks as
 * elapsed time raises the level, and draw layers the background, live child widgets, fixed
 * overlays and then cut widgets. Spawning goes through the list of places, which call back into
 * addWidget. A drag listener feeds the blade and gives touch focus to each uncut widget the drag
 * passes over. cut moves a widget off the stage into a separate list that this scene acts and
 * draws itself. init must run before the first draw, because the textures are only loaded there.
 */
package com.talriza.doodle.ui.smallgame.game3;

import com.talriza.doodle.comman.LineUtil;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.screen.SmallGameScreen;
import com.talriza.doodle.ui.smallgame.SmallGameScene;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SmallGame3Scene extends SmallGameScene {

    /**
     * Static, so the best score and best combo outlive each scene instance and each init.
     */
    public static int maxScore = 0;
    public static int maxCombo = 0;

    private TextureRegion bg;

    private TextureRegion y2;
    private TextureRegion y3;
    private TextureRegion y4;
    private TextureRegion y5;
    private TextureRegion y6;

    private float time;
    private float totalTime;

    protected int healNum;

    /**
     * Every widget that has been added; cut widgets stay here as well as in cuts until
     * removeWidget runs.
     */
    private List<CuttableWidget> widgets = new ArrayList<>();

    /**
     * Widgets taken off the stage by cut, which this scene acts and draws by hand.
     */
    private List<CuttableWidget> cuts = new ArrayList<>();

    private List<Place> places = new ArrayList<>();

    public SmallGame3Scene(SmallGameScreen screen) {
        this.screen = screen;
        setSize(800, 480);

        places.add(new LeftDeskPlace(this));
        places.add(new BookUpPlace(this));
        places.add(new BookRightPlace(this));
        places.add(new BottleLeftPlace(this));
        places.add(new TopRightPlace(this));
        places.add(new LeftBottomRightPlace(this));
        places.add(new LeftBottomLeftPlace(this));
        places.add(new TopDownPlace(this));
        places.add(new DrawerUpPlace(this));
        places.add(new TopBottleLeftPlace(this));
        places.add(new BottomDeskUpPlace(this));

        addListener(new TouchLisener());
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // Blending is off only for the background and is turned back on before the children and
        // overlays are drawn.
        batch.disableBlending();
        batch.draw(bg, 0, 0);
        batch.enableBlending();
        // Live widgets are drawn between the background and the overlays, so the overlays cover
        // them; cut widgets are drawn last and appear on top.
        super.draw(batch, parentAlpha);
        batch.setColor(getColor());
        batch.draw(y4, 0, 0);
        batch.draw(y5, 290, 0);
        batch.draw(y3, 135, 0);
        batch.draw(y2, 597, 4);
        batch.draw(y6, 74, 302);
        for (CuttableWidget widget : cuts) {
            widget.draw(batch, parentAlpha);
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        countTime += delta;
        // Going from the end lets a cut widget drop out of cuts during its own act without the
        // next one being skipped.
        for (int i = cuts.size() - 1; i >= 0; i--) {
            cuts.get(i).act(delta);
        }
        time += delta;
        totalTime += delta;
        // The interval is 2 - (level - 1) * 0.188 seconds: 2.188 s at level 0, 2 s at level 1 and
        // 0.308 s at level 10. Subtracting it, rather than zeroing time, keeps the leftover, and
        // at most one widget spawns per frame.
        if (time > 2 - (level - 1) * 0.188f) {
            newWidget();
            time -= 2 - (level - 1) * 0.188f;
        }
        // 难度提升
        if (totalTime > 130) {
            level = 10;
        } else if (totalTime > 100) {
            level = 9;
        } else if (totalTime > 80) {
            level = 8;
        } else if (totalTime > 60) {
            level = 7;
        } else if (totalTime > 40) {
            level = 6;
        } else if (totalTime > 30) {
            level = 5;
        } else if (totalTime > 20) {
            level = 4;
        } else if (totalTime > 12) {
            level = 3;
        } else if (totalTime > 6) {
            level = 2;
        }
    }

    public void newWidget() {
        // 找到一个空位置并添加
        int startIndex,index;
        // The search starts at a random place and wraps around, so each place is checked once. If
        // every place is busy, nothing spawns this time.
        startIndex = index = new Random().nextInt(places.size());
        for (;index < places.size(); index++) {
            Place place = places.get(index);
            if (!place.isBusy()) {
                place.newWidget();
                return;
            }
        }
        for (int i = 0; i < startIndex; i++) {
            Place place = places.get(i);
            if (!place.isBusy()) {
                place.newWidget();
                return;
            }
        }
    }

    /**
     * This loads the textures and resets all run state; clear() also removes every child widget
     * from the scene.
     */
    public void init() {
        bg = Resource.getGameRegion("bg");
        y2 = Resource.getGameRegion("y2");
        y3 = Resource.getGameRegion("y3");
        y4 = Resource.getGameRegion("y4");
        y5 = Resource.getGameRegion("y5");
        y6 = Resource.getGameRegion("y6");
        widgets.clear();
        cuts.clear();
        clear();
        level = 0;
        time = 0;
        totalTime = 0;
        countTime = 0;
        score = 0;
        healNum = 0;
    }

    /**
     * The widget becomes both a stage child and a drag target.
     */
    public void addWidget(CuttableWidget pw) {
        widgets.add(pw);
        this.addActor(pw);
    }

    /**
     * The best score and best combo are recorded only when life has reached 0 or below; the score
     * is truncated to int.
     */
    public void testFail() {
        // 生命值小于等于0导致游戏结束
        if (screen.getLifebar().getLife() <= 0) {
            screen.failWindow();
            if (score > maxScore) {
                maxScore = (int) score;
            }
            if (Comman.maxCombo > maxCombo) {
                maxCombo = Comman.maxCombo;
            }
        }
    }

    /**
     * The widget is dropped from both lists and from its parent, whichever state it was in.
     */
    public void removeWidget(CuttableWidget pw) {
        widgets.remove(pw);
        cuts.remove(pw);
        pw.remove();
    }

    /**
     * The widget leaves the stage but stays in widgets; from here on it is acted and drawn only
     * through cuts.
     */
    public void cut(CuttableWidget pw) {
        pw.remove();
        cuts.add(pw);
    }

    public int getHealNum() {
        return healNum;
    }

    class TouchLisener extends InputListener {

        @Override
        public void touchDragged(InputEvent event, float x, float y, int pointer) {
            // Every drag point is passed to the blade, whether or not it hits a widget.
            screen.getBlade().addMp(x, y);

            // LineUtil.tmp is shared scratch and parentToLocalCoordinates overwrites it, so it is
            // reset with set(x, y) for each widget.
            Vector2 tmp = LineUtil.tmp;
            // The widgets list still holds cut widgets, and the isCut check filters them out. The
            // focus flag makes each widget get touch focus only once; after that, its first
            // listener receives the rest of this pointer's drag.
            for (CuttableWidget widget : widgets) {
                widget.parentToLocalCoordinates(tmp.set(x, y));
                if (!widget.isContainInStageFoucus()
                        && !widget.isCut()
                        && widget.hit(tmp.x, tmp.y, true) != null) {
                    widget.setContainInStageFoucus(true);
                    getStage().addTouchFocus(widget.getListeners().first(), widget,
                            SmallGame3Scene.this, pointer, 0);
                }
            }
        }

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // Returning true claims the touch, which the listener needs in order to receive the
            // later touchDragged events.
            return true;
        }
    }
}
