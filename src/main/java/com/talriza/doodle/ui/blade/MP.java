/*
 * Holds one trail point: its position, the half-width and perpendicular edge points act computes,
 * the triangle and quad meshes it keeps across frames, and its remaining life. Blade recycles
 * instances, so reset clears only geometry and life while meshes persist until dispose.
 */
package com.talriza.doodle.ui.blade;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.math.Vector2;

public class MP {
    private Vector2 vec;
    private float len;
    private Vector2 p1;
    private Vector2 p2;
    private Mesh triMesh;
    private Mesh recMesh;
    /**
     * Reduced by act's delta; Blade derives width and alpha from the fraction of 0.3 left.
     */
    private float life = 0.3f;


    public Vector2 getVec() {
        return vec;
    }

    public void setVec(Vector2 vec) {
        this.vec = vec;
    }

    public float getLen() {
        return len;
    }

    public void setLen(float len) {
        this.len = len;
    }

    public Vector2 getP1() {
        return p1;
    }

    public void setP1(Vector2 p1) {
        this.p1 = p1;
    }

    public Vector2 getP2() {
        return p2;
    }

    public void setP2(Vector2 p2) {
        this.p2 = p2;
    }

    public void setTriMesh(Mesh triMesh) {
        this.triMesh = triMesh;
    }

    public Mesh getTriMesh() {
        return triMesh;
    }

    public float getLife() {
        return life;
    }

    public void setLife(float life) {
        this.life = life;
    }

    public Mesh getRecMesh() {
        return recMesh;
    }

    public void setRecMesh(Mesh recMesh) {
        this.recMesh = recMesh;
    }

    public void dispose() {
        if (recMesh != null) {
            recMesh.dispose();
        }
        if (triMesh != null) {
            triMesh.dispose();
        }
    }

    public void reset(){
        this.p1 = null;
        this.p2 = null;
        this.len = 0;
        this.life = 0.3f;
    }
}
