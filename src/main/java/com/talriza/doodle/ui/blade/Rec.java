/*
 * Holds four corners that bindRecMesh emits as triangle-strip vertices v1 to v4; Blade passes the
 * newer point's edges as v1 and v3 and the older point's as v2 and v4.
 */
package com.talriza.doodle.ui.blade;

import com.badlogic.gdx.math.Vector2;

public class Rec {
    private Vector2 v1;
    private Vector2 v2;
    private Vector2 v3;
    private Vector2 v4;

    public Rec(Vector2 v1, Vector2 v2, Vector2 v3, Vector2 v4) {
        this.v1 = v1;
        this.v2 = v2;
        this.v3 = v3;
        this.v4 = v4;
    }

    public Vector2 getV1() {
        return v1;
    }

    public void setV1(Vector2 v1) {
        this.v1 = v1;
    }

    public Vector2 getV2() {
        return v2;
    }

    public void setV2(Vector2 v2) {
        this.v2 = v2;
    }

    public Vector2 getV3() {
        return v3;
    }

    public void setV3(Vector2 v3) {
        this.v3 = v3;
    }

    public Vector2 getV4() {
        return v4;
    }

    public void setV4(Vector2 v4) {
        this.v4 = v4;
    }
}
