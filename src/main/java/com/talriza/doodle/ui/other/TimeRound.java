/*
 * Draws a filled circular sector, a pie of the given fraction, as a textured triangle fan through
 * the fixed-function GL10 pipeline. bindMesh rebuilds the vertices for a new fraction, draw
 * renders them with the stage camera, and dispose frees the mesh and texture.
 */
package com.talriza.doodle.ui.other;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.scenes.scene2d.Stage;

public class TimeRound {
	private int iVertice;
	private static final int MAX_VERTEX = 30;
	private static final int MIN_VERTEX = 6;
	private Mesh mesh;
	private float percent = 0.6f; //0~1
	private float R = 50;
	private float centerX = 300;
	private float centerY = 200;
	private Stage stage;
	private Texture texture;
	public TimeRound(Stage stage){
		this.stage = stage;
		texture = new Texture(Gdx.files.internal("data/green.png"));
		bindMesh(percent);
	}
	public void bindMesh(float percent) {
		this.percent = percent;
		// 0.6 gives 18 + 6 = 24 vertices, a centre plus 23 rim points with 22 steps, so the sweep
		// is exactly percent times 2π. Percent must stay in 0..1, which keeps the count at most
		// 36, the index capacity.
		iVertice = (int) (MAX_VERTEX * percent) + MIN_VERTEX;
		double perRad =percent*2f* Math.PI / (iVertice - 2);
		
		// usage 0: position, usage 3: texture coordinates
		if (mesh == null)
			mesh = new Mesh(true, iVertice * 3, MAX_VERTEX + MIN_VERTEX,
					new VertexAttribute(0, 3, "a_position"),
					new VertexAttribute(3, 2, "a_texCoords"));
		// The mesh filled here is made once and sized by the first call's count (72 vertices from
		// the constructor's 0.6).
		float[] vertices = new float[iVertice * 5];// ( x,y,z,u,v )* iVertice
		short[] indices = new short[iVertice];// index of vertex
		vertices[0] = centerX + 0;// x,y,z,u,v
		vertices[1] = centerY + 0;
		vertices[2] = 0.0f;
		vertices[3] = 0.5f;
		vertices[4] = 0.5f;

		indices[0] = 0;
		for (int i = 1; i < iVertice; i++) {
			// The rim starts at the top (π/2) and runs counter-clockwise.
			float angle = (float) ((Math.PI/2)+ (1 * perRad * (i - 1)));
			indices[i] = (short) (i);

			for (int j = 0; j < 5; j++) {
				int index = (i) * 5 + j;
				switch (j) {
				case 0:
					vertices[index] = (float) (centerX + R * Math.cos(angle));
					break;
				case 1:
					vertices[index] = (float) (centerY + R * Math.sin(angle));
					break;
				case 2:
					vertices[index] =  0.0f;
					break;
				case 3:
					vertices[index] = (float) ((Math.cos(angle) + 1) / 2);
					break;
				case 4:
					// v is flipped because texture rows run downward while y runs up.
					vertices[index] = (float) ((-Math.sin(angle) + 1) / 2);
					break;
				}
			}
		}
		mesh.setVertices(vertices);
		mesh.setIndices(indices);
	}
	
	public void draw() {
		stage.getCamera().update();
		// GL10 needs the camera matrices loaded before rendering.
		stage.getCamera().apply(Gdx.gl10);
		Gdx.graphics.getGL10().glEnable(GL10.GL_TEXTURE_2D);
		Gdx.graphics.getGL10().glEnable(GL10.GL_BLEND);
		texture.bind();
		
		
		mesh.render(GL10.GL_TRIANGLE_FAN);
	}

	public void dispose() {
		mesh.dispose();
		texture.dispose();
	}
}
