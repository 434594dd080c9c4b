/*
 * Fills a WaterPatient with randomly chosen wounds, scalds and patches over the "p5" background
 * region, and plays the female shout sound. setBlocks(), called from the constructor, picks the
 * level's mix, and the generators here supply the positions. Each generator keeps drawing until
 * its candidate's x and y differ from every block already in the shared blocks list, then appends
 * it. Patches are tied to a dedicated wound and kept in patchs as well.
 */
package com.talriza.doodle.ui.smallgame.game1;

import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.domain.Direction;
import com.talriza.doodle.domain.WoundState;

import java.util.ArrayList;
import java.util.List;

public class WPatient5 extends WaterPatient
{
	public WPatient5(SmallGame1Scene totalScene)
	{
		// The background and blocks are set after super(), because the base constructor only
		// builds the listener, plate and timer, and setBlocks() needs this subclass's generators.
		super(totalScene);
		bg = Resource.getGameRegion("p5");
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
			// Seven big-wound placements, one per value 0 to 6. The loop ends only when the drawn
			// one is unoccupied.
			int pic = random.nextInt(7);
			go = true;
			if (pic == 0)
			{
				wound = new MWound(this, 215, 10, 155, 21, 10, WoundState.big, false);
			}
			else if (pic == 1)
			{
				wound = new MWound(this, 220, 40, 155, 21, -10, WoundState.big, false);
			}
			else if (pic == 2)
			{
				wound = new MWound(this, 345, 340, 155, 21, -5, WoundState.big, false);
			}
			else if (pic == 3)
			{
				wound = new MWound(this, 258, 178, 145, 20, 40, WoundState.big, false);

			}
			else if (pic == 4)
			{
				wound = new MWound(this, 285, 170, 145, 20, 70, WoundState.big, false);
			}
			else if (pic == 5)
			{
				wound = new MWound(this, 425, 20, 135, 18, 0, WoundState.big, false);
			}
			else if (pic == 6)
			{
				wound = new MWound(this, 475, 210, 145, 20, 80, WoundState.big, false);
			}
			// Equality of both coordinates is the only collision test. For example, drawing pic 0
			// twice gives x 215, y 10 both times, and the second draw is rejected and redrawn.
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
			// 0 to 8 build middle-sized wounds, 9 and 10 build scalds, and 11 reaches the else
			// branch for the third scald.
			int pic = random.nextInt(12);
			go = true;
			if (pic == 0)
			{
				wound = new MWound(this, 515, 20, 98, 19, 50, WoundState.middle, false);
			}
			else if (pic == 1)
			{
				wound = new MWound(this, 475, 80, 94, 19, -25, WoundState.middle, false);
			}
			else if (pic == 2)
			{
				wound = new MWound(this, 450, 10, 92, 18, 70, WoundState.middle, false);
			}
			else if (pic == 3)
			{
				wound = new MWound(this, 620, 330, 90, 17, -60, WoundState.middle, false);
			}
			else if (pic == 4)
			{
				wound = new MWound(this, 485, 475, 88, 17, -90, WoundState.middle, false);
			}
			else if (pic == 5)
			{
				wound = new MWound(this, 290, 400, 86, 16, -10, WoundState.middle, false);
			}
			else if (pic == 6)
			{
				wound = new MWound(this, 315, 385, 86, 16, 80, WoundState.middle, false);
			}
			else if (pic == 7)
			{
				wound = new MWound(this, 110, 245, 86, 16, 60, WoundState.middle, false);
			}
			else if (pic == 8)
			{
				wound = new MWound(this, 150, 335, 86, 16, 30, WoundState.middle, false);
			}
			else if (pic == 9)
			{
				wound = new MScald(this, 525, 125);
			}
			else if (pic == 10)
			{
				wound = new MScald(this, 550, 445);
			}
			else
			{
				wound = new MScald(this, 300, 335);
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
			// nextInt(5) draws 0 to 4, one per branch. With only five patch sites, a level that
			// calls genPatch() twice redraws the second one whenever it lands on the first's wound
			// coordinates.
			int pic = random.nextInt(5);
			go = true;
			if (pic == 0)
			{
				wound = new MWound(this, 280, 300, 165, 20, 20, WoundState.patch, false);
				patch = new MPatch(this, 300, 320, 213, 131, -70, 0.5f,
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
				wound = new MWound(this, 225, 145, 165, 20, -35, WoundState.patch, false);
				patch = new MPatch(this, 253, 139, 291, 101, -125, 0.5f,
						Direction.SouthWest, wound,
						Resource.getGameRegion("block5"));

			}
			else if (pic == 3)
			{
				wound = new MWound(this, 380, 195, 165, 20, -10, WoundState.patch, false);
				patch = new MPatch(this, 575, 170, 245, 181, 80, 0.5f,
						Direction.NorthEast, wound,
						Resource.getGameRegion("block6"));
			}
			else if (pic == 4)
			{
				wound = new MWound(this, 560, 405, 165, 20, -50, WoundState.patch, false);
				patch = new MPatch(this, 582, 397, 156, 106, -140, 0.5f,
						Direction.SouthWest, wound,
						Resource.getGameRegion("block7"));
			}
			for (MBlock b : blocks)
			{
				if (b.getX() == wound.getX() && b.getY() == wound.getY())
				{
					go = false;
				}
			}
		}
		// The wound receives a list holding only its matching patch; the wound goes into blocks
		// and the patch into patchs for setBlocks() to add as actors.
		patchList.add(patch);
		wound.setPatchList(patchList);
		blocks.add(wound);
		patchs.add(patch);
	}

	@Override
	protected void shout()
	{
		// Played from the base class's drop and wrong-effect handlers.
		SoundResource.playWoman();
	}
}
