/*
 * Runs a tilt-controlled Box2D minigame: a dynamic ball rolls over a static body whose fixtures
 * come from the "flip1" shape in data/play.json, and the accelerometer pushes it sideways. Each
 * act() steps the world and then checks the ball's position. Reaching a small target zone ends the
 * scene through success(), and falling below y = 0 inserts the scene given by setNextScene()
 * through fail(). init() must run before each attempt to clear the result flags and put the ball
 * back at its start.
 */
package com.talriza.doodle.ui.spe.pill;

import aurelienribon.bodyeditor.BodyEditorLoader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.block.PillHole;
import com.talriza.doodle.ui.scene.PillScene;
import com.talriza.doodle.ui.scene.Scene;
import com.talriza.doodle.ui.spe.Special;

public class PillHouse extends Special {

	// world parameters

	private Box2DDebugRenderer renderer = new Box2DDebugRenderer();
	/**
	 * The 20x12 view centred at (10, 6) covers world coordinates 0..20 by 0..12.
	 */
	private Camera cam = new OrthographicCamera(20, 12);
	private BodyEditorLoader loader;
	private World world;
	private Body ball;
	private CircleShape circleShape;
	private Vector2 pos;

	// my assets

	private TextureRegion pillRegion;

	// result
	private boolean result, enter;
	private PillScene next;

	public PillHouse(Scene scene) {
		this.scene = scene;
		loader = new BodyEditorLoader(Gdx.files.internal("data/play.json"));

		world = new World(new Vector2(0, -10), true);

		cam.position.set(10, 6, 0);
		cam.update();

		BodyDef bd = new BodyDef();
		bd.type = BodyDef.BodyType.DynamicBody;
		ball = world.createBody(bd);
		circleShape = new CircleShape();
		// draw() uses 40 pixels per world unit, so a 0.55 radius matches the 44-pixel sprite.
		circleShape.setRadius(0.55f);
		ball.createFixture(circleShape, 0.6f);

		BodyDef bd2 = new BodyDef();
		bd2.type = BodyDef.BodyType.StaticBody;
		Body body = world.createBody(bd2);
		FixtureDef fd = new FixtureDef();
		fd.friction = 0.8f;
		fd.restitution = 0.5f;
		// The loaded shape is scaled to 20 world units, the same width the camera covers.
		loader.attachFixture(body, "flip1", fd, 20);

		pillRegion = Resource.getGameRegion("pill");
	}

	@Override
	public void init() {
		result = false;
		finish = false;
		enter = false;
		ball.setLinearVelocity(0, 0);
		// (4.7, 10.5) is pixel (188, 420) at the 40x scale.
		ball.setTransform(new Vector2(4.7f, 10.5f), 0);
		scene.getColor().a = 1.0f;
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		// Runs once per init(), on the first frame after it.
		if (!enter) {
			enter = true;
			scene.getScreen().resetItemWidgetBounds();
			Comman.recentItem = ItemEnum.none;
			scene.getScreen().allOut();
		}

		if (!finish) {

			world.step(delta, 10, 10);

			pos = ball.getPosition();

			// The target zone x 11.7..12.7, y 0.7..1.3 spans pixels 468..508 by 28..52. result
			// stops either outcome from firing twice.
			if (!result && pos.y >= 0.7 && pos.y <= 1.3f && pos.x >= 11.7f
					&& pos.x <= 12.7f) {
				if (!result) {
					success();
					result = true;
				}
			} else if (!result && pos.y <= 0.0f) {
				result = true;
				fail();
			}

			// pos is reused here as the force vector, so the position checks above must read it
			// first. A tilt of 1.0 pushes right with force 2.3, and readings within ±0.13 apply
			// nothing.
			float tiltY = Gdx.input.getAccelerometerY();
			if (Math.abs(tiltY) > 0.13f) {
				pos.set(tiltY * 2.3f, 0);
				ball.applyForceToCenter(pos, true);
			}

		}
	}

	private void success() {
		finish = true;
		scene.finishScene();
		scene.getScreen().combo(ball.getPosition().x * 40,
				ball.getPosition().y * 40 + 24);
	}

	/**
	 * This does not set finish, so the world keeps stepping, and only result keeps this from
	 * repeating. next must be set through setNextScene() and must hold a PillHole as its special,
	 * or this throws.
	 */
	private void fail() {
		next.init();
		((PillHole) next.getSpe()).showImm();
		scene.getScreen().insertScene(next);
		scene.showDropEffect(ball.getPosition().x * 40, ball.getPosition().y
				* 40 + 24);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		batch.setProjectionMatrix(getStage().getCamera().combined);
		// 57.295776 converts the body's radian angle to degrees, and the 44x44 sprite rotates
		// about its centre (22, 22).
		batch.draw(pillRegion, ball.getPosition().x * 40 - 24,
				ball.getPosition().y * 40 - 24, 22, 22, 44, 44, 1, 1,
				ball.getAngle() * 57.295776f);
	}

	@Override
	public ItemEnum tip() {
		return null;
	}

	public void setNextScene(PillScene next) {
		this.next = next;
	}

}
