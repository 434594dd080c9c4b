package com.talriza.doodle.ui.spe.poisionhouse;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.action.FinishSceneAction;
import com.talriza.doodle.ui.block.PoisionFog;
import com.talriza.doodle.ui.scene.Scene;
import com.talriza.doodle.ui.spe.Special;

import java.util.ArrayList;
import java.util.List;

/**
 * An egg in a fog house hatches flies while it lies on the ground. Once it is in the plate, each
 * fly that wakes tries to steal it back home, one at a time. Done when the egg is in the plate and
 * every fly has been zapped and dropped in the plate.
 */
public class PoisionHouse extends Special {

	private Egg egg;
	private List<HouseXiaoDi> xiaodis = new ArrayList<HouseXiaoDi>();

	public PoisionHouse(Scene scene) {
		this.scene = scene;
	}

	@Override
	public void init() {
		// The house fog only anchors hatchlings in Egg.act, so it stays out of the block and
		// inject lists: it never hurts, never blocks finishing and cannot be needled.
		PoisionFog fog = new PoisionFog(scene, 461, 282, 139, 101);
		fog.setTouchable(Touchable.disabled);
		scene.addActor(fog);
		scene.getFogList().add(fog);

		// Home is up and right of the plate, since a thief carries the egg only in +x and +y.
		egg = new Egg(scene, this, 480, 290);
		scene.addActor(egg);

		xiaodis.add(new HouseXiaoDi(scene, this, 180, 250, false));
		xiaodis.add(new HouseXiaoDi(scene, this, 320, 120, false));
		for (HouseXiaoDi xd : xiaodis) {
			scene.addActor(xd);
			scene.getEnemyList().add(xd);
		}
	}

	public Egg getEgg() {
		return egg;
	}

	/**
	 * True while the egg is in the plate and no fly is already fetching or carrying it. The egg is
	 * on the ground whenever it hatches, so a hatchling never steals before it is on stage.
	 */
	public boolean canZhuaDan() {
		if (egg.getState() != 1) {
			return false;
		}
		for (HouseXiaoDi xd : xiaodis) {
			if (xd.getState() == 3 || xd.getState() == 4) {
				return false;
			}
		}
		return true;
	}

	/**
	 * After a thief is zapped, hands the theft to the first fly still in the air, if any.
	 */
	public void nextXiaoDi() {
		if (!canZhuaDan()) {
			return;
		}
		for (HouseXiaoDi xd : xiaodis) {
			if (xd.getState() == 1) {
				xd.zhuaDan();
				return;
			}
		}
	}

	public List<HouseXiaoDi> getXiaodis() {
		return xiaodis;
	}

	/**
	 * Called when the egg or a fly lands in the plate.
	 */
	public void finish() {
		if (egg.getState() == 1 && xiaodis.size() == 0) {
			finish = true;
			addAction(FinishSceneAction.getInstance(scene, 0.5f));
		}
	}

	@Override
	public ItemEnum tip() {
		// Electric for any fly in the air, else hand for a stunned fly or the egg on the ground.
		ItemEnum tip = egg.getState() == 0 ? ItemEnum.hand : ItemEnum.none;
		for (HouseXiaoDi xd : xiaodis) {
			if (xd.getState() == 2) {
				tip = ItemEnum.hand;
			} else if (xd.getState() != 0) {
				return ItemEnum.electric;
			}
		}
		return tip;
	}
}
