package com.talriza.doodle.domain;

import com.badlogic.gdx.graphics.g2d.Animation;

/**
 * A person of the patient dialog: its animation and where it is drawn.
 */
public class PersonDialog {
    private Animation animation;
    private float x;
    private float y;

    public PersonDialog(Animation animation, float x, float y) {
        this.animation = animation;
        this.x = x;
        this.y = y;
    }

    public Animation getAnimation() {
        return animation;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
