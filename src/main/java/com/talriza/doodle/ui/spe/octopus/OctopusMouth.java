/*
 * Draws the octopus mouth as a pulsing child and holds the two touches that drive the fight. An
 * electric touch on the angry mouth stuns the octopus, and a light drag kills a stunned octopus
 * once all patches are cut. While angry, act also plays the shout, spatters phlegm on the screen's
 * stage and drains the patient's hp.
 */
package com.talriza.doodle.ui.spe.octopus;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.other.Phlegm;

import java.util.Random;

/**
 * 章鱼嘴巴
 */
public class OctopusMouth extends Widget {
    /**
     * Width-to-height ratios of the big (218x178) and small (86x75) mouth bounds, used to grow the
     * height in step with the width.
     */
    private static final float SCALE_MAX = 218f / 178f;
    private static final float SCALE_MIN = 86f / 75f;

    private float offset;
    private Octopus octopus;
    private TextureRegion small;
    private TextureRegion big;
    private boolean dir = true;
    private float state = 0;//0普通状态，1激怒状态,2混乱状态
    private float phlegmTime;
    private Random random = new Random();

    public OctopusMouth(Octopus octopus, float x, float y) {
        setBounds(x, y, 86, 75);
        small = Resource.getGameRegion("nm");
        big = Resource.getGameRegion("bm");
        this.octopus = octopus;
        addListener(new OctopusMouthLisener());
    }


    @Override
    public void act(float delta) {
        super.act(delta);
        // offset swings between 0 and 15 in steps of 0.25 when calm, or between 0 and 20 in steps
        // of 4 otherwise, one step per act call.
        if (dir) {
            offset += state == 0 ? 0.25f : 4;
            if (offset >= (state == 0 ? 15 : 20)) {
                dir = false;
            }
        } else {
            offset -= state == 0 ? 0.25f : 4;
            if (offset <= 0) {
                dir = true;
            }
        }

        if (state == 1 && !octopus.getScene().finish) {
            phlegmTime += delta;
            if (phlegmTime > 0.2f) {
                // Subtracting 0.2 keeps the leftover time, holding spawns near five per second,
                // though never more than one per call.
                phlegmTime -= 0.2f;
                octopus.getScene().getScreen().getStage().addActor(new Phlegm(100 + random.nextInt(450), 0 + random.nextInt(300), Resource.getGameRegion("p" + (1 + random.nextInt(3))), random.nextInt(360)));
            }

            // Drains 10.4 hp per second scaled by frame time, so five seconds of anger cost 52 hp;
            // the shout is requested on every call.
            float hpMinus = 10.4f * delta;
            SoundResource.playShout();
            octopus.getScene().getScreen().getPatient().setHp(octopus.getScene().getScreen().getPatient().getHp() - hpMinus);
        }
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (state == 0) {
            // Grows by offset in width and offset/ratio in height and shifts back by half, so the
            // mouth swells around its centre. Example: calm with offset 15 draws 101 wide and
            // about 88.1 high.
            batch.draw(small, getX() - offset / 2, getY() - offset / SCALE_MIN / 2, getWidth() + offset, getHeight() + offset / SCALE_MIN);
        } else {
            batch.draw(big, getX() - offset / 2, getY() - offset / SCALE_MAX / 2, getWidth() + offset, getHeight() + offset / SCALE_MAX);
        }
    }

    public void setState(float state) {
        this.state = state;
        // Stunned is stored as 0 here, so the mouth shows its calm look and the drag check below
        // sees 0 while the octopus is at 2.
        if (state == 0 || state == 2) {
            SoundResource.stopShout();
            this.state = 0;
            octopus.getScene().showContinueWrongEffect(false);
            // A centred resize plus 20 upward, and the angry branch moves 20 downward, so a switch
            // to angry and back ends where it began.
            setBounds(getX() + (getWidth() - 86) / 2, getY() + (getHeight() - 75) / 2 + 20, 86, 75);
        } else if (state == 1) {
            octopus.getScene().showContinueWrongEffect(true);
            phlegmTime = 0;
            setBounds(getX() + (getWidth() - 218) / 2, getY() + (getHeight() - 178) / 2 - 20, 218, 178);
        }
    }

    class OctopusMouthLisener extends InputListener {

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // Only the first pointer stuns, with electric selected and the mouth angry.
            if (pointer == 0 && Comman.recentItem == ItemEnum.electric && state == 1) {
                Comman.handleElectric = true;
                octopus.setState(2);
                octopus.getScene().getScreen().combo();
            }
            return true;
        }

        @Override
        public void touchDragged(InputEvent event, float x, float y, int pointer) {
            if (pointer == 0 && Comman.recentItem == ItemEnum.light
                    && octopus.getState() == 2 && state == 0 && octopus.finishAllPatch()) {
                octopus.getScene().getScreen().combo();
                octopus.dead();
                Comman.handleLight = true;
            }
        }
    }
}
