/*
 * Runs a timed clamp puzzle that moves through stages held in state: 0, 1 and 100, 2, 3 and 4. In
 * state 0, clockwise drags on the Star call decrease, which widens both Gan pieces. When no drag
 * arrives for 0.25 s, act calls increase every frame and the pieces close again. When the right
 * piece is fully open it calls open, and the scene finishes one second later. In state 2,
 * FogInjectable takes the place of the dial, and its dead() moves this actor to state 4. In state
 * 4 the actor shrinks, sprays ten bursts of fog particles, and can be dragged by hand onto the
 * scene's plate to finish.
 */
package com.talriza.doodle.ui.spe.c4;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.block.collect.PoisionFogCollect;
import com.talriza.doodle.ui.scene.Scene;
import com.talriza.doodle.ui.spe.Special;

import java.util.Random;

public class C4 extends Special {
	/**
	 * draw picks a background by state: this one for 0, backGroundFinish for 1, 2, 3 and 100, and
	 * backGroundMove for 4.
	 */
	private TextureRegion backGround;

	private TextureRegion backGroundFinish;

	private TextureRegion backGroundMove;

	private BitmapFont font;

	private Gan left;

	private Gan right;

	/**
	 * The stage is held as a float and checked against exact literals. Value 100 marks that
	 * finishScene has already been called.
	 */
	private float state;

	/**
	 * In state 0 this counts seconds since the last star drag. In state 1 it counts seconds since
	 * open.
	 */
	private float waitTime;

	private Star star;

	private FogInjectable fog;

	private float fogTime;

	/**
	 * Fog bursts left in state 4; ten bursts at 0.1 s apart last about one second.
	 */
	private float fogLeft = 10f;

	private Random random = new Random();

	/**
	 * Raw screen-pixel pointer position of the previous drag sample. reinit resets it.
	 */
	private float lastX;

	private float lastY;

	/**
	 * Z-index saved before a drag raises this actor to the top; reinit restores it.
	 */
	private float lastZ;
	/**
	 * Position recorded by setState(4), where a drop outside the plate snaps the actor back.
	 */
	private float initX;
	private float initY;

	public C4(Scene scene, float x, float y) {
		super();
		this.scene = scene;
		setBounds(x, y, 562, 401);
		backGround = Resource.getGameRegion("block1");
		backGroundFinish = Resource.getGameRegion("block2");
		backGroundMove = Resource.getGameRegion("block3");
		left = new Gan(this, 14, 141, 6, true);
		right = new Gan(this, 363.3f, 310, 11, false);
		star = new Star(this);
		fog = new FogInjectable(this);
		font = Resource.getCyanFont();
		addActor(star);
		addActor(left);
		addActor(right);

		addListener(new C4Lisener());
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// waitTime is not reset by increase, so once the player pauses past 0.25 s the pieces
		// close one pixel per frame until dragging resumes.
		if (state == 0) {
			waitTime += delta;
			if (waitTime > 0.25f) {
				increase();
			}
		} else if (state == 1) {
			waitTime += delta;
			if (waitTime >= 1f) {
				scene.finishScene();
				state = 100;
			}
		} else if (state == 4) {
			if (fogLeft > 0) {
				fogTime += delta;
				if (fogTime >= 0.1f) {
					fogLeft--;
					// Subtracting 0.1 instead of zeroing keeps the leftover time, so bursts stay
					// on a 0.1 s cadence when frame times vary.
					fogTime -= 0.1f;
					generateFog();
					SoundResource.playFog();
				}
			}
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {

		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		if (state == 0) {
			batch.draw(backGround, getX(), getY());
		} else if (state == 1 || state == 2 || state == 3 || state == 100) {
			batch.draw(backGroundFinish, getX(), getY());
		} else if (state == 4) {
			batch.draw(backGroundMove, getX(), getY());
		}
		// The batch is ended so the timer text is drawn in its own begin/end pair, with the GL 1.1
		// rotation of 9 degrees applied after begin. The -9 rotation afterwards undoes it.
		batch.end();
		// Minutes, tens of seconds and units of seconds. For example, 125 s left gives t=2, a=0,
		// b=5, drawn as "2:05".
		int t = (int) (scene.getScreen().getPatient().getTimeLeft() / 60);
		int a = (int) (scene.getScreen().getPatient().getTimeLeft() % 60 / 10);
		int b = (int) (scene.getScreen().getPatient().getTimeLeft() % 60 % 10);

		if (state == 0) {
			batch.begin();

			Gdx.gl11.glRotatef(9f, 0, 0, 1);
			font.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			font.draw(batch, t + ":" + a + b, getX() + 265, getY() + 253);
			batch.end();
			Gdx.gl11.glRotatef(-9f, 0, 0, 1);

		}
		// The batch is restarted because the children and the caller expect it to be active.
		batch.begin();
		super.draw(batch, parentAlpha);
	}

	/**
	 * Called by Star on each qualifying clockwise drag step. Zeroing waitTime stops act from
	 * closing the pieces again until 0.25 s pass idle.
	 */
	public void decrease() {
		waitTime = 0;
		left.decrease();
		right.decrease();
	}

	public void increase() {
		left.increase();
		right.increase();
	}

	public Star getStar() {
		return star;
	}

	/**
	 * Called by the right Gan when it reaches full width. It removes the dial actors and starts
	 * the one-second wait that act turns into finishScene.
	 */
	public void open() {
		state = 1;
		waitTime = 0;
		finish = true;
		star.remove();
		left.remove();
		right.remove();
		scene.getScreen().combo();
	}

	public void setState(float state) {
		this.state = state;
		// In state 2 the dial is swapped for the fog injectable. The injectable is also registered
		// in the scene's injects list.
		if (state == 2) {
			addActor(fog);
			scene.getInjects().add(fog);
			star.remove();
			left.remove();
			right.remove();
		} else if (state == 3) {
		} else if (state == 4) {
			// In state 4 the actor is resized and moved to a fixed spot, and that spot becomes the
			// return point for a failed drop.
			setSize(304, 260);
			setPosition(178, 122);

			initX = getX();
			initY = getY();
		}
	}

	private void generateFog() {
		// Three to five particles per burst. Each one flies from this actor's center toward its
		// own random target.
		int count = 3 + random.nextInt(3);
		float x = getX() + getWidth() / 2;
		float y = getY() + getHeight() / 2;
		Vector2 vector = new Vector2(x, y);
		for (int i = 0; i < count; i++) {
			Vector2 direction = generateBloodVector(vector);
			PoisionFogCollect bloodPoison = new PoisionFogCollect(scene, getX() + getWidth() / 2, getY() + getHeight() / 2, direction.x, direction.y);
			// Inserts each particle before the first patch, or else before the first fog, or else
			// after the last collectable, or else just under this actor, so it lands at a set
			// depth among the scene's layers.
			if (scene.getPatchList().size() > 0) {
				scene.addActorBefore(scene.getPatchList().get(0), bloodPoison);
			} else if (scene.getFogList().size() > 0) {
				scene.addActorBefore(scene.getFogList().get(0), bloodPoison);
			} else if (scene.getCollects().size() > 0) {
				scene.addActorAfter(scene.getCollects().get(scene.getCollects().size() - 1), bloodPoison);
			} else {
				scene.addActorBefore(this, bloodPoison);
			}
			scene.getCollects().add(bloodPoison);
		}
	}

	protected Vector2 generateBloodVector(Vector2 v) {
		// Offsets each axis by up to ±169 from the center, then clamps x to 100–660 and y to
		// 30–440. For example, center x 330 with an offset of +400 would clamp to 660.
		float x = v.x - (random.nextBoolean() ? -random.nextInt(170) : random.nextInt(170));
		float y = v.y - (random.nextBoolean() ? -random.nextInt(170) : random.nextInt(170));
		if (x < 100) {
			x = 100;
		} else if (x > 660) {
			x = 660;
		}
		if (y < 30) {
			y = 30;
		} else if (y > 440) {
			y = 440;
		}
		return new Vector2(x, y);
	}

	@Override
	public void init() {
		float a = state;
	}
	
	/**
	 * Undoes a failed drag: it restores the state-4 position, clears the drag anchors, hides the
	 * plate and puts back the saved z-index.
	 */
	public void reinit(){
		setPosition(initX, initY);
		lastY=0;
		lastX=0;
		scene.showPlate(false);
		setZIndex((int)lastZ);
 	}

	@Override
	public ItemEnum tip() {
		// With state 3, tip falls through to the superclass.
		if (state == 0 || state == 1 || state == 4) {
			return ItemEnum.hand;
		} else if (state == 2) {
			return ItemEnum.needle;
		}
		return super.tip();
	}

	class C4Lisener extends InputListener {

		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			// Only the first pointer is handled; returning true for it keeps this listener
			// receiving drag and up events.
			if (pointer != 0) {
				return false;
			}
			if (pointer == 0 && Comman.recentItem == ItemEnum.hand) {
				
				if(state==4){
					lastZ=getZIndex();
					scene.getScreen().combo();
					scene.showPlate(true);
					// Setting the z-index to the child count draws the actor above all its
					// siblings while it is carried.
					setZIndex(getParent().getChildren().size);
					lastX = Gdx.input.getX();
					lastY = Gdx.input.getY();
				} 
			}
			return true;
		}

		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			if (pointer != 0 || Comman.recentItem != ItemEnum.hand) {
				return;
			}
			if (state == 4 && Comman.recentItem == ItemEnum.hand) {
				int currX = Gdx.input.getX();
				int currY = Gdx.input.getY();
				// Screen-pixel deltas are divided by the scale factors to give stage units. Y is
				// reversed because screen y grows downward.
				setX(getX() + (currX - lastX)/Comman.SCALE_WIDTH);
				setY(getY() + (lastY - currY)/Comman.SCALE_HEIGHT);
				lastX = Gdx.input.getX();
				lastY = Gdx.input.getY();
			}
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			if (pointer != 0) {
				return;
			}
		
			if (pointer == 0 && Comman.recentItem == ItemEnum.hand) {
				if(state==4){
					// A drop inside the plate removes the actor and finishes the scene. Otherwise
					// it snaps back and plays a drop effect at the release point, converted to
					// stage coordinates.
					if(scene.inPlate()){
						remove();
						scene.getScreen().combo();
						finish=true;
						scene.showPlate(false);
						scene.finishScene();
					}else{
						reinit();
						
						Vector2 vector=new Vector2();
						vector.x=Gdx.input.getX();
						vector.y=Gdx.input.getY();
						scene.getStage().screenToStageCoordinates(vector);
					
						scene.showDropEffect(vector.x,vector.y);
					}
				}
			}
		}
	}
}
