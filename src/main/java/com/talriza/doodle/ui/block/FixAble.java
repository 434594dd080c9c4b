/*
 * A piece the player lifts with the hand tool once the linked Cuttable is finished. It is dropped
 * onto the scene's plate to swap in its repaired texture, then dragged back to its starting spot
 * to complete the scene. The inner listener does the work: touchDown raises the piece and shows
 * the plate, touchDragged moves it by screen-pixel deltas, and touchUp picks between a plate drop,
 * a return home or the final placement. The static inPlate flag is set while a repaired piece sits
 * on the plate and is cleared on completion.
 */
package com.talriza.doodle.ui.block;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.scene.Scene;

/**
 * 修理
 *
 */
public class FixAble extends Block {

	/**
	 * Gates all dragging: nothing responds until this piece reports finished, and tip() switches
	 * to the hand hint at that point.
	 */
	private Cuttable preCut;
	private TextureRegion fixRegion;
	/**
	 * Home position, used both to reset a failed plate drop and as the centre of the 25-unit snap
	 * box for final placement.
	 */
	private float initX,initY;
	private float lastX,lastY;
	private boolean hasChange;
	private float plateX,plateY;
	private int lastZ;

	public static boolean inPlate = false;

	public FixAble(Scene scene,float x, float y,float width,float height,TextureRegion tr,TextureRegion fixedTr,Cuttable preCut) {
		this.scene = scene;
		this.preCut = preCut;
		this.fixRegion = fixedTr;
		this.initX = x;
		this.initY = y;
		setBounds(x, y, width,height);
		setDrawable(new TextureRegionDrawable(tr));
		addListener(new FixAbleLisener());
	}
	
	 @Override
	public ItemEnum tip()
	 {
		 if(preCut.finish){
			 return ItemEnum.hand;
		 }
		 return super.tip();
	 }

	@Override
	public void dispose() {

	}

	class FixAbleLisener extends InputListener{

		@Override
		public boolean touchDown(InputEvent event,float x,float y,int pointer,int button)
		{
			if(Comman.recentItem == ItemEnum.hand && !finish && pointer == 0 && preCut.isFinish()){
				lastZ = getZIndex();
				containInStageFoucus = true;
				System.out.println("ddd");
				scene.showPlate(true);
				scene.getScreen().combo();
				// A Z index equal to the child count puts the piece above every sibling while it
				// is dragged; lastZ restores it afterwards.
				setZIndex(getParent().getChildren().size);
				lastX = Gdx.input.getX();
				lastY = Gdx.input.getY();
				SoundResource.playChock();
				return true;
			}
			return false;
		}

		@Override
		public void touchDragged(InputEvent event,float x,float y,int pointer)
		{

			if(Comman.recentItem == ItemEnum.hand && !finish && pointer == 0 && preCut.isFinish()){
				int screenX = Gdx.input.getX();
				int screenY = Gdx.input.getY();
				// Screen pixels are divided by the scale to get stage units, and Y is flipped
				// because screen Y grows downward; for example, a 20-pixel move right with a scale
				// of 2 moves the piece 10 units.
				setX(getX()+((screenX - lastX)/ Comman.SCALE_WIDTH));
				setY(getY()+((lastY - screenY)/ Comman.SCALE_HEIGHT));
				lastX = Gdx.input.getX();
				lastY = Gdx.input.getY();
			}
		}

		@Override
		public void touchUp(InputEvent event,float x,float y,int pointer,int button)
		{
			if(Comman.recentItem == ItemEnum.hand && pointer == 0 && preCut.isFinish())
			{
				// hasChange splits the gesture into two phases: before it the drop target is the
				// plate, after it the target is the home position.
				if(!hasChange)
				{
					if(scene.inPlate())
					{
						setDrawable(new TextureRegionDrawable(fixRegion));
						hasChange = true;
						plateX = getX();
						plateY = getY();
						scene.getScreen().combo();
						inPlate = true;
					}else
					{
						reinit();
						Vector2 tmp = new Vector2();
						tmp.x = Gdx.input.getX();
						tmp.y = Gdx.input.getY();
						scene.getStage().screenToStageCoordinates(tmp);
						scene.showDropEffect(tmp.x, tmp.y);
					}
				}else
				{
					//判断是否能修回原位
					if(getX() >= initX -25 && getX() <= initX + 25 && getY() >= initY -25 && getY() <= initY + 25)
					{
						// Reached only when the piece is released within 25 units of home on both
						// axes, so initX 100 accepts X from 75 to 125; the piece snaps exactly
						// home and leaves the block list.
						finish = true;
						setPosition(initX, initY);
						scene.showPlate(false);
						setZIndex(lastZ);
						scene.getBlockList().remove(FixAble.this);
						scene.getScreen().combo();
						scene.finishScene();
						SoundResource.playChock();
						inPlate = false;
					}else
					{
						// Outside the box the repaired piece returns to where the plate accepted
						// it, not to its home.
						setPosition(plateX, plateY);
						scene.showDropEffect(event.getStageX(), event.getStageY());
					}
				}
			}
		}

		public void reinit()
		{
			setPosition(initX, initY);
			lastX = lastY = 0;
			scene.showPlate(false);
			setZIndex(lastZ);
		}
	}
}
