/*
 * A strip drawn from the right-hand part of a texture region, its shown width being width ×
 * percent. With the hand item, dragging in the configured direction raises percent; at 1 the strip
 * can be moved, and released where scene.inPlate() holds it leaves its wound and the scene,
 * spawning a poison fog or running a task, while other releases snap it back through reinit().
 * While needCollect is set, act() polls the held touch each frame and the cleaner grows percent
 * instead, making 0.75 the new baseline.
 */
package com.talriza.doodle.ui.block;

import com.talriza.doodle.comman.LineUtil;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.domain.Direction;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.domain.WoundState;
import com.talriza.doodle.ui.scene.Scene;
import com.talriza.doodle.ui.spe.mouth.DirtyMouth;
import com.talriza.doodle.ui.study.Study;

import java.util.ArrayList;
import java.util.List;

public class Patch extends Block{

	/**
	 * initX, initY, initPercent, initRegionX and initRegionWidth form the baseline reinit()
	 * restores; collect() overwrites them all at 0.75.
	 */
	private float initX;
	
	private float initY;
	
	private float width;
	
	private float height;
	
	private float rotation;
	
	private TextureRegion backGround;
	
	private float initPercent;
	
	/**
	 * Fraction of width shown; both growth paths cap it at 1 and shrinking never takes it below
	 * initPercent.
	 */
	private float percent;
	
	private Direction dir;
	
	private boolean collect;
	
	/**
	 * Screen positions of the current drag; when six accumulate, the sixth is checked against the
	 * first for overall heading and the list restarts.
	 */
	private List<Vector2> lastPosition = new ArrayList<Vector2>();
	
	private Wound wound;
	
	/**
	 * Previous raw Gdx.input position, in screen coordinates where y grows downward.
	 */
	private float lastX;
	
	private float lastY;
	
	/**
	 * While true, drags are ignored; reinit() sets it so a rejected drag stops stretching, and
	 * touchUp clears it.
	 */
	private boolean needUp;
	
	/**
	 * Every crop is recomputed from this as originRegionX + (width − shown width).
	 */
	private int originRegionX;
	
	private int initRegionX;
	
	private int initRegionWidth;
	
	/**
	 * Inactive patches refuse hand touches and cleaner polling; when a plated patch leaves its
	 * wound, only the wound's new last patch is reactivated.
	 */
	private boolean active = true;
	
	private boolean needCollect;
	
	/**
	 * Run once the patch is plated, or handed to the fog when fog is set.
	 */
	private Runnable tast;
	
	/**
	 * Running total of shrinkage: with cleanerLevel 1 and width 100 each call subtracts 0.01, so
	 * the eleventh reaches −0.11, costs 2 HP with a wrong effect, and leaves −0.01.
	 */
	private float decreasePercent;
	
	private boolean fog;
	
	public Patch(Scene scene,float x, float y, float width, float height,
			float rotation, float percent, Direction dir, Wound wound, TextureRegion region) {
		super();
		this.setPosition(x, y);
		this.initX = x;
		this.initY = y;
		this.dir = dir;
		this.width = width;
		this.height = height;
		this.rotation = rotation;
		this.backGround = new TextureRegion(region);
		this.initPercent =  percent;
		this.percent = percent;
		this.wound = wound;
		this.scene = scene;
		this.originRegionX = region.getRegionX();
		// The strip shows the right-most part of the region: width 200 and percent 0.3 give 60
		// wide, region X shifted by 140.
		float minWidth = width * percent;
		this.setBounds(x, y, minWidth, height);
		this.setRotation(rotation);
		this.addListener(new PatchProcessor());	
		backGround.setRegionX(region.getRegionX() + (int)(width - minWidth));
		backGround.setRegionWidth((int)minWidth);
		initRegionX = backGround.getRegionX(); 
		initRegionWidth = backGround.getRegionWidth();
		// Hidden with needDetect set, which blocks every touch and collect path.
		if(wound != null && wound.isNeedDetect()){
			this.setVisible(false);
			this.setNeedDetect(true);
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// Drawn at the current width but the fixed height field and stored rotation.
		batch.draw(backGround, this.getX(), this.getY(), this.getOriginX(), this.getOriginY(), this.getWidth(), height, 1.0f, 1.0f, rotation);
	}

	/**
	 * Rejects a point that moved against dir from the origin point; equal coordinates pass. Inputs
	 * are screen coordinates with y growing downward, so South accepts only y ≥ originY. A
	 * direction with no case accepts every point.
	 */
	private boolean judgeDireection(float x, float y, float originX, float originY){
		switch(dir){
		case West:
			if(x > originX)return false;
			break;
		case SouthWest:
			if(x > originX || y < originY)return false;
			break;
		case East:
			if(x < originX)return false;
			break;
		case SouthEast:
			if(x < originX || y < originY)return false;
			break;
		case South:
			if(y < originY)return false;
			break;
		case NorthWest:
			if(x > originX || y > originY)return false;
			break;
		case NorthEast:
			if(x < originX || y > originY)return false;
			break;
		case North:
			if(y > originY)return false;
			break;
		}				
		return true;
	}
	
	/**
	 * Restores the baseline crop, size and position and sets needUp, so the rest of the current
	 * drag is ignored.
	 */
	public void reinit(){
		this.percent = initPercent;
		backGround.setRegionX(initRegionX);
		backGround.setRegionWidth(initRegionWidth);
		this.setBounds(initX, initY, width * percent, height);
		lastPosition.clear();
		needUp = true;
		lastX = lastY = 0;
		// Restacking tries, in order: after a DirtyMouth special, beside the scene's last patch,
		// after the last collect, after the wound, or on top.
		if(scene.getSpe() != null && scene.getSpe() instanceof DirtyMouth){
			scene.addActorAfter(scene.getSpe(), this);
		}else if(scene.getPatchList().size() > 0){
			Patch patch = scene.getPatchList().get(scene.getPatchList().size() - 1);
			if(patch != this){
				int z = patch.getZIndex();
				scene.addActorAt(z, this);
			}else{
				if(scene.getPatchList().size() > 1){
					Patch pt = scene.getPatchList().get(scene.getPatchList().size() - 2);
					scene.addActorAfter(pt, this);
				}else{
					scene.addActorAfter(wound, this);
				}
			}
			
		}else if(scene.getCollects().size() > 0){
			scene.addActorAfter(scene.getCollects().get(scene.getCollects().size() - 1), this);
		}else if(wound != null){
			scene.addActorAfter(wound, this);
		}else{
			scene.addActor(this);
		}
		// Whichever branch ran, the strip must end up above its wound.
		if(wound != null && this.getZIndex() < wound.getZIndex()){
			scene.addActorAfter(wound, this);
		}
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		// Polled every frame from Gdx.input rather than through drag events, so cleaning continues
		// while the touch is held; the point is converted to stage coordinates relative to the
		// scene's Y.
		if(!needDetect && !finish && Gdx.input.isTouched() && Comman.recentItem == ItemEnum.cleaner && scene.getLisener().isCanCollect()&& needCollect && active){
			int xx = Gdx.input.getX();
			int yy = Gdx.input.getY();
			Vector2 tmp = LineUtil.tmp3;
			tmp.set(xx, yy);
			scene.getStage().screenToStageCoordinates(tmp);
			collect(tmp.x, tmp.y - scene.getY());
		}
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		if(needCollect && Comman.recentItem == ItemEnum.cleaner){
			// The hit area extends past the width by a factor of 1.1 + 0.3 × cleanerLevel: width
			// 50 at level 1 accepts x up to 70.
			if (x >= 0 && x < this.getWidth() * (1 + 0.1f + Comman.cleanerLevel * 0.3f) && y >= 0 && y < this.getHeight()){
				return this;
			}else{
				return null;
			}
		}else{
			return super.hit(x, y, touchable);
		}
	}

	private void collect(float xx, float yy){
		if(needDetect)return;
		Vector2 vector = getRealXY();
		float x = vector.x;
		float y = vector.y;
		// Touches more than 150 units from getRealXY() are ignored.
		if(((float)Math.sqrt((xx-x) * (xx-x) + ((yy-y) * (yy-y)))) > 150)return;
		float value = Comman.cleanerLevel;
		if(collect){
			// Each call adds cleanerLevel / width: level 2 on width 200 adds 0.01, so growing from
			// 0.3 to 0.75 takes 45 frames.
			percent += value / width;
			percent = percent >1 ? 1 : percent;
			backGround.setRegionX(originRegionX + (int)((width - width * percent)));
			backGround.setRegionWidth((int)(width * percent));
			this.setSize(width * percent, height);
			if(percent >= 0.75f){
				// The grown state becomes the baseline, so later reinit() calls keep it, and the
				// cleaner phase ends.
				needCollect = false;
				needUp = false;
				initX = getX();
				initY = getY();
				initPercent = percent;
				initRegionWidth = backGround.getRegionWidth();
				initRegionX = backGround.getRegionX();
				scene.getScreen().combo(290,450);
				scene.getScreen().handleStudy(0, 0, Study.PATCH_OUT);
				if(crazy){
					scene.getScreen().crazy();
					scene.getScreen().handleStudy(0, 0, Study.CRAZY);
				}
			}
		}else if(!scene.getLisener().isCanCollect()){
			percent -= value / width;
			decreasePercent -= value / width;
			if(decreasePercent < -0.1f){
				decreasePercent += 0.1f;
				scene.showWrongEffect(xx, yy);
				scene.getScreen().getPatient().setHp(scene.getScreen().getPatient().getHp() - 2);
			}
			percent = percent < initPercent ? initPercent : percent;
			backGround.setRegionX(originRegionX + (int)((width - width * percent)));
			backGround.setRegionWidth((int)(width * percent));
			this.setSize(width * percent, height);
		}
	}
	
	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void setNeedCollect(boolean needCollect) {
		this.needCollect = needCollect;
	}

	public void setTast(Runnable tast) {
		this.tast = tast;
	}
	
	public void setFog(boolean fog) {
		this.fog = fog;
	}

	/**
	 * Returns the shared LineUtil.tmp3; copy it before the next call.
	 */
	public Vector2 getHighXY(){
		Vector2 vec = LineUtil.tmp3;
		// The 0.01° offset keeps sin away from zero, where by = bx / sin would be 0 / 0.
		float rotate = this.getRotation() + 0.01f;
		float ax = this.getWidth() / 2;
		float ay = this.getHeight() / 2;
		float bx = (float)(ay * Math.tan(rotate * MathUtils.degreesToRadians));
		float by = (float)(bx / Math.sin(rotate * MathUtils.degreesToRadians));
		float ayx = ax - bx;
		float cy = (float)(ayx * Math.sin(rotate * MathUtils.degreesToRadians));
		float cx = (float)(ayx * Math.cos(rotate * MathUtils.degreesToRadians));
		vec.x = this.getX() + cx;
		vec.y = this.getY() + by + cy;
		// From the base point shared with getRealXY(), steps along the rotation by the shown
		// length to reach the far end.
		vec.x += MathUtils.cosDeg(rotate) * width * percent;
		vec.y += MathUtils.sinDeg(rotate) * width * percent;
		return vec;
	}
	
	public Vector2 getRealXY() {
		Vector2 vec = LineUtil.tmp2;
		float rotate = this.getRotation() + 0.01f;
		// A nonzero origin uses the top-centre of the unrotated bounds.
		if(this.getOriginX() != 0){
			vec.set(getX() + getWidth() / 2, getY() + getHeight());
		}else{
			float ax = this.getWidth() / 2;
			float ay = this.getHeight() / 2;
			// by reduces to ay / cos; at rotation 0 this gives bx ≈ 0, by ≈ ay, cx ≈ ax, cy ≈ 0,
			// the centre (x + w/2, y + h/2).
			float bx = (float)(ay * Math.tan(rotate * MathUtils.degreesToRadians));
			float by = (float)(bx / Math.sin(rotate * MathUtils.degreesToRadians));
			float ayx = ax - bx;
			float cy = (float)(ayx * Math.sin(rotate * MathUtils.degreesToRadians));
			float cx = (float)(ayx * Math.cos(rotate * MathUtils.degreesToRadians));
			vec.x = this.getX() + cx;
			vec.y = this.getY() + by + cy;
		}
		return vec;
	}
	
	class PatchProcessor extends InputListener{

		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer,int button) {
			// On a collectible patch the cleaner starts a stroke, while the hand costs 3 HP, shows
			// the wrong effect and declines the touch.
			if(needCollect && !needDetect){
				if(Comman.recentItem == ItemEnum.cleaner){
					collect = true;
					return true;
				}else if(Comman.recentItem == ItemEnum.hand){
					needUp = true;
					Vector2 vector = new Vector2();
					vector.x = Gdx.input.getX();
					vector.y = Gdx.input.getY();
					scene.getStage().screenToStageCoordinates(vector);
					scene.getScreen().getPatient().setHp(scene.getScreen().getPatient().getHp() - 3);
					scene.showWrongEffect(vector.x, vector.y);
					return false;
				}
			}
			// Accepting a pointer-0 hand touch routes its drag and up events here.
			if(Comman.recentItem == ItemEnum.hand){
				if(!active)return false;
				if(pointer == 0){
					if(needDetect){
						return false;
					}
					lastPosition.clear();
					lastX = Gdx.input.getX();
					lastY = Gdx.input.getY();
					return true;
				}
			}
			return false;
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,int button) {
			if(needCollect && collect && pointer == 0){
				collect = false;
			}
			if(Comman.recentItem == ItemEnum.hand){
				if(pointer == 0){
					if(needDetect){
						return ;
					}
					if(needCollect)return;
					// An incomplete strip snaps back only if its drag was still live; a rejected
					// drag was already reset.
					if(percent != 1){
						if(!needUp){
							reinit();
							Vector2 vector = new Vector2();
							vector.x = Gdx.input.getX();
							vector.y = Gdx.input.getY();
							scene.getStage().screenToStageCoordinates(vector);
							scene.showDropEffect(vector.x, vector.y);
							// && binds tighter than ||, so this holds with no recent bond widget
							// while FixAble.inPlate is false, or whenever a memory bond widget
							// exists.
							if(Comman.recentBondWidget == null && !FixAble.inPlate || Comman.memoryBondWidget != null){
								scene.showPlate(false);
							}
						}
					}else{
						// A full strip released over the plate leaves its wound; if no patches
						// remain the wound turns big.
						if(scene.inPlate()){
							if(wound != null){
								wound.getPatchList().remove(Patch.this);
								if(wound.getPatchList().size() > 0){
									Patch ll = wound.getPatchList().get(wound.getPatchList().size() - 1);
									ll.active = true;
								}else{
									wound.setState(WoundState.big);
								}
							}
							finish = true;
							scene.getScreen().combo();
							scene.getBlockList().remove(Patch.this);
							scene.getPatchList().remove(Patch.this);
							if(Comman.recentBondWidget == null && !FixAble.inPlate || Comman.memoryBondWidget != null){
								scene.showPlate(false);
							}
							scene.getScreen().handleStudy(0, 0, Study.PATCH_PLATE);
							if(fog){
								Vector2 vec = wound.getRealXY();
								// The 139-wide fog is centred on the wound's real X and stacked
								// after the last fog, else the special, else this patch.
								PoisionFog fog = new PoisionFog(scene,vec.x - 139f / 2.0f,wound.getY(), 139, 101);
								if(scene.getFogList().size() > 0){
									Patch.this.getParent().addActorAfter(scene.getFogList().get(scene.getFogList().size() - 1), fog);
								}else if(scene.getSpe() != null){
									Patch.this.getParent().addActorAfter(scene.getSpe(), fog);	
								}else{
									Patch.this.getParent().addActorAfter(Patch.this, fog);	
								}
								scene.getFogList().add(fog);
								scene.getBlockList().add(fog);
								scene.getInjects().add(fog);
								if(tast != null){
									fog.setTask(tast);
								}
							}else{
								if(tast != null){
									tast.run();
								}
							}
							// Removed last because the fog branch uses this patch's parent and
							// position.
							Patch.this.remove();
						}else{
							reinit();
							Vector2 vector = new Vector2();
							vector.x = Gdx.input.getX();
							vector.y = Gdx.input.getY();
							scene.getStage().screenToStageCoordinates(vector);
							scene.showDropEffect(vector.x, vector.y);
							if(Comman.recentBondWidget == null && !FixAble.inPlate || Comman.memoryBondWidget != null){
								scene.showPlate(false);
							}
						}
					}
					// Clears needUp so the next touch can drag again.
					needUp = false;
					Comman.recentPatch = null;
				}
			}
		}

		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			if(!needUp){
				if(Comman.recentItem == ItemEnum.hand){
					if(pointer == 0){
						if(!matain){
							if(!needCollect){
								float xx = Gdx.input.getX();
								float yy = Gdx.input.getY();
								if(percent < 1){
									lastPosition.add(new Vector2(xx, yy));
									// A wrong overall heading resets the strip and, through
									// needUp, ends this drag.
									if(lastPosition.size() == 6){
										if(!judgeDireection(xx, yy, lastPosition.get(0).x, lastPosition.get(0).y) || matain){
											reinit();
											Vector2 vector = new Vector2();
											vector.x = Gdx.input.getX();
											vector.y = Gdx.input.getY();
											scene.getStage().screenToStageCoordinates(vector);
											scene.showDropEffect(vector.x, vector.y);
											if(Comman.recentBondWidget == null && !FixAble.inPlate || Comman.memoryBondWidget != null){
												scene.showPlate(false);
											}
											System.out.println("dir wrong");
											return;
										}else{
											lastPosition.clear();
										}
									}	
									// A step along dir grows percent by the larger scaled axis
									// move over width: 30 px with SCALE_WIDTH 1.5 is 20 units,
									// adding 0.1 on width 200.
									if(judgeDireection(xx, yy, lastX, lastY)){
										float distanceRealize = Math.max(
												Math.abs(xx - lastX) / Comman.SCALE_WIDTH,
												Math.abs(lastY - yy) / Comman.SCALE_HEIGHT);
										percent += distanceRealize / width;
										percent = percent > 1 ? 1 : percent;
										backGround.setRegionX(originRegionX + (int)((width - width * percent)));
										backGround.setRegionWidth((int)(width * percent));
										Patch.this.setSize(width * percent, height);
										if(Comman.recentBondWidget == null && !FixAble.inPlate || Comman.memoryBondWidget != null){
											scene.showPlate(true);
										}
										// An index equal to the child count moves the strip to the
										// top.
										Patch.this.setZIndex(Patch.this.getParent().getChildren().size);
										if(percent == 1){
											SoundResource.playChock();
											scene.getScreen().combo();
										}
									}
								}else{
									// A full strip follows the drag instead, with y negated
									// because screen y grows downward.
									Comman.recentPatch = Patch.this;
									Patch.this.setX(Patch.this.getX() + (xx - lastX) / Comman.SCALE_WIDTH);
									Patch.this.setY(Patch.this.getY() + (lastY - yy) / Comman.SCALE_HEIGHT);
								}
								// Updated after either branch so the next step measures from here.
								lastX = Gdx.input.getX();
								lastY = Gdx.input.getY();
							}
						}
					}
				}
			}
		}
		
	}
	
	@Override
	public void setNeedDetect(boolean needDetect) {
		this.needDetect = needDetect;
	}

	@Override
	public void dispose() {
		
	}

	@Override
	public ItemEnum tip() {
		// Suggested item: hand while needDetect is set, the inherited tip while matain is set or
		// inactive, cleaner in the cleaner phase, hand otherwise.
		if(needDetect){
			return ItemEnum.hand;
		}else if(matain || !active){
			return super.tip();
		}else if(needCollect){
			return ItemEnum.cleaner;
		}
		return ItemEnum.hand;
	}
}
