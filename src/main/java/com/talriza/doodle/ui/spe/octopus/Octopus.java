/*
 * Runs an octopus boss. Its body has eye and mouth children that follow one shared state (0 calm,
 * 1 angry, 2 stunned), set through setState; tentacle patches sit in the scene and yellow pieces
 * sit on the body. Dragging the light item over yellow pieces while calm or stunned finishes them,
 * and finishing both pieces of a pair cuts one patch and makes the octopus angry. Anger hides the
 * pieces until an electric touch on the mouth stuns it, and the stun then lapses back to anger.
 * Once every patch is cut, a light drag on the stunned mouth calls dead, which fades the body and
 * sprays four rings of blue blood before removing it.
 */
package com.talriza.doodle.ui.spe.octopus;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.block.collect.BlueBloodCollect;
import com.talriza.doodle.ui.piece.YellowPiece;
import com.talriza.doodle.ui.scene.Scene;
import com.talriza.doodle.ui.spe.Special;
import com.talriza.doodle.ui.spe.boss.Star;

import java.util.List;
import java.util.Random;

/**
 * 章鱼
 */
public class Octopus extends Special {
    /**
     * Always compared with float equality, and once this holds 3 every further setState call
     * returns early.
     */
    private float state = 0F;//0正常，1生气,2混乱
    private TextureRegion bodyFrame1;
    private TextureRegion bodyFrame2;
    private Animation body;
    private OctopusEye eye;
    private OctopusMouth mouth;

    private List<OctopusPatch> patchList;

    /**
     * Added to the scene only while stunned, and taken off again by any other state or by dead.
     */
    private Star star;
    private Star star2;
    private float stunTime;
    private float time;

    private List<YellowPiece> yellows;

    //死亡点
    private float bloodTime = 0;
    /**
     * Four bursts follow death, one every 0.25 s. With bloodR starting at 30 and growing by 30,
     * they land at radii 30, 60, 90 and 120, and the octopus removes itself after the fourth,
     * about one second in, before the 1.5 s fade ends.
     */
    private float bloodLeft = 4;
    private float bloodR = 30;//小血的有效半径
    private Random random = new Random();

    /**
     * Eye and mouth become children in octopus-local coordinates, so they move and fade with the
     * body. setPatchList and setYellows must both be called before setState, or before act runs in
     * the angry state, since those loop over the lists.
     */
    public Octopus(Scene scene, float x, float y) {
        this.scene = scene;
        setBounds(x, y, 292, 346);

        bodyFrame1 = Resource.getGameRegion("body1");
        bodyFrame2 = Resource.getGameRegion("body2");
        body = new Animation(0.1f, bodyFrame1, bodyFrame2);

        eye = new OctopusEye(75, 160);
        mouth = new OctopusMouth(this, 100, 105);
        star = new Star(375, 310, 0);
        star2 = new Star(375, 310, 180);
        addActor(eye);
        addActor(mouth);
        addListener(new OctopusLisener());
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        time += delta;
        if (state == 1) {
            // While angry, each patch follows the body animation: the first body frame maps to
            // step 1 (normal pose) and the second to the stepped pose, swapping every 0.1 s.
            int frameIndex = body.getKeyFrame(time, true) == bodyFrame1 ? 1 : 2;
            for (OctopusPatch patch : patchList) {
                patch.setStep(frameIndex);
            }
        } else if (state == 2) {
            stunTime += delta;
            // The limit is drawn again on every call as 3, 4 or 5 seconds, so the stun lasts more
            // than 3 s and always ends once stunTime passes 5 s; it then goes back to angry, not
            // to calm.
            if (stunTime > 3 + random.nextInt(3)) {
                stunTime = 0;
                setState(1);
            }
        }


        if (finish && bloodLeft > 0) {
            bloodTime += delta;
            // bloodTime is reset to 0 rather than reduced, so any time past 0.25 s in that frame
            // is dropped.
            if (bloodTime >= 0.25) {
                bloodTime = 0;
                generateDeadBlood(bloodR);
                bloodR += 30;
                bloodLeft -= 1;
                if (bloodLeft == 0)
                    remove();
            }
        }
    }

    /**
     * Nine targets at 0, 40 … 320 degrees cover the full circle, each pushed by up to 19 units
     * either way on each axis. Every collect starts at the centre and flies out; for r = 30 and
     * angle 0 the target is 30 right of centre plus jitter.
     */
    public void generateDeadBlood(float r) {
        Vector2 v2 = new Vector2(getX() + getWidth() / 2, getY() + getHeight() / 2);
        Random random = new Random();
        for (int i = 0; i < 9; i++) {
            int angle = i * 40;
            float targetX = v2.x + MathUtils.cosDeg(angle) * r + (random.nextBoolean() ? random.nextInt(20) : (-random.nextInt(20)));
            float targetY = v2.y + MathUtils.sinDeg(angle) * r + (random.nextBoolean() ? random.nextInt(20) : (-random.nextInt(20)));
            BlueBloodCollect collect = new BlueBloodCollect(scene, getX() + getWidth() / 2, getY() + getHeight() / 2, targetX, targetY);
            // Put among the scene's actors right after the octopus and also kept in the scene's
            // collect list.
            scene.addActorAfter(this, collect);
            scene.getCollects().add(collect);
        }
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        Color color = getColor();
        // Taking parentAlpha and the actor's own alpha lets the fade-out from dead dim the body.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        // Angry animates the body, while calm and stunned draw a still frame. Other values draw no
        // body, but super.draw still draws the children.
        if (state == 0 || state == 2) {
            batch.draw(bodyFrame1, getX(), getY());
        } else if (state == 1) {
            batch.draw(body.getKeyFrame(time, true), getX(), getY());
        }
        super.draw(batch, parentAlpha);
    }

    /**
     * Patches arrive with positions relative to the octopus, and translate adds its position back
     * so they stand in scene coordinates; they join the scene, not the octopus. Target and dead
     * positions are converted the same way only if they were set before this call.
     */
    public void setPatchList(List<OctopusPatch> patchList) {
        this.patchList = patchList;
        for (OctopusPatch patch : patchList) {
            patch.translate(getX(), getY());
            scene.addActor(patch);
        }
    }

    public List<OctopusPatch> getPatchList() {
        return patchList;
    }

    public void setState(float state) {
        if (this.state == 3) return;
        this.state = state;
        eye.setState(state);
        mouth.setState(state);

        // Stunning shows both stars, plays the dizzy sound and drops each uncut patch back to its
        // first pose.
        if (state == 2) {
            scene.addActor(star);
            scene.addActor(star2);
            SoundResource.playDizzy();
            for (OctopusPatch patch : patchList) {
                patch.setStep(1);
            }
        } else {
            star.remove();
            star2.remove();
        }
        // Pieces are hidden while angry, so light cannot finish them until the octopus is calm or
        // stunned.
        if (state == 1) {
            for (YellowPiece x : yellows) {
                x.setVisible(false);
            }
        } else {
            for (YellowPiece x : yellows) {
                x.setVisible(true);
            }
        }
    }


    public void setYellows(List<YellowPiece> yellows) {
        this.yellows = yellows;
        for (YellowPiece y : yellows)
            addActor(y);
    }


    /**
     * Pieces work in pairs (0,1), (2,3), (4,5), (6,7) tied to patches 0 to 3, and a patch is cut
     * only when the second piece of its pair finishes. Example: piece 3 finishes with piece 2
     * already done, so patch 1 is cut and the state turns angry. This needs at least 8 pieces and
     * 4 patches.
     */
    public void handleFinish(YellowPiece piece) {
        int index = yellows.indexOf(piece);
        if ((index == 0 && yellows.get(1).isFinish()) ||
                (index == 1 && yellows.get(0).isFinish())) {
            patchList.get(0).cut();
            setState(1);
        } else if ((index == 2 && yellows.get(3).isFinish()) ||
                (index == 3 && yellows.get(2).isFinish())) {
            patchList.get(1).cut();
            setState(1);
        } else if ((index == 4 && yellows.get(5).isFinish()) ||
                (index == 5 && yellows.get(4).isFinish())) {
            patchList.get(2).cut();
            setState(1);
        } else if ((index == 6 && yellows.get(7).isFinish()) ||
                (index == 7 && yellows.get(6).isFinish())) {
            patchList.get(3).cut();
            setState(1);
        }
    }

    /**
     * True only when every patch is cut, and also true for an empty list.
     */
    public boolean finishAllPatch() {
        boolean b = true;
        for (OctopusPatch patch : patchList) {
            if (!patch.isCut()) {
                b = false;
            }
        }
        return b;
    }

    public float getState() {
        return state;
    }

    /**
     * Sets state directly instead of through setState, so eye, mouth and pieces keep their last
     * look. setFinish(true) starts the blood bursts in act.
     */
    public void dead() {
        star.remove();
        star2.remove();
        state = 0;
        setFinish(true);
        addAction(Actions.sequence(Actions.fadeOut(1.5f)));
        SoundResource.playMonsterDead();
    }


    @Override
    public void init() {

    }

    class OctopusLisener extends InputListener {

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

            // Returning true claims the touch so that drag and up events reach this listener.
            return true;
        }

        @Override
        public void touchDragged(InputEvent event, float x, float y, int pointer) {
            //除非使用了光来干死它
            if (Comman.recentItem == ItemEnum.light && (state == 0 || state == 2)) {
                for (YellowPiece piece : yellows) {
                    // The touch comes in octopus coordinates, the parent space of each piece, and
                    // is mapped into the piece's own space for the hit test.
                    piece.parentToLocalCoordinates(point.set(x, y));
                    Actor hit = piece.hit(point.x, point.y, true);
                    // Finished pieces were removed from the octopus and have no parent, so they
                    // are skipped. They stay in yellows, so indexOf in handleFinish still finds
                    // their slot.
                    if (piece.getParent() != null && hit != null) {
                        piece.finish();
                        scene.getScreen().combo();
                        removeActor(piece);
                        handleFinish(piece);
                    }
                }
            }
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            containInStageFoucus = false;
        }
    }
}
