/*
 * Defines a second patient variant that uses the "p2" background and its own coordinate tables,
 * while following the same generation steps as the other patients. Each generator draws a random
 * row, rejects it while a block in blocks already reports the same x and y, and otherwise
 * registers it. genPatch also ties a patch to its wound and puts the patch in patchs. shout plays
 * the monster sound.
 */
package com.talriza.doodle.ui.smallgame.game1;

import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.domain.Direction;
import com.talriza.doodle.domain.WoundState;

import java.util.ArrayList;
import java.util.List;

public class WPatient2 extends WaterPatient {

	/**
	 * setBlocks is called only after bg holds the p2 region.
	 */
	public WPatient2(SmallGame1Scene gameScene) {
		super(gameScene);

        bg = Resource.getGameRegion("p2");

        setBlocks();
	}

	protected void genMWound(){
        MWound wound = null;
		boolean finish = false;
		while(!finish){
			int i = random.nextInt(7);
			if(i == 0){
				wound = new MWound(this, 265, 70, 175, 26, 30, WoundState.big, false);
			}else if (i == 1) {
				wound = new MWound(this, 95, 140, 165, 24, -45, WoundState.big, false);
			}else if (i == 2) {
				wound = new MWound(this, 120, 220, 155, 22, 50, WoundState.big, false);
			}else if (i == 3) {
				wound = new MWound(this, 445, 395, 145, 20, -55, WoundState.big, false);
			}else if (i == 4) {
				wound = new MWound(this, 165, 140, 145, 20, 80, WoundState.big, false);
			}else if (i == 5) {
				wound = new MWound(this, 405, 60, 145, 20, 0, WoundState.big, false);
			}else if (i == 6) {
				wound = new MWound(this, 525, 200, 145, 20, -80, WoundState.big, false);
			}
			//判断位置时候已存在
			boolean isOk = true;
			// The check compares exact coordinates only. Example: if a block already reports the x
			// and y of the drawn row, isOk becomes false and another index is drawn. Otherwise
			// that row is added on this pass.
			for (MBlock b : blocks) {
				if(b.getX() == wound.getX() && 
					b.getY() == wound.getY()){
					isOk = false;
				}
			}
			if(isOk){
				finish = true;
				blocks.add(wound);
			}
		}
	}
	/**
	 * Indices 0 to 8 give middle-state wounds and 9 to 11 give scalds. The final else handles 11,
	 * so every draw assigns wound.
	 */
	protected void genSmallBlock() {
        MBlock wound = null;
		boolean finish = false;
		while(!finish){
			int i = random.nextInt(12);
			if(i == 0){
				wound = new MWound(this, 265, 0, 98, 19, 50, WoundState.middle, false);
			}else if (i == 1) {
				wound = new MWound(this, 255, 60, 94, 19, -45, WoundState.middle, false);
			}else if (i == 2) {
				wound = new MWound(this, 430, 110, 92, 18, -20, WoundState.middle, false);
			}else if (i == 3) {
				wound = new MWound(this, 630, 310, 90, 17, -75, WoundState.middle, false);
			}else if (i == 4) {
				wound = new MWound(this, 475, 420, 88, 17, -55, WoundState.middle, false);
			}else if (i == 5) {
				wound = new MWound(this, 365, 250, 86, 16, 10, WoundState.middle, false);
			}else if (i == 6) {
				wound = new MWound(this, 325, 325, 86, 16, 80, WoundState.middle, false);
			}else if (i == 7) {
				wound = new MWound(this, 120, 195, 86, 16, -40, WoundState.middle, false);
			}else if (i == 8) {
				wound = new MWound(this, 330, 395, 86, 16, -50, WoundState.middle, false);
			}else if (i == 9) {
				wound = new MScald(this,370, 40);
			}else if (i == 10) {
				wound = new MScald(this,540, 410);
			}else {
				wound = new MScald(this,150, 45);
			}
			//判断位置时候已存在
			boolean isOk = true;
			for (MBlock b : blocks) {
				if(b.getX() == wound.getX() && 
					b.getY() == wound.getY()){
					isOk = false;
				}
			}
			if(isOk){
				finish = true;
				blocks.add(wound);
			}
		}
	}
	/**
	 * Six rows each pair a patch-state wound with a patch built on that wound. Row 5 differs from
	 * the others, with 185 instead of 165 as the third wound argument and 0.31F instead of 0.5F in
	 * the patch.
	 */
	protected void genPatch() {
        List<MPatch> mPatchs = new ArrayList<MPatch>();
        MPatch patch = null;
        MWound wound = null;
		boolean finish = false;
		
		while(!finish){
			int i = random.nextInt(6);
			if(i == 0){
				wound = new MWound(this, 180, 280, 165, 20, 0, WoundState.patch, false);
				patch = new MPatch(this, 322, 286, 195, 112, 90, 0.5F, Direction.North, wound, Resource.getGameRegion("block2"));
			}
			else if (i == 1) {
				wound = new MWound(this, 175, 225, 165, 20, -40, WoundState.patch, false);
                patch = new MPatch(this, 290, 138, 321, 99, 50, 0.5f, Direction.NorthEast, wound, Resource.getGameRegion("block3"));
			}
			else if (i == 2) {
				wound = new MWound(this, 525, 225, 165, 20, -40, WoundState.patch, false);
                patch = new MPatch(this, 550, 218, 231, 105, -130, 0.5F, Direction.SouthWest,wound, Resource.getGameRegion("block4"));

            }
			else if (i == 3) {
				wound = new MWound(this, 525, 255, 165, 20, -20, WoundState.patch, false);
                patch = new MPatch(this, 660, 213, 291, 101, 70, 0.5F, Direction.NorthEast,wound, Resource.getGameRegion("block5"));

            }
			else if (i == 4) {
				wound = new MWound(this, 355, 315, 165, 20, -20, WoundState.patch, false);
                patch = new MPatch(this, 490, 273, 156, 106, 70, 0.5F, Direction.NorthEast,wound, Resource.getGameRegion("block7"));

			}
			else if (i == 5) {
				wound = new MWound(this, 255, 215, 185, 20, 5, WoundState.patch, false);
                patch = new MPatch(this, 250, 227, 252, 152, -85, 0.31F, Direction.South,wound, Resource.getGameRegion("block8"));

			}

			//判断位置时候已存在
			boolean isOk = true;
			// Only the wound's coordinates decide whether the pair is accepted; the patch's
			// coordinates are never compared.
			for (MBlock b : blocks) {
				if(b.getX() == wound.getX() && 
					b.getY() == wound.getY()){
					isOk = false;
				}
			}
			if(isOk){
				finish = true;
			}
		}
        // Registration happens once, after the loop. The wound's patch list holds only its paired
        // patch, and the patch is also added to patchs.
        mPatchs.add(patch);
        wound.setPatchList(mPatchs);
        blocks.add(wound);
        patchs.add(patch);
	}

    /**
     * The monster sound distinguishes this patient from the other two.
     */
    @Override
    protected void shout() {
        SoundResource.playMonster();
    }
}
