package com.talriza.doodle.ui.blade;

import com.badlogic.gdx.math.Vector2;

/**
 * Three triangle corners of the trail's tip: v1 is the tip, v2 and v3 the base corners.
 */
public class Tri {
    private Vector2 v1;
    private Vector2 v2;
    private Vector2 v3;

    public Tri(Vector2 v1, Vector2 v2, Vector2 v3) {
        this.v1 = v1;
        this.v2 = v2;
        this.v3 = v3;
    }

    public Vector2 getV1() {
        return v1;
    }

    public Vector2 getV2() {
        return v2;
    }

    public Vector2 getV3() {
        return v3;
    }
}
