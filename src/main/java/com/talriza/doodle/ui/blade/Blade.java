/*
 * Builds and draws a fading, tapering ribbon along recent touch points. addMp appends a point
 * unless it is too close to the last one. act ages every point, moves expired ones into a reuse
 * pool and rebuilds the triangle and quad draw lists from the survivors. draw renders those lists
 * with one texture through the stage camera, so act must run before draw each frame.
 */
package com.talriza.doodle.ui.blade;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.ArrayList;
import java.util.List;

/**
 * Points are kept oldest first, so the oldest end of the ribbon is the narrowest and faintest,
 * since width and alpha both scale with remaining life.
 */
public class Blade {

    private List<MP> points = new ArrayList<MP>();
    private List<Mesh> rectMeshs = new ArrayList<Mesh>();
    private List<Mesh> triMeshs = new ArrayList<Mesh>();

    /**
     * Pool of expired or cleared points; addMp takes from its front before allocating a new MP.
     */
    private List<MP> out = new ArrayList<MP>();

    /**
     * Loaded when a Blade is constructed, so the Gdx application must already be running.
     */
    private Texture texture = new Texture(Gdx.files.internal("data/r.png"));
    private Stage stage;

    public Blade(Stage stage) {
        this.stage = stage;
    }

    /**
     * For every point after the first, act places edge points perpendicular to the segment from
     * its predecessor and closes the ribbon there with a triangle. From the fourth point on, the
     * previous triangle is swapped for a quad spanning the two preceding points' edges, giving a
     * triangle at each end joined by quads.
     */
    public void act(float delta) {
        // Walks backwards so removing an element does not shift the ones still to be visited.
        for (int i = points.size() - 1; i >= 0; --i) {
            MP point = points.get(i);
            point.setLife(point.getLife() - delta);
            if (point.getLife() <= 0) {
                out.add(point);
                points.remove(point);
            }
        }
        // The lists are rebuilt every call, while the meshes themselves live on the points and are
        // reused.
        triMeshs.clear();
        rectMeshs.clear();
        // With fewer than three points the lists stay empty and draw renders nothing.
        if (points.size() < 3) {
            return;
        }

        Mesh recMesh = null;
        for (int i = 0; i < points.size(); i++) {
            MP p = points.get(i);
            if (i == 1) {
                Vector2 v1 = points.get(0).getVec();
                float angle = MathUtils.atan2(p.getVec().y - v1.y, p.getVec().x - v1.x);
                // Half-width follows remaining life: life 0.3 gives 10, life 0.15 gives 10 * (1 -
                // 0.15 / 0.3) = 5, and it reaches 0 with life.
                float length = 10 * (1 - (0.3f - p.getLife()) / 0.3f);
                // Turning the segment angle by a quarter turn each way puts p1 and p2 on opposite
                // sides of the point, making the ribbon 2 * length wide there.
                float p1x = p.getVec().x + length * MathUtils.cos(angle + MathUtils.PI / 2);
                float p1y = p.getVec().y + length * MathUtils.sin(angle + MathUtils.PI / 2);
                float p2x = p.getVec().x + length * MathUtils.cos(angle - MathUtils.PI / 2);
                float p2y = p.getVec().y + length * MathUtils.sin(angle - MathUtils.PI / 2);
                Mesh triMesh = null;
                // A point's mesh is built once; later frames only overwrite its vertices.
                if (p.getTriMesh() == null) {
                    triMesh = bindTriMesh(new Tri(v1, new Vector2(p1x, p1y), new Vector2(p2x, p2y)), p.getLife() / 0.3f);
                    p.setTriMesh(triMesh);
                } else {
                    triMesh = p.getTriMesh();
                    // Alpha scales with remaining life, e.g. life 0.15 gives (int) (255 * 0.5) =
                    // 127.
                    int alpha = (int) (255 * (p.getLife() / 0.3f));
                    float color = Color.toFloatBits(255, 255, 255, alpha);
                    float[] vertices = {v1.x, v1.y, 0, color, 0.5f, 0, p1x, p1y, 0,
                            color, 0, 1, p2x, p2y, 0, color, 1, 1};
                    triMesh.setVertices(vertices);
                    p.setTriMesh(triMesh);
                }
                triMeshs.add(triMesh);
                p.setLen(length);
                p.setVec(new Vector2(p.getVec().x, p.getVec().y));
                // Read by the next point's triangle and by the quad built two indices later in
                // this same pass, so points must be handled in index order.
                p.setP1(new Vector2(p1x, p1y));
                p.setP2(new Vector2(p2x, p2y));
            } else if (i == 2) {
                Vector2 v1 = points.get(1).getVec();
                MP mp = points.get(1);
                float angle = MathUtils.atan2(p.getVec().y - v1.y, p.getVec().x - v1.x);
                float length = 10 * (1 - (0.3f - p.getLife()) / 0.3f);
                float p1x = p.getVec().x + length * MathUtils.cos(angle + MathUtils.PI / 2);
                float p1y = p.getVec().y + length * MathUtils.sin(angle + MathUtils.PI / 2);
                float p2x = p.getVec().x + length * MathUtils.cos(angle - MathUtils.PI / 2);
                float p2y = p.getVec().y + length * MathUtils.sin(angle - MathUtils.PI / 2);
                Mesh triMesh = null;
                if (p.getTriMesh() == null) {
                    triMesh = bindTriMesh(new Tri(new Vector2(p.getVec().x, p.getVec().y), mp.getP1(), mp.getP2()), p.getLife() / 0.3f);
                } else {
                    triMesh = p.getTriMesh();
                    int alpha = (int) (255 * (p.getLife() / 0.3f));
                    float color = Color.toFloatBits(255, 255, 255, alpha);
                    float[] vs = {p.getVec().x, p.getVec().y, 0, color, 0.5f, 0,
                            mp.getP1().x, mp.getP1().y, 0, color, 0, 1,
                            mp.getP2().x, mp.getP2().y, 0, color, 1, 1};
                    triMesh.setVertices(vs);
                }
                triMeshs.add(triMesh);
                p.setTriMesh(triMesh);
                p.setLen(length);
                p.setVec(new Vector2(p.getVec().x, p.getVec().y));
                p.setP1(new Vector2(p1x, p1y));
                p.setP2(new Vector2(p2x, p2y));
            } else if (i > 2) {
                Vector2 v1 = points.get(i - 1).getVec();
                MP mp1 = points.get(i - 1);
                float angle = MathUtils.atan2(p.getVec().y - v1.y, p.getVec().x - v1.x);
                float length = 10 * (1 - (0.3f - p.getLife()) / 0.3f);
                float p1x = p.getVec().x + length * MathUtils.cos(angle + MathUtils.PI / 2);
                float p1y = p.getVec().y + length * MathUtils.sin(angle + MathUtils.PI / 2);
                float p2x = p.getVec().x + length * MathUtils.cos(angle - MathUtils.PI / 2);
                float p2y = p.getVec().y + length * MathUtils.sin(angle - MathUtils.PI / 2);
                Mesh triMesh = null;
                if (p.getTriMesh() == null) {
                    triMesh = bindTriMesh(new Tri(new Vector2(p.getVec().x, p.getVec().y), mp1.getP1(), mp1.getP2()), p.getLife() / 0.3f);
                } else {
                    triMesh = p.getTriMesh();
                    int alpha = (int) (255 * (p.getLife() / 0.3f));
                    float color = Color.toFloatBits(255, 255, 255, alpha);
                    float[] vs = {p.getVec().x, p.getVec().y, 0, color, 0.5f, 0,
                            mp1.getP1().x, mp1.getP1().y, 0, color, 0, 1,
                            mp1.getP2().x, mp1.getP2().y, 0, color, 1, 1};
                    triMesh.setVertices(vs);
                }
                triMeshs.add(triMesh);
                p.setLen(length);
                p.setVec(new Vector2(p.getVec().x, p.getVec().y));
                p.setTriMesh(triMesh);
                p.setP1(new Vector2(p1x, p1y));
                p.setP2(new Vector2(p2x, p2y));

                // quad between the two previous points replaces the previous point's triangle
                MP mp = points.get(i - 2);
                Mesh mesh = null;
                if (mp.getRecMesh() == null) {
                    // Corners alternate newer and older point, p1 pair then p2 pair, the order a
                    // four-vertex strip needs to cover the quad without crossing; alpha follows
                    // the older point's life.
                    mesh = bindRecMesh(new Rec(mp1.getP1(), mp.getP1(), mp1.getP2(), mp.getP2()), mp.getLife() / 0.3f);
                } else {
                    int alpha = (int) (255 * (mp.getLife() / 0.3f));
                    float color = Color.toFloatBits(255, 255, 255, alpha);

                    mesh = mp.getRecMesh();
                    mesh.setVertices(new float[]{mp1.getP1().x, mp1.getP1().y, 0, color, 0, 1,
                            mp.getP1().x, mp.getP1().y, 0, color, 1, 1,
                            mp1.getP2().x, mp1.getP2().y, 0, color, 0, 0,
                            mp.getP2().x, mp.getP2().y, 0, color, 1, 0});
                }
                mp.setRecMesh(mesh);
                recMesh = mesh;
                rectMeshs.add(recMesh);
                // The triangle point i-1 added covers the same span as this quad, so it leaves the
                // draw list but stays on that point.
                triMeshs.remove(mp1.getTriMesh());
            }
        }
    }

    /**
     * Allocates a static three-vertex mesh filled with white at the given alpha fraction, 0 to 1.
     */
    public Mesh bindTriMesh(Tri tri, float alpha) {
        Mesh mesh = new Mesh(
                true,
                3,
                3,
                new VertexAttribute(VertexAttributes.Usage.Position, 3, "a_position"),
                new VertexAttribute(VertexAttributes.Usage.ColorPacked, 4, "a_color"),
                new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, "a_texCoords"));
        int a = (int) (255 * (alpha));
        float color = Color.toFloatBits(255, 255, 255, a);
        // Six floats per vertex: x, y, z 0, packed colour, u, v; the tip maps to texture
        // coordinate (0.5, 0) and the base corners to (0, 1) and (1, 1).
        float[] vertices = {tri.getV1().x, tri.getV1().y, 0, color, 0.5f, 0, tri.getV2().x, tri.getV2().y, 0,
                color, 0, 1, tri.getV3().x, tri.getV3().y, 0, color, 1, 1};

        short[] indices = {0, 1, 2};
        mesh.setVertices(vertices);
        mesh.setIndices(indices);
        return mesh;
    }

    public Mesh bindRecMesh(Rec rec, float alpha) {
        Mesh mesh = new Mesh(
                true,
                4,
                4,
                new VertexAttribute(VertexAttributes.Usage.Position, 3, "a_position"),
                new VertexAttribute(VertexAttributes.Usage.ColorPacked, 4, "a_color"),
                new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, "a_texCoords"));

        int a = (int) (255 * (alpha));
        float color = Color.toFloatBits(255, 255, 255, a);
        // Corners 1 and 3 take u 0 and corners 2 and 4 take u 1, while corners 1 and 2 take v 1
        // and corners 3 and 4 take v 0, so the texture spans the whole quad.
        float[] vs = {rec.getV1().x, rec.getV1().y, 0, color, 0, 1,
                rec.getV2().x, rec.getV2().y, 0, color, 1, 1,
                rec.getV3().x, rec.getV3().y, 0, color, 0, 0,
                rec.getV4().x, rec.getV4().y, 0, color, 1, 0};

        mesh.setVertices(vs);
        // Four indices in order; draw renders them as a triangle strip, producing two triangles.
        mesh.setIndices(new short[]{0, 1, 2, 3});
        return mesh;
    }

    /**
     * Uses the fixed-function GL10 pipeline, applying the stage camera's matrices directly, then
     * draws quads before triangles.
     */
    public void draw() {
        stage.getCamera().update();
        stage.getCamera().apply(Gdx.gl10);

        Gdx.graphics.getGL10().glEnable(GL10.GL_TEXTURE_2D);
        Gdx.graphics.getGL10().glEnable(GL10.GL_BLEND);
        for (Mesh mesh : rectMeshs) {
            texture.bind();
            mesh.render(GL10.GL_TRIANGLE_STRIP);
        }

        for (Mesh mesh : triMeshs) {
            texture.bind();
            mesh.render(GL10.GL_TRIANGLES);
        }
    }


    /**
     * The first point is always accepted; after that, a point within 25 units of the last one is
     * dropped.
     */
    public void addMp(float x, float y) {
        if (points.size() >= 1) {
            if (points.get(points.size() - 1).getVec().dst(x, y) < 25) {
                return;
            }
        }
        MP p = null;
        // Pooled points come off the front and are reset, which restores full life but keeps
        // meshes they already own.
        if (out.size() > 0) {
            p = out.remove(0);
            p.reset();
        } else {
            p = new MP();
        }
        p.setVec(new Vector2(x, y));
        points.add(p);
    }

    /**
     * Drops the current trail so nothing draws until enough new points arrive. Its points move to
     * the pool with their meshes for reuse.
     */
    public void clear() {
        this.out.addAll(this.points);
        this.points.clear();
        this.triMeshs.clear();
        this.rectMeshs.clear();
    }
}
