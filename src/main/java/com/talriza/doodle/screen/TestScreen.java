/*
 * Debug screen that loads one physics shape into a Box2D world and draws its outlines each frame.
 * The constructor centres an 800x480 camera and creates a body from a default definition. It then
 * attaches the flip1 fixtures read from data/play.json, scaled to 800 units. render steps the
 * world by a fixed 1/60 s with 10 velocity and 10 position iterations and outlines it with the
 * debug renderer, and dispose frees both.
 */
package com.talriza.doodle.screen;

import aurelienribon.bodyeditor.BodyEditorLoader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

public class TestScreen implements Screen{

	Box2DDebugRenderer debugRenderer = new Box2DDebugRenderer();
	World physicsWorld = new World(new Vector2(0, -9.8f), true);
	OrthographicCamera camera = new OrthographicCamera(800,480);
	
	public TestScreen(){
		camera.position.set(400, 240, 0);
		camera.update();
		BodyDef def = new BodyDef();
		Body b = physicsWorld.createBody(def);
		BodyEditorLoader loader = new BodyEditorLoader(Gdx.files.internal("data/play.json"));
		loader.attachFixture(b, "flip1", new FixtureDef(), 800);
	}
	@Override
	public void show() {
		
	}

	@Override
	public void render(float delta) {
		physicsWorld.step(0.016666668f, 10, 10);
		debugRenderer.render(physicsWorld, camera.combined);
	}

	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void hide() {
		
	}

	@Override
	public void dispose() {
		physicsWorld.dispose();
		debugRenderer.dispose();
	}
	
}
