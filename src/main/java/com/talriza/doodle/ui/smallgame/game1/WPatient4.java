/*
 * Fills a WaterPatient with wounds, scalds and patches picked at random from fixed placement
 * lists, over the "p4" background region, and plays the male shout sound. The constructor sets the
 * background and then calls setBlocks(), whose level methods call the three generators here
 * several times in a fixed order. Each generator draws a placement at random and redraws it while
 * an existing block already sits at the same x and y. It then appends the result to the shared
 * blocks list, and patches also go to the patchs list.
 */
package com.talriza.doodle.ui.smallgame.game1;

import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.domain.Direction;
import com.talriza.doodle.domain.WoundState;

import java.util.ArrayList;
import java.util.List;

public class WPatient4 extends WaterPatient
{

	public WPatient4(SmallGame1Scene totalScene)
	{
		super(totalScene);
		// bg is set and setBlocks() is called here rather than in the WaterPatient constructor,
		// which only sets the timer. setBlocks() runs the generators below and then adds every
		// entry of blocks and patchs as a child actor.
		bg = Resource.getGameRegion("p4");
		setBlocks();
	}

	@Override
	protected void genMWound()
	{
		MWound wound = null;
		boolean go = false;
		// pick again while the position is already taken
		while (!go)
		{
			// nextInt(7) yields 0 to 6, one value per branch, so each pass builds a candidate and
			// wound is never null at the position check.
			int pic = random.nextInt(7);
			go = true;
			if (pic == 0)
			{
				wound = new MWound(this, 265, 70, 175, 26, 30, WoundState.big, false);
			}
			else if (pic == 1)
			{
				wound = new MWound(this, 220, 60, 165, 24, -15, WoundState.big, false);
			}
			else if (pic == 2)
			{
				wound = new MWound(this, 145, 330, 155, 22, 25, WoundState.big, false);
			}
			else if (pic == 3)
			{
				wound = new MWound(this, 448, 258, 145, 20, 70, WoundState.big, false);
			}
			else if (pic == 4)
			{
				wound = new MWound(this, 255, 130, 145, 20, 80, WoundState.big, false);
			}
			else if (pic == 5)
			{
				wound = new MWound(this, 405, 60, 145, 20, 0, WoundState.big, false);
			}
			else if (pic == 6)
			{
				wound = new MWound(this, 535, 340, 145, 20, -80, WoundState.big, false);
			}
			// A candidate counts as taken only when some block has exactly its x and y. Big
			// wounds, small blocks and patch wounds all share the blocks list, so a position used
			// earlier by any of them is redrawn, while placements that merely overlap are
			// accepted.
			for (MBlock b : blocks)
			{
				if (b.getX() == wound.getX() && b.getY() == wound.getY())
				{
					go = false;
				}
			}
		}
		blocks.add(wound);
	}

	@Override
	protected void genSmallBlock()
	{
		MBlock wound = null;
		boolean go = false;
		while (!go)
		{
			// Values 0 to 8 give middle wounds and 9 to 11 give scalds (11 falls to the final
			// else), so a scald is chosen in 3 of 12 draws.
			int pic = random.nextInt(12);
			go = true;
			if (pic == 0)
			{
				wound = new MWound(this, 555, 50, 98, 19, 50, WoundState.middle, false);
			}
			else if (pic == 1)
			{
				wound = new MWound(this, 545, 110, 94, 19, -45, WoundState.middle, false);
			}
			else if (pic == 2)
			{
				wound = new MWound(this, 430, 110, 92, 18, -20, WoundState.middle, false);
			}
			else if (pic == 3)
			{
				wound = new MWound(this, 650, 340, 90, 17, -75, WoundState.middle, false);
			}
			else if (pic == 4)
			{
				wound = new MWound(this, 475, 420, 88, 17, -55, WoundState.middle, false);
			}
			else if (pic == 5)
			{
				wound = new MWound(this, 365, 300, 86, 16, 10, WoundState.middle, false);
			}
			else if (pic == 6)
			{
				wound = new MWound(this, 335, 385, 86, 16, 80, WoundState.middle, false);
			}
			else if (pic == 7)
			{
				wound = new MWound(this, 250, 245, 86, 16, -60, WoundState.middle, false);
			}
			else if (pic == 8)
			{
				wound = new MWound(this, 300, 435, 86, 16, -40, WoundState.middle, false);
			}
			else if (pic == 9)
			{
				wound = new MScald(this, 135, 305);
			}
			else if (pic == 10)
			{
				wound = new MScald(this, 590, 445);
			}
			else
			{
				wound = new MScald(this, 300, 315);
			}
			for (MBlock b : blocks)
			{
				if (b.getX() == wound.getX() && b.getY() == wound.getY())
				{
					go = false;
				}
			}
		}
		blocks.add(wound);
	}

	@Override
	protected void genPatch()
	{

		List<MPatch> patchList = new ArrayList<MPatch>();
		MPatch patch = null;
		MWound wound = null;
		boolean go = false;
		while (!go)
		{
			int pic = random.nextInt(6);
			go = true;
			if (pic == 0)
			{
				wound = new MWound(this, 280, 340, 165, 20, 20, WoundState.patch, false);
				patch = new MPatch(this, 300, 360, 213, 131, -70, 0.5f,
						Direction.SouthEast, wound,
						Resource.getGameRegion("block1"));

			}
			else if (pic == 1)
			{
				wound = new MWound(this, 375, 265, 165, 20, -30, WoundState.patch, false);
				patch = new MPatch(this, 508, 196, 321, 99, 60, 0.5f,
						Direction.NorthEast, wound,
						Resource.getGameRegion("block3"));
			}
			else if (pic == 2)
			{
				wound = new MWound(this, 275, 265, 165, 20, -35, WoundState.patch, false);
				patch = new MPatch(this, 303, 259, 291, 101, -125, 0.5f,
						Direction.SouthWest, wound,
						Resource.getGameRegion("block5"));

			}
			else if (pic == 3)
			{
				wound = new MWound(this, 440, 165, 165, 20, -10, WoundState.patch, false);
				patch = new MPatch(this, 635, 140, 245, 181, 80, 0.5f,
						Direction.NorthEast, wound,
						Resource.getGameRegion("block6"));
			}
			else if (pic == 4)
			{
				wound = new MWound(this, 550, 415, 165, 20, -50, WoundState.patch, false);
				patch = new MPatch(this, 572, 407, 156, 106, -140, 0.5f,
						Direction.SouthWest, wound,
						Resource.getGameRegion("block7"));
			}
			else if (pic == 5)
			{
				wound = new MWound(this, 450, 20, 185, 20, 0, WoundState.patch, false);
				patch = new MPatch(this, 593, 27, 231, 105, 90, 0.5f,
						Direction.North, wound,
						Resource.getGameRegion("block4"));
			}
			// Only the patch's wound is tested against existing blocks; the patch itself is never
			// compared with earlier patches.
			for (MBlock b : blocks)
			{
				if (b.getX() == wound.getX() && b.getY() == wound.getY())
				{
					go = false;
				}
			}
		}
		// The wound is linked to its one patch before storing. The wound joins blocks and the
		// patch joins patchs, which setBlocks() adds after the blocks, so the patch is drawn on
		// top.
		patchList.add(patch);
		wound.setPatchList(patchList);
		blocks.add(wound);
		patchs.add(patch);

	}

	@Override
	protected void shout()
	{
		// Called by showDropEffect and showWrongEffect in WaterPatient whenever the player errs on
		// this patient.
		SoundResource.playMan();
	}
}
