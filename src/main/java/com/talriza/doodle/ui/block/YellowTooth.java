/*
 * Models a tooth stain that drains the patient's hit points while it is on stage and is cleaned by
 * dragging lotion over it, but only once every cuttable in preCuts is finished. Each counted drag
 * event lowers life and alpha by 0.01. When life reaches 0.2, after about 80 events, the tooth
 * removes itself, triggers a combo and runs the optional task. tip applies the same
 * lotion-and-prerequisite check.
 */
package com.talriza.doodle.ui.block;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.scene.Scene;

import java.util.List;

public class YellowTooth extends Block {
    private List<Cuttable> preCuts;
    private float life = 1;
    private TextureRegion region;
    private Runnable task;

    public YellowTooth(Scene scene, float x, float y, TextureRegion region){
        this.scene = scene;
        this.region = region;
        setBounds(x, y, region.getRegionWidth(), region.getRegionHeight());
        addListener(new YellowToothLisener());
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Drains 0.5 hit points per second every frame until the actor is removed.
        scene.getScreen().getPatient().setHp(scene.getScreen().getPatient().getHp() - 0.5f * delta);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Draws the region at the actor position, with no scaling or rotation, after the base
        // drawing.
        batch.draw(region, getX(), getY());
    }

    public void setTask(Runnable task) {
        this.task = task;
    }

    public void setPreCuts(List<Cuttable> preCuts) {
        this.preCuts = preCuts;
    }

    class YellowToothLisener extends InputListener{
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int p, int b) {
            // Claims only pointer 0 with lotion selected and no pending detection, so drags arrive
            // only then.
            if (Comman.recentItem != ItemEnum.lotion || needDetect || p != 0){
                return false;
            }
            return true;
        }

        @Override
        public void touchDragged(InputEvent event, float x, float y, int pointer) {
            if (Comman.recentItem != ItemEnum.lotion || finish || pointer != 0){
                return;
            }
            // Any unfinished cuttable blocks cleaning; a null list blocks nothing.
            if (preCuts != null){
                for (Cuttable cuttable : preCuts){
                    if (!cuttable.isFinish()){
                        return;
                    }
                }
            }
            life -= 0.01f;
            Color color = getColor();
            color.a -= 0.01;
            if (life <= 0.2){
                // finish stops later drag events from counting.
                finish = true;
                remove();
                scene.getScreen().combo();
                if (task != null){
                    task.run();
                }
            }
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int p, int b) {
            if (p != 0){
                return;
            }
            containInStageFoucus = false;
        }
    }

    @Override
    public ItemEnum tip() {
        // Asks for lotion when there are no prerequisites or all are finished, and for nothing
        // while any remains.
        if (preCuts == null || preCuts.size() == 0){
            return ItemEnum.lotion;
        }
        for (Cuttable cuttable : preCuts){
            if (!cuttable.isFinish()){
                return ItemEnum.none;
            }
        }
        return ItemEnum.lotion;
    }

    @Override
    public void dispose() {

    }
}
