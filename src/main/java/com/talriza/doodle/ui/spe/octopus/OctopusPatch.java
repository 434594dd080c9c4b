/*
 * Shows one tentacle as an image with three looks: normal, stepped and cut. Positions are given in
 * scene coordinates and stored relative to the octopus by the constructor and setters. They turn
 * back into scene coordinates when Octopus.setPatchList calls translate, and Octopus then switches
 * the step while angry and calls cut when a pair of yellow pieces is done.
 */
package com.talriza.doodle.ui.spe.octopus;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.comman.Resource;

/**
 * 章鱼触手的特效
 */
public class OctopusPatch extends Image {
    private boolean cut;
    private TextureRegionDrawable normalDrawable;
    private TextureRegionDrawable stepDrawable;
    private TextureRegionDrawable cutDrawable;
    private Octopus octopus;
    private float initX;
    private float initY;
    private float targetX;
    private float targetY;
    private float deadX;
    private float deadY;


    /**
     * Drawables come from regions named resourceName plus "1", "2" and "s".
     */
    public OctopusPatch(Octopus octopus, float x, float y, float w, float h, String resourceName) {
        this.octopus = octopus;
        this.initX = x - octopus.getX();
        this.initY = y - octopus.getY();
        normalDrawable = new TextureRegionDrawable(Resource.getGameRegion(resourceName + "1"));
        stepDrawable = new TextureRegionDrawable(Resource.getGameRegion(resourceName + "2"));
        cutDrawable = new TextureRegionDrawable(Resource.getGameRegion(resourceName + "s"));
        setBounds(x - octopus.getX(), y - octopus.getY(), w, h);
        setDrawable(normalDrawable);
    }

    /**
     * Once cut, steps are ignored so the cut look stays. Step 1 shows the normal pose at the init
     * position, and any other value the stepped pose at the target. Size follows the drawable's
     * minimum size, replacing the constructor's w and h.
     */
    public void setStep(float step) {
        if (cut) {
            return;
        }
        if (step == 1) {
            setDrawable(normalDrawable);
            setSize(normalDrawable.getMinWidth(), normalDrawable.getMinHeight());
            setPosition(initX, initY);
        } else {
            setDrawable(stepDrawable);
            setSize(stepDrawable.getMinWidth(), stepDrawable.getMinHeight());
            setPosition(targetX, targetY);
        }
    }

    public void setTargetX(float targetX) {
        this.targetX = targetX - octopus.getX();
    }

    public void setTargetY(float targetY) {
        this.targetY = targetY - octopus.getY();
    }

    /**
     * Cutting is permanent, since no method clears the flag.
     */
    public void cut() {
        cut = true;
        setDrawable(cutDrawable);
        setSize(cutDrawable.getMinWidth(), cutDrawable.getMinHeight());
        setPosition(deadX, deadY);
    }

    public boolean isCut() {
        return cut;
    }

    public void setDeadX(float deadX) {
        this.deadX = deadX - octopus.getX();
    }

    public void setDeadY(float deadY) {
        this.deadY = deadY - octopus.getY();
    }

    @Override
    public void translate(float x, float y) {
        super.translate(x, y);
        initX += x;
        initY += y;
        targetX += x;
        targetY += y;
        deadX += x;
        deadY += y;
    }
}
