/*
 * Models a wound the player heals in stages by dragging across it with the right item: knitting
 * while big, light while middle, lotion while small. The input listener builds up horizontal drag
 * distance and, for the big state, a count of stitches, and judgeWound decides when enough has
 * been done. setState then swaps the texture, fades it in, and at fine removes the actor.
 * resetVector clears the progress on every press, release and state change. While big, act spawns
 * BloodCollect actors over time. damage takes hit points from the patient according to the state,
 * and autoHeal steps through the stages with delays.
 */
package com.talriza.doodle.ui.block;

import com.talriza.doodle.comman.LineUtil;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.domain.WoundState;
import com.talriza.doodle.ui.action.FinishSceneAction;
import com.talriza.doodle.ui.block.collect.BloodCollect;
import com.talriza.doodle.ui.scene.Scene;
import com.talriza.doodle.ui.study.Study;

import java.util.List;

public class Wound extends Block {

    /**
     * Fraction of the size that hit() adds on each side of the touch box: with a width of 100,
     * local x from -12 up to 112 counts.
     */
    public static final float OFFSET_FACTOR = 0.12f;

    /**
     * Factors applied to the current width and height when setState shrinks the wound to small.
     */
    protected static final float WIDTH_RATIO = 0.8685714f;
    protected static final float HEIGHT_RATIO = 1.6071428f;

    /**
     * Rotation in degrees from the constructor or reRotate, used by the trigonometry in setState
     * and getRealXY.
     */
    protected float originRotation;

    protected TextureRegion big;
    protected TextureRegion mid;
    /**
     * Shown only when the wound is built in the middle state; setState always uses mid.
     */
    protected TextureRegion beginMid;

    protected TextureRegion small;

    protected WoundState state;

    /**
     * Filled with the sentinels 9999 and -9999 by resetVector.
     */
    protected Vector2 left = new Vector2();

    protected Vector2 right = new Vector2();

    /**
     * Last drag x, used to add horizontal movement to distance.
     */
    protected float lastX;

    /**
     * x of the last counted stitch; the next stitch must come back more than 12 units away from
     * it.
     */
    protected float lastKX;

    protected float distance;

    /**
     * Stitch count for the big state, compared in judgeWound.
     */
    protected float point;

    /**
     * Set when a drag leaves the band above or below the wound; re-entering the wound with it set
     * can count a stitch.
     */
    protected boolean hasOut;

    /**
     * True while autoHeal runs; the listener then ignores touches.
     */
    protected boolean autoHeal;

    protected List<Patch> patchList;

    /**
     * When set, it runs on reaching fine instead of finishing the scene.
     */
    protected Runnable task;

    /**
     * Seconds toward the next blood spawn. Starting at a random value in [0, 3) staggers the first
     * spawn, which comes once the value passes 5.
     */
    protected float bloodTime = 3.0f * random.nextFloat();

    protected boolean genBlood = true;

    /**
     * Reusable fade to alpha 1 over 0.2 seconds. setState resets it and zeroes alpha before adding
     * it again.
     */
    protected AlphaAction action = new AlphaAction();

    /**
     * Copies of the size that hit() reads; setState updates them when the wound shrinks.
     */
    protected float width;

    protected float height;

    /**
     * A wound passed in as middle is stored as small, so it is treated with lotion, yet it shows
     * the middlebigwound texture when that region exists, or mid otherwise. The branches test the
     * parameter, not the field.
     */
    public Wound(Scene scene, float x, float y, float width, float height, float rotation, WoundState state, boolean matain) {
        this.width = width;
        this.height = height;
        this.matain = matain;
        this.originRotation = rotation;
        this.state = state;
        this.scene = scene;
        // The regions must be loaded before the drawable below is chosen.
        initTexture();
        setBounds(x, y, width, height);
        setRotation(rotation);
        resetVector();
        if (state == WoundState.big || state == WoundState.patch) {
            setDrawable(new TextureRegionDrawable(big));
        } else if (state == WoundState.middle) {
            this.state = WoundState.small;
            if (beginMid != null) {
                setDrawable(new TextureRegionDrawable(beginMid));
            } else {
                setDrawable(new TextureRegionDrawable(mid));
            }
        } else if (state == WoundState.small) {
            setDrawable(new TextureRegionDrawable(small));
        }

        boolean scissor = rotation > 45;

        addListener(new WoundLisener());
        action.setAlpha(1.0f);
        action.setDuration(0.2f);
    }

    protected void initTexture() {
        big = Resource.getUIRegion("bigwound");
        mid = Resource.getUIRegion("middlewound");
        beginMid = Resource.getUIRegion("middlebigwound");
        small = Resource.getUIRegion("small");
    }

    public WoundState getState() {
        return state;
    }

    /**
     * Applies a new state, refreshes the study handling and clears drag progress, so each stage
     * starts from zero.
     */
    public void setState(WoundState state) {
        this.state = state;
        switch (state) {
            case middle:
                // Swaps in the mid texture, restarts the fade-in from transparent and plays the
                // wound sound.
                setDrawable(new TextureRegionDrawable(mid));
                action.reset();
                getColor().a = 0;
                addAction(action);
                SoundResource.playWound();
                break;
            case small:
                setDrawable(new TextureRegionDrawable(small));
                // Resizes and moves the box. At rotation 0, a 100x50 box at (x, y) becomes about
                // 86.86x80.36 at (x + 6.57, y - 15.18), which keeps its centre at (x + 50, y +
                // 25). At other angles the tan, cos and sin terms move the shift along the rotated
                // axes.
                float wborder = getWidth();
                float hborder = getHeight();
                float newWidth = wborder * WIDTH_RATIO;
                float newHeight = hborder * HEIGHT_RATIO;
                double extra1 = (hborder - newHeight) / 2;
                float extra2 = (wborder - newWidth) / 2 - (float) (Math.tan(originRotation * MathUtils.degreesToRadians) * extra1);
                float delta = (float) (Math.cos(originRotation * MathUtils.degreesToRadians) * extra2);
                float newX = getX() + delta;
                delta = (float) (Math.sin(originRotation * MathUtils.degreesToRadians) * extra2);
                float heightDelta = (float) (extra1 / Math.cos(originRotation * MathUtils.degreesToRadians));
                setPosition(newX, getY() + delta + heightDelta);
                setSize(newWidth, newHeight);
                // Keeps hit() in step with the new size.
                this.width = getWidth();
                this.height = getHeight();
                action.reset();
                getColor().a = 0;
                addAction(action);
                break;
            case fine:
                // With a task, the task runs, then the wound fades out and is removed. Without
                // one, a FinishSceneAction for the scene runs in parallel with the removal.
                if (task != null){
                    task.run();
                    addAction(Actions.sequence(Actions.fadeOut(0.15f), Actions.parallel(Actions.removeActor())));
                }else{
                    addAction(Actions.sequence(Actions.fadeOut(0.15f), Actions.parallel(FinishSceneAction.getInstance(scene, 0), Actions.removeActor())));
                }
                break;
            default:
                break;
        }
        scene.getScreen().handleStudy(this);
        resetVector();
    }

    /**
     * Blood spawns only while the scene is visible, the state is big, detection is not needed,
     * matain is false and genBlood is true. A frame that spawns does not add its delta. Example:
     * 4.9 + 0.2 gives 5.1, the next frame spawns, and 0.1 carries over.
     */
    @Override
    public void act(float delta) {
        super.act(delta);
        if (scene.isVisible() && state == WoundState.big && !needDetect  && !matain && genBlood){
            if (bloodTime > 5){
                Vector2 vector2 = getRealXY();
                Vector2 res = generateBloodVector(vector2);
                BloodCollect bloodCollect = new BloodCollect(scene, vector2.x, vector2.y, res.x, res.y);
                // Sets draw order: the new actor goes after the newest collect, else before the
                // first patch, else before the first enemy, else on top.
                if (scene.getCollects().size() > 0){
                    scene.addActorAfter(scene.getCollects().get(scene.getCollects().size() - 1), bloodCollect);
                }
                else if (scene.getPatchList().size() > 0){
                    scene.addActorBefore(scene.getPatchList().get(0), bloodCollect);
                }
                else if (scene.getEnemyList().size() > 0){
                    scene.addActorBefore(scene.getEnemyList().get(0), bloodCollect);
                }
                else{
                    scene.addActor(bloodCollect);
                }
                scene.getCollects().add(bloodCollect);
                bloodTime -=5;
            }else{
                bloodTime += delta;
            }
        }
    }

    /**
     * Multiplies the damage by a constant chosen by state and by whether the patient is normal or
     * hard. For matain, fine or any other state it becomes 0, and hp is still set.
     */
    @Override
    public void damage(float damage) {

        if (!matain){
            switch (state){
                case big:
                    damage *= scene.getScreen().getPatient().isNormal() ? Comman.LEVEL_NORMAL_BIG_DAMAGE : Comman.LEVEL_HARD_BIG_DAMAGE;
                    break;
                case middle:
                    damage *= scene.getScreen().getPatient().isNormal() ? Comman.LEVEL_NORMAL_MIDDLE_DAMAGE : Comman.LEVEL_HARD_MIDDLE_DAMAGE;
                    break;
                case small:
                    damage *= scene.getScreen().getPatient().isNormal() ? Comman.LEVEL_NORMAL_SMALL_DAMAGE : Comman.LEVEL_HARD_SMALL_DAMAGE;
                    break;
                case patch:
                    damage *= scene.getScreen().getPatient().isNormal() ? Comman.LEVEL_NORMAL_PATCH_DAMAGE : Comman.LEVEL_HARD_PATCH_DAMAGE;
                    break;
                default:
                    damage = 0;
                    break;
            }
        }else{
            damage = 0;
        }
        scene.getScreen().getPatient().setHp(scene.getScreen().getPatient().getHp() - damage);
    }

    /**
     * Works in local coordinates and ignores touchable. While detection is needed the box reaches
     * one extra height below and above: with height 50, y from -56 up to 106 instead of -6 up to
     * 56.
     */
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        if (needDetect){
            if (x >= -width * OFFSET_FACTOR && x < width * (1 + OFFSET_FACTOR) && y >= -height * (1 + OFFSET_FACTOR) && y < height * (2 + OFFSET_FACTOR)) {
                return this;
            }
            return null;
        }else{
            if (x >= -width * OFFSET_FACTOR && x < width * (1 + OFFSET_FACTOR) && y >= -height * OFFSET_FACTOR && y < height * (1 + OFFSET_FACTOR)) {
                return this;
            }
            return null;
        }
    }

    /**
     * Updates both the actor rotation and originRotation, then drops any drag progress.
     */
    public void reRotate(float dr){
        setRotation(dr);
        originRotation = dr;
        resetVector();
        boolean scissor = dr > 45;
    }

    class WoundLisener extends InputListener {
        @Override
        public void touchDragged(InputEvent event, float x, float y, int pointer) {
            if (pointer != 0 || autoHeal || needDetect || matain) {
                return;
            }
            if (state == WoundState.big) {
                if (Comman.recentItem != ItemEnum.knitting) {
                    return;
                }
                if (point == 0) {
                    point++;
                    lastKX = x;
                } else {
                    if (hit(x, y, true) != Wound.this) {
                        if ((y < -height * 0.3f || y > height * 1.3f) && !hasOut) {
                            hasOut = true;
                        }
                    } else {
                        if (hasOut) {
                            if (Math.abs(lastKX - x) > 12) {
                                point++;
                                lastKX = x;
                                hasOut = false;
                            }
                        }
                    }
                }
                if (hit(x, y, true) == Wound.this) {
                    distance += Math.abs(lastX - x);
                    lastX = x;
                }
            } else if (state == WoundState.middle || state == WoundState.small) {
                if (state == WoundState.middle) {
                    if (Comman.recentItem != ItemEnum.light) {
                        return;
                    }
                } else {
                    if (Comman.recentItem != ItemEnum.lotion) {
                        return;
                    }
                }
                if (hit(x, y, true) != Wound.this) {
                    return;
                }
                distance += Math.abs(lastX - x);
                lastX = x;
            }
            if (state == WoundState.middle && Comman.recentItem == ItemEnum.light) {
                Comman.handleLight = true;
            }
            // Each successful stage triggers a combo. Reaching big's goal also clears the screen's
            // knitting points. Finishing small marks the block finished and drops it from the
            // scene's block list.
            if (judgeWound()) {
                if (state == WoundState.big) {
                    setState(WoundState.middle);
                    scene.getScreen().getKnittingPoints().clear();
                    scene.getScreen().combo();
                } else if (state == WoundState.middle) {
                    setState(WoundState.small);
                    scene.getScreen().combo();
                } else if (state == WoundState.small) {
                    finish = true;
                    setState(WoundState.fine);
                    scene.getBlockList().remove(Wound.this);
                    scene.getScreen().combo();
                }
            }
        }

        /**
         * Clears progress, so a stage has to be finished within one drag.
         */
        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            if (pointer != 0) {
                return;
            }
            resetVector();
            containInStageFoucus = false;
        }

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer,
                                 int button) {
            // Returning true claims the pointer so that drag and up events follow. lastX starts at
            // the press point, so distance counts from there.
            if (pointer != 0 || autoHeal) {
                return false;
            }
            resetVector();
            lastX = x;
            lastKX = x;
            if (state == WoundState.middle && Comman.recentItem == ItemEnum.light) {
                Comman.handleLight = true;
            }
            return true;
        }
    }

    /**
     * Big passes on 8 - 2 * knittingLevel stitches or on enough distance. Middle and small pass
     * only on distance, with a factor from lightLevel or lotionLevel: 3 at level 1, 1.5 at level
     * 2, else 0.5. Example at knitting level 1 with width 100: 6 stitches or 500 units.
     */
    public boolean judgeWound() {
        boolean res = false;
        switch (state) {
            case big:
                if (point >= 8 - Comman.knittingLevel * 2) {
                    res = true;
                }
                float factor = 1.5f;
                if (Comman.knittingLevel == 1){
                    factor = 5f;
                }else if(Comman.knittingLevel == 2){
                    factor = 3;
                }
                if (distance >= factor * getWidth()){
                    res = true;
                }
                break;
            case fine:
                break;
            case middle:
                factor = 0.5f;
                if (Comman.lightLevel == 1){
                    factor = 3f;
                }else if(Comman.lightLevel == 2){
                    factor = 1.5f;
                }
                if (distance >= factor * getWidth()){
                    res = true;
                }
                break;
            case small:
                factor = 0.5f;
                if (Comman.lotionLevel == 1){
                    factor = 3f;
                }else if(Comman.lotionLevel == 2){
                    factor = 1.5f;
                }
                if (distance >= factor * getWidth()) {
                    res = true;
                }
                break;
            default:
                break;
        }
        return res;
    }

    protected void resetVector() {
        left.set(9999, 0);
        right.set(-9999, 0);
        lastX = 0;
        lastKX = 0;
        distance = 0;
        point = 0;
        hasOut = false;
    }

    /**
     * Patches stay hidden while detection is needed. Only the change from true to false fades the
     * wound and its patches in, queues a FinishSceneAction, sets handleScissors and reports
     * FINISHDETECT. super runs last, so this.needDetect still holds the old value during that
     * check.
     */
    @Override
    public void setNeedDetect(boolean needDetect) {
        if (patchList != null){
            for (Patch patch : patchList){
                patch.setVisible(!needDetect);
                patch.setNeedDetect(needDetect);
            }
        }
        if (this.needDetect && !needDetect){
            AlphaAction action = new AlphaAction();
            action.setAlpha(1.0f);
            action.setDuration(0.15f);
            getColor().a = 0;
            addAction(Actions.sequence(action, FinishSceneAction.getInstance(scene, 0)));
            scene.getScreen().combo();
            Comman.handleScissors = true;
            if (patchList != null){
                for (Patch patch : patchList){
                    AlphaAction action1 = new AlphaAction();
                    action1.setAlpha(1.0f);
                    action1.setDuration(0.15f);
                    patch.getColor().a = 0;
                    patch.addAction(action1);
                    patch.setNeedDetect(needDetect);
                }
            }
            scene.getScreen().handleStudy(0, 0, Study.FINISHDETECT);
        }
        super.setNeedDetect(needDetect);
    }

    public List<Patch> getPatchList() {
        return patchList;
    }

    /**
     * Needs a non-null list. Every patch but the last is made inactive.
     */
    public void setPatchList(List<Patch> patchList) {
        this.patchList = patchList;
        for (int i = 0; i < patchList.size() - 1; i++){
            patchList.get(i).setActive(false);
        }
    }

    /**
     * Returns the shared LineUtil.tmp3. Copy the values before anything else uses it. At rotation
     * 0, a 100x50 box at (x, y) gives (x + 50, y + 25).
     */
    public Vector2 getRealXY(){
        Vector2 vector2 = LineUtil.tmp3;
        // The 0.01 degree nudge keeps sin from being zero at rotation 0, where heightDelta would
        // otherwise be 0/0. With it, heightDelta comes to about h. The nudge is undone before
        // returning.
        originRotation += 0.01f;
        float w = getWidth() / 2;
        float h = getHeight() / 2;
        float extra1 = (float) (h * Math.tan(originRotation * MathUtils.degreesToRadians));
        float heightDelta = (float) (extra1 / Math.sin(originRotation * MathUtils.degreesToRadians));
        float extra2 = (float) ((w - extra1) *Math.sin(originRotation * MathUtils.degreesToRadians));
        float xDelta = (float) ((w - extra1) * Math.cos(originRotation * MathUtils.degreesToRadians));
        vector2.x = getX() + xDelta;
        vector2.y = getY() + heightDelta + extra2;
        originRotation -= 0.01f;
        return vector2;
    }

    @Override
    protected Vector2 generateBloodVector(Vector2 vector2) {
        float destinationX = vector2.x -  (random.nextBoolean() ? (40 + random.nextInt(150)) : (-40 - random.nextInt(150)));
        float destinationY = vector2.y -  (random.nextBoolean() ? (-40 - random.nextInt(150)) : (40 + random.nextInt(150)));

        if (destinationX < 100){
            destinationX = 100;
        }
        else if (destinationX > 660){
            destinationX = 660;
        }

        if (destinationY < 30){
            destinationY = 30;
        }
        else if (destinationY > 440){
            destinationY = 440;
        }
        return new Vector2(destinationX, destinationY);
    }

    public void setTask(Runnable task) {
        this.task = task;
    }

    public void setGenBlood(boolean genBlood) {
        this.genBlood = genBlood;
    }

    /**
     * Does nothing for patch, for matain, or while detection is needed. Big and middle advance one
     * stage at once, then call this again after 0.5 seconds, so a big wound reaches fine after
     * about a second. vec copies the shared vector from getRealXY, because the runnables read it
     * later.
     */
    public void autoHeal(){
        if (!needDetect && !matain && state != WoundState.patch){
            autoHeal = true;
            final Vector2 vec = new Vector2(getRealXY());
            switch (state){
                case big:
                    addAction(Actions.sequence(Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            setState(WoundState.middle);
                            scene.getScreen().combo(vec.x, vec.y + scene.getY());
                        }
                    }), Actions.delay(0.5f, Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            autoHeal();
                        }
                    }))));
                    break;
                case middle:
                    addAction(Actions.sequence(Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            setState(WoundState.small);
                            scene.getScreen().combo(vec.x, vec.y + scene.getY());
                        }
                    }), Actions.delay(0.5f, Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            autoHeal();
                        }
                    }))));
                    break;
                case small:
                    finish = true;
                    setState(WoundState.fine);
                    scene.getScreen().combo(vec.x, vec.y + scene.getY());
                    scene.getBlockList().remove(this);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public ItemEnum tip() {
        if (needDetect){
            return ItemEnum.hand;
        }else if(matain){
            return ItemEnum.none;
        }else if(state == WoundState.big){
            return ItemEnum.knitting;
        }else if(state == WoundState.middle){
            return ItemEnum.light;
        }else if(state == WoundState.small){
            return ItemEnum.lotion;
        }
        return super.tip();
    }

    @Override
    public void dispose() {

    }
}
