/*
 * A patient panel for the water mini-game, an 800x480 group that draws its background and holds
 * wound, scald and patch actors plus a plate. The level from the scene sets the countdown length
 * and how many pieces subclasses generate. act() runs the countdown and, while the panel is active
 * and touched, timed effects of the current item. On time-out it hands control to the scene via
 * next(). in() and go() slide the panel on and off screen, and reinit() rebuilds the same instance
 * for a new round.
 */
package com.talriza.doodle.ui.smallgame.game1;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.CommanUtil;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.ui.lisener.SmallGame1Lisener;
import com.talriza.doodle.ui.other.Plate;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

abstract public class WaterPatient extends WidgetGroup
{
	protected boolean active;
	protected TextureRegion bg;
	protected List<MBlock> blocks = new ArrayList<MBlock>();
	protected List<MPatch> patchs = new ArrayList<MPatch>();
	protected List<MCollectBlock> collects = new ArrayList<MCollectBlock>();
	/**
	 * Seconds left; it starts at 5 and setTime() replaces it for levels 1 to 10.
	 */
	public float leftTime = 5;
	protected Random random = new Random();

	protected SmallGame1Scene totalScene;
	protected SmallGame1Lisener lisener;

	private Plate plate;

	/**
	 * itemBloodTime and itemUseTime accumulate seconds toward the next blood spawn and the next
	 * forced item end. All three timers are zeroed in reinit().
	 */
	public float itemBloodTime;
	public float itemUseTime;
	public float sawTime;

	public WaterPatient(SmallGame1Scene totalScene)
	{
		this.totalScene = totalScene;
		setSize(800, 480);
		lisener = new SmallGame1Lisener(this);
		addListener(lisener);
		plate = new Plate();
		addActor(plate);
		setTime();
	}

	/**
	 * The time rises from 13 s at level 1 to 21 s at level 6, then falls to 14 s at level 10. Any
	 * other level leaves leftTime as it was.
	 */
	private void setTime()
	{
		switch (totalScene.getLevel())
		{
		case 1:
			leftTime = 13;
			break;
		case 2:
			leftTime = 15;
			break;
		case 3:
			leftTime = 17;
			break;
		case 4:
			leftTime = 19;
			break;
		case 5:
			leftTime = 20;
			break;
		case 6:
			leftTime = 21;
			break;
		case 7:
			leftTime = 20;
			break;
		case 8:
			leftTime = 18;
			break;
		case 9:
			leftTime = 16;
			break;
		case 10:
			leftTime = 14;
			break;
		}
	}

	@Override
	public void act(float delta)
	{
		super.act(delta);
		// The countdown runs on every frame, whether or not the panel is active.
		leftTime -= delta;
		if (active)
		{
			if (leftTime < 0)
			{
				// On time-out the listener's pending touch is released and the listener is
				// detached so no more input reaches this panel. Then the scene moves on, and the
				// return skips item handling for this frame.
				lisener.up();
				removeListener(lisener);
				totalScene.next();
				active = false;
				return;
			}

			if (Gdx.input.isTouched() && Gdx.input.isTouched()
					&& !lisener.isNeedUp())
			{
				switch (Comman.recentItem)
				{
				case scissors:
					// itemUseTime grows only on frames where Comman.handleScissors is false; a
					// true flag resets it to 0.
					if (!Comman.handleScissors)
					{
						itemUseTime += delta;
					}
					else
					{
						itemUseTime = 0;
					}
					// Subtracting 2 keeps the overshoot. With delta 0.5 the timer reads 0.5, 1.0,
					// 1.5, 2.0, then fires at 2.5 and carries on from 0.5.
					if (itemUseTime > 2)
					{
						itemUseTime -= 2;
						CommanUtil.overScrissor(this);
					}
					itemBloodTime += delta;
					// With delta 0.1 the blood timer reaches 0.4 on the fourth touched frame,
					// spawns blood and keeps 0.1.
					if (itemBloodTime > 0.3f)
					{
						itemBloodTime -= 0.3f;
						CommanUtil.genBlood(this);
					}
					break;
				case light:
					if (!Comman.handleLight)
					{
						itemUseTime += delta;
					}
					else
					{
						itemUseTime = 0;
					}
					if (itemUseTime > 2)
					{
						itemUseTime -= 2;
						CommanUtil.overFire(this);
					}
					break;
				}
				// Both flags are cleared after every touched frame, so whatever sets them must set
				// them again each frame to hold itemUseTime at 0.
				Comman.handleScissors = false;
				Comman.handleLight = false;
			}
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha)
	{
		// The background is drawn with blending off, as opaque pixels, and blending is restored
		// before the children draw over it.
		batch.disableBlending();
		batch.draw(bg, getX(), getY());
		batch.enableBlending();
		super.draw(batch, parentAlpha);
	}

	public SmallGame1Scene getTotalScene()
	{
		return totalScene;
	}

	public void setActive(boolean active)
	{
		this.active = active;
	}

	public List<MCollectBlock> getCollects()
	{
		return collects;
	}

	public List<MBlock> getBlocks()
	{
		return blocks;
	}

	public void showPlate(boolean show)
	{
		plate.setX(100);
		plate.setVisible(show);
	}

	protected void setBlocks()
	{
		switch (totalScene.getLevel())
		{
		case 1:
			level1();
			break;
		case 2:
			level2();
			break;
		case 3:
			level3();
			break;
		case 4:
			level4();
			break;
		case 5:
			level5();
			break;
		case 6:
			level6();
			break;
		case 7:
			level7();
			break;
		case 8:
			level8();
			break;
		case 9:
			level9();
			break;
		case 10:
			level10();
			break;
		}

		// Blocks are added before patches, so patches draw above them. A level outside 1 to 10
		// generates nothing.
		for (MBlock mb : blocks)
		{
			addActor(mb);
		}
		for (MPatch mb : patchs)
		{
			addActor(mb);
		}
	}

	public boolean inPlate()
	{
		Vector2 stageCoords = new Vector2();
		stageCoords.x = Gdx.input.getX();
		stageCoords.y = Gdx.input.getY();
		// The touch is mapped to stage coordinates, and only y is then shifted by this group's y.
		// The hit test bounds x on both sides and y from above, with no lower limit.
		getStage().screenToStageCoordinates(stageCoords);
		stageCoords.y -= getY();
		if (stageCoords.x >= plate.getX()
				&& stageCoords.x <= plate.getX() + plate.getWidth()
				&& stageCoords.y <= plate.getY() + plate.getHeight())
		{
			SoundResource.playPlate();
			return true;
		}
		return false;
	}

	public void showDropEffect(float x, float y)
	{
		totalScene.getScreen().showWrongEffect();
		totalScene.getScreen().getDropTip().show(x, y - getY());
		// Any drop or wrong action breaks the combo and triggers the subclass's shout.
		Comman.combo = 0;
		shout();
	}

	public void showWrongEffect(float x, float y)
	{
		totalScene.getScreen().showWrongEffect();
		totalScene.getScreen().getWrongTip().show(x, y - getY());
		Comman.combo = 0;
		shout();
	}

	public List<MPatch> getPatchs()
	{
		return patchs;
	}

	public SmallGame1Lisener getLisener()
	{
		return lisener;
	}

	public void go()
	{
		// Slides one full width to the left over 0.5 s, then removes itself from its parent.
		addAction(Actions.sequence(Actions.moveTo(-800, 0, 0.5f,
				Interpolation.circleIn), Actions.removeActor()));
	}

	public void in()
	{
		addAction(Actions.sequence(Actions.moveTo(0, 0, 0.5f,
				Interpolation.circleIn)));
		// active turns on as the slide starts, so time-out checks and item handling begin while
		// the panel is still moving in.
		active = true;
	}

	public boolean isActive()
	{
		return active;
	}

	public float getLeftTime()
	{
		return leftTime;
	}

	protected abstract void genMWound();

	protected abstract void genSmallBlock();

	protected abstract void genPatch();

	protected abstract void shout();

	/**
	 * Each level method calls big wounds first, then small blocks (with one more on a coin flip),
	 * then patches. Level 1 thus gives one big wound and two or three small blocks.
	 */
	protected void level1()
	{
		genMWound();
		genSmallBlock();
		genSmallBlock();
		if (random.nextBoolean())
		{
			genSmallBlock();
		}
	}

	protected void level2()
	{
		genMWound();
		genMWound();
		genSmallBlock();
		genSmallBlock();
		if (random.nextBoolean())
		{
			genSmallBlock();
		}
	}

	protected void level3()
	{
		genMWound();
		genMWound();
		genSmallBlock();
		genSmallBlock();
		if (random.nextBoolean())
		{
			genSmallBlock();
		}
		genPatch();
	}

	protected void level4()
	{
		genMWound();
		genSmallBlock();
		genSmallBlock();
		if (random.nextBoolean())
		{
			genSmallBlock();
		}
		genPatch();
	}

	protected void level5()
	{
		genMWound();
		genMWound();
		genSmallBlock();
		genSmallBlock();
		if (random.nextBoolean())
		{
			genSmallBlock();
		}
		genPatch();
		genPatch();
	}

	protected void level6()
	{
		genMWound();
		genMWound();
		genSmallBlock();
		genSmallBlock();
		genSmallBlock();
		if (random.nextBoolean())
		{
			genSmallBlock();
		}
		genPatch();
		genPatch();
	}

	protected void level7()
	{
		genMWound();
		genMWound();
		genMWound();
		genSmallBlock();
		genSmallBlock();
		genSmallBlock();
		if (random.nextBoolean())
		{
			genSmallBlock();
		}
		genPatch();
		genPatch();
	}

	protected void level8()
	{
		genMWound();
		genMWound();
		genSmallBlock();
		genSmallBlock();
		genSmallBlock();
		if (random.nextBoolean())
		{
			genSmallBlock();
		}
		genPatch();
		genPatch();
	}

	protected void level9()
	{
		genMWound();
		genMWound();
		genSmallBlock();
		genSmallBlock();
		genSmallBlock();
		genSmallBlock();
		if (random.nextBoolean())
		{
			genSmallBlock();
		}
		genPatch();
		genPatch();
	}

	/**
	 * Level 10 is the largest mix: three big wounds, four or five small blocks and three patches.
	 */
	protected void level10()
	{
		genMWound();
		genMWound();
		genMWound();
		genSmallBlock();
		genSmallBlock();
		genSmallBlock();
		genSmallBlock();
		if (random.nextBoolean())
		{
			genSmallBlock();
		}
		genPatch();
		genPatch();
		genPatch();
	}

	public void reinit()
	{
		// clear() also drops the listeners, so the listener and plate are put back before
		// setBlocks() creates new pieces. The plate goes in first and draws beneath them.
		this.clear();
		blocks.clear();
		patchs.clear();
		collects.clear();
		addListener(lisener);
		addActor(plate);
		setTime();
		setBlocks();
		itemBloodTime = 0;
		itemUseTime = 0;
		sawTime = 0;
		System.gc();

	}
}
