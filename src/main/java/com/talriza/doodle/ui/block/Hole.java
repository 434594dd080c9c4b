/*
 * Models a round wound that heals in stages, from big to middle to small to fine, each advanced by
 * a drag gesture made with a specific item: knitting, then light, then lotion. The drag listener
 * records the extreme points and path length of the current gesture, judgeWound() decides whether
 * that is enough for the current stage, and setState() swaps the texture and fades it in. While
 * big, the wound periodically spawns blood drops, and each frame it drains patient HP at a rate
 * set by stage and difficulty. autoHeal() runs the same stage changes on half-second timers and
 * blocks touch input while it does so.
 */
package com.talriza.doodle.ui.block;

import com.talriza.doodle.comman.LineUtil;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.domain.WoundState;
import com.talriza.doodle.ui.action.FinishSceneAction;
import com.talriza.doodle.ui.block.collect.BloodCollect;
import com.talriza.doodle.ui.scene.Scene;

public class Hole extends Block{
	public static final float OFFSET_FACTOR = 0.08f; //0.08
	private WoundState state = WoundState.big; //the wound of hole
	private TextureRegion big; // big image wound
	private TextureRegion mid; // middle image wound
	private TextureRegion small; // small image wound
	private Vector2 left = new Vector2(); // leftmost drag point, x starts very big
	private Vector2 right = new Vector2(); // rightmost drag point, x starts very small
	private Vector2 top = new Vector2(); // topmost drag point, y starts very small
	private Vector2 bottom = new Vector2(); // bottommost drag point, y starts very big
	private float distance; // the slide length of one time dragged
	private float lastX; //last point x
	private float lastY; // last point y
	/**
	 * Set once autoHeal() starts; it makes touchDown refuse touches and touchDragged ignore drags.
	 */
	private boolean autoHeal;
	private Susliks susliks;
	/**
	 * Starting below 3, the first drop comes after roughly 2 to 5 seconds of visible bleeding.
	 */
	private float bloodTime;

	public Hole(Scene scene, float x, float y) {
		this.scene = scene;
		setBounds(x, y, 125, 125);
		big = Resource.getGameRegion("bbw");
		mid = Resource.getGameRegion("bmw");
		small = Resource.getGameRegion("bsw");
		setDrawable(new TextureRegionDrawable(big));
		resetVector();
		addListener(new HoleLisener());
		bloodTime = 3 * random.nextFloat();
	}

	public void  setState(WoundState state) {
		this.state = state;
		switch (state) {
		case middle:
			setDrawable(new TextureRegionDrawable(mid));
			setSize(mid.getRegionWidth(), mid.getRegionHeight());
			// Shifting by half the size difference keeps the wound's centre in place as it
			// shrinks; if big is 125 wide and mid is 100, x moves right by 12.5.
			setPosition(getX() + (big.getRegionWidth() - mid.getRegionWidth()) / 2, getY() + (big.getRegionHeight() - mid.getRegionHeight()) / 2);
			// Alpha is zeroed first so the fade-in starts from invisible.
			getColor().a = 0;
			addAction(Actions.fadeIn(0.2f));
			SoundResource.playWound();
			break;
		case small:
			setDrawable(new TextureRegionDrawable(small));
			setSize(small.getRegionWidth(), small.getRegionHeight());
			setPosition(getX() + (mid.getRegionWidth() - small.getRegionWidth()) / 2, getY() + (mid.getRegionHeight() - small.getRegionHeight()) / 2);
			getColor().a = 0;
			addAction(Actions.fadeIn(0.2f));
			break;
		case fine:
			// The fine state fades out, then finishes the scene and removes this actor together.
			addAction(Actions.sequence(Actions.fadeOut(0.15f), Actions.parallel(FinishSceneAction.getInstance(scene,0),Actions.removeActor())));
			break;
		}
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// The accepted area extends 8% of the size beyond each edge, so for 125 × 125 the local x
		// runs from -10 up to 135.
		if (x >= - getWidth() * OFFSET_FACTOR&& x < getWidth() * (1 + OFFSET_FACTOR) && y >=  - getHeight() * OFFSET_FACTOR && y < getHeight() * (1+ OFFSET_FACTOR)) {
			return this;
		}
		return null;
	}

	/**
	 * assign default value for the member variables
	 */
	private void resetVector() {
	    // The ±9999 values mean that no drag point has been recorded yet; any real point replaces
	    // them, and judgeWound() compares against them.
	    left.set(9999, 0);
	    right.set(-9999, 0);
        top.set(0, -9999);
        bottom.set(0, 9999);
		distance = 0;
	}
	
	public boolean judgeWound() {
		switch (state) {
		case big:
			// Because && binds tighter than ||, the big stage passes when the vertical or the
			// horizontal extremes have been set and the gesture's total path exceeds eight widths,
			// which is more than 1000 units for a 125-wide hole.
			if ((top.y != -9999 && bottom.y != 9999) &&
 (distance > getWidth() * 8) || (left.x != 9999 && right.x != -9999) && (distance > getWidth() * 8)) {
				return true;
			}
			break;
		case middle:
			// Middle and small need the gesture to span at least the current width horizontally,
			// measured between the leftmost and rightmost points.
			if ((left.y != 9999 && right.y != -9999) && (right.x - left.x) >= getWidth()) {
				return true;
			}
			break;
		case small:
			if ((left.y != 9999 && right.y != -9999) && (right.x - left.x) >= getWidth()) {
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}
	
	public void setSusliks(Susliks susliks) {
		this.susliks = susliks;
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		if (scene.isVisible()) {
			// Blood time builds up only while the scene is visible and the wound is big and not
			// matain.
			if (state == WoundState.big && ! matain) {
				if (bloodTime > 5) {
					// LineUtil.tmp is shared scratch holding the wound centre for this step.
					Vector2 vector = LineUtil.tmp.set(getX() + getWidth() / 2, getY() + getHeight() / 2);
					Vector2 bloodVelocity = generateBloodVector(vector);
					BloodCollect blood = new BloodCollect(scene, vector.x, vector.y, bloodVelocity.x, bloodVelocity.y);
					// In draw order a new drop goes right after the newest collect, or else under
					// the first patch, or else under the first enemy, or else on top, which keeps
					// drops beneath patches and enemies.
					if (scene.getCollects().size() > 0) {
						scene.addActorAfter(scene.getCollects().get(scene.getCollects().size() - 1), blood);
					} else if (scene.getPatchList().size() > 0) {
						scene.addActorBefore(scene.getPatchList().get(0), blood);
					} else if (scene.getEnemyList().size() > 0) {
						scene.addActorBefore(scene.getEnemyList().get(0), blood);
					} else {
						scene.addActor(blood);
					}
					scene.getCollects().add(blood);
					// Subtracting 5 rather than resetting keeps the leftover time, so drops stay
					// about five seconds apart.
					bloodTime -= 5;
				} else {
					bloodTime += delta;
				}
			}
		}

		// Damage runs every frame, whether or not the scene is visible.
		damage(delta);
	}
	
	@Override
	public void damage(float delta) {
		// HP loss is delta times a per-second rate chosen by state and difficulty; the fine state
		// and any other unlisted state cost nothing.
		float damage = 0;
		switch (state) {
		case big:
			damage = delta * (scene.getScreen().getPatient().isNormal() ? Comman.LEVEL_NORMAL_BIG_DAMAGE : Comman.LEVEL_HARD_BIG_DAMAGE );
			break;
		case middle:
			damage = delta * (scene.getScreen().getPatient().isNormal() ? Comman.LEVEL_NORMAL_MIDDLE_DAMAGE : Comman.LEVEL_HARD_MIDDLE_DAMAGE );
			break;
		case small:
			damage = delta * (scene.getScreen().getPatient().isNormal() ? Comman.LEVEL_NORMAL_SMALL_DAMAGE : Comman.LEVEL_HARD_SMALL_DAMAGE );
			break;
		case patch:
			damage = delta * (scene.getScreen().getPatient().isNormal() ? Comman.LEVEL_NORMAL_PATCH_DAMAGE : Comman.LEVEL_HARD_PATCH_DAMAGE );
			break;
		default:
			damage = 0;
			break;
		}
		scene.getScreen().getPatient().setHp(scene.getScreen().getPatient().getHp() - damage);
	}
	
	
	/**
	 * call automatically
	 */
	public void autoHeal() {
		// Does nothing while needDetect or matain is set or while an unfinished Susliks is
		// attached.
		if (!needDetect && ! matain && (susliks == null || susliks.finish)) {
			autoHeal = true;
			// The centre is captured before any resize and is used for the combo position, with
			// the scene's y offset added.
			final Vector2 vec = new Vector2(getX() + getWidth() / 2, getY() + getHeight() / 2);
			switch (state) {
			case big:
				// Big and middle each step down one stage at once and then call autoHeal() again
				// after 0.5 s, so a big wound reaches fine after about one second.
				addAction(Actions.sequence(Actions.run(new Runnable() {
					@Override
					public void run() {
						setState(WoundState.middle);
						scene.getScreen().combo(vec.x, vec.y + scene.getY());
					}
				}), Actions.delay(0.5f, Actions.run(new Runnable() {
					
					@Override
					public void run() {
						autoHeal();
					}
				}))));
				break;
			case middle:
				addAction(Actions.sequence(Actions.run(new Runnable() {
					@Override
					public void run() {
						setState(WoundState.small);
						scene.getScreen().combo(vec.x, vec.y + scene.getY());
					}
				}), Actions.delay(0.5f, Actions.run(new Runnable() {
					
					@Override
					public void run() {
						autoHeal();
					}
				}))));
				break;
			case small:
				// Small ends the chain: the hole is marked finished, fades out and leaves the
				// block list.
				finish = true;
				setState(WoundState.fine);
				scene.getScreen().combo(vec.x, vec.y + scene.getY());
				scene.getBlockList().remove(this);
				break;
			default:
				break;
			}
		}
	}
	

	/**
	 * the block touch listener
	 */
	class HoleLisener extends InputListener {

		@Override
		public boolean touchDown(InputEvent event, float x,
				float y, int pointer, int button) {
			if (autoHeal) {
				return false;
			}
			// Accepts the first pointer when no unfinished Susliks is attached, or any pointer
			// when matain; lastX and lastY seed the path length.
			if ((pointer == 0 && ((susliks != null && susliks.isFinish()) || susliks == null)) || matain) {
				lastX = x;
				lastY = y;
			} else {
				return false;
			}
			return true;
		}
		
		@Override
		public void touchUp(InputEvent event, float x, float y,
				int pointer, int button) {
			if (pointer != 0) {
				return;
			}
			// Releasing the first pointer discards the gesture's extremes and distance, so each
			// stage must be earned within one drag.
			resetVector();
			
			containInStageFoucus = false;
		}
		
		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			// A drag counts only for the first pointer, outside autoHeal and matain, with no
			// unfinished Susliks, and with the item that matches the stage: knitting for big,
			// light for middle and lotion for small.
			if (pointer == 0 && ! autoHeal && ! matain && ((susliks == null || susliks.isFinish() )) && (state != WoundState.big || Comman.recentItem ==ItemEnum.knitting)
					&& (state != WoundState.middle || Comman.recentItem ==ItemEnum.light) && (state != WoundState.small || Comman.recentItem ==ItemEnum.lotion)) {
			} else {
				return;
			}
			if (state == WoundState.big) {
				// For big, points outside the enlarged hit area are skipped without updating lastX
				// and lastY, so the next point inside adds the straight jump from the last point
				// inside.
				if (hit(x, y, true) == null) {
					return;
				}
			}
			if (x <= left.x) {
				left.set(x, y);
			}
			if (x >= right.x) {
				right.set(x, y);
			}
			if (y <= bottom.y) {
				bottom.set(x, y);
			}
			if (y >= top.y) {
				top.set(x, y);
			}
			// The distance adds the step from the previous point to this one.
			distance += new Vector2(lastX, lastY).dst(x, y);
			
			if (state == WoundState.middle && Comman.recentItem ==ItemEnum.light) {
				Comman.handleLight = true;
			}
			if (judgeWound()) {
				if (state == WoundState.big) {
					setState(WoundState.middle);
					// Leaving the big state also clears the screen's recorded knitting points.
					scene.getScreen().getKnittingPoints().clear();
				} else if (state == WoundState.middle) {
					setState(WoundState.small);
				} else if (state == WoundState.small) {
					setState(WoundState.fine);
					finish = true;
				}
				scene.getScreen().combo();
			}
			lastX = x;
			lastY = y;
		}
	}

	@Override
	public ItemEnum tip() {
		// needDetect takes priority, then a blocked hole suggests nothing, then the item for the
		// current stage; fine and patch fall back to Block's default.
		if (needDetect) {
			return ItemEnum.scissors;
		}
		if (! matain && (susliks == null || susliks.isFinish())) {
			switch (state) {
			case big:
				return ItemEnum.knitting;
			case middle:
				return ItemEnum.light;
			case small:
				return ItemEnum.lotion;
			default:
				break;
			}
		} else {
			return ItemEnum.none;
		}
		return super.tip();
	}

	@Override
	public void dispose() {
		
	}
}
