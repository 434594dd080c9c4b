/*
 * Draws a filled circle at a detect point that grows while it fades out; begin starts it and
 * notifies the game screen's study handling. draw must be called each frame, and it does nothing
 * until begin sets alpha to 1.
 */
package com.talriza.doodle.ui.other;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Matrix4;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.screen.base.DoctorGameScreen;
import com.talriza.doodle.ui.study.Study;

public class DetectCircle {

	private Color color = new Color(Color.BLACK);
	private float cx,cy;
	private float radius;
	private ShapeRenderer renderer;
	private Camera camera;
	private DoctorGameScreen screen;
	private Matrix4 matrix = new Matrix4();
	
	public DetectCircle(DoctorGameScreen screen,ShapeRenderer renderer,Camera camera){
		this.screen = screen;
		this.renderer = renderer;
		this.camera = camera;
		color.a = 0f;
		matrix.setToOrtho2D(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}
	
	public void begin(float x,float y,Color color){
		cx = x;
		cy = y;
		radius = 1;
		this.color = color;
		// The caller's Color object is kept, and its alpha is changed in place here and in draw.
		color.a = 1f;
		screen.handleStudy(x, y, Study.DETECT);
	}
	
	public void draw(){
		if(color.a > 0){
			renderer.setProjectionMatrix(camera.projection);
			Gdx.gl.glEnable(GL10.GL_BLEND);
			Gdx.gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			renderer.setColor(color);
			renderer.begin(ShapeType.Filled);
			// Only the camera's projection is used, without its view, so the center is shifted by
			// 400 and 240.
			renderer.circle(cx-400, cy-240, radius);
			renderer.end();
			// the circle fades faster at lower detect levels
			if(Comman.detectLevel==1){
				color.a -= Gdx.graphics.getDeltaTime()*2.4f;
			}else if(Comman.detectLevel==2){
				color.a -= Gdx.graphics.getDeltaTime()*2.1f;
			}else{
				color.a -= Gdx.graphics.getDeltaTime()*1.7f;
			}
			if(color.a < 0)
				color.a = 0;
			// With detectLevel 2 the radius grows from 1 to 41; at alpha 0.5 it is 21.
			radius = 1 + (1-color.a)*(20+Comman.detectLevel*10);
		}
		renderer.setProjectionMatrix(matrix);
	}
	
}
