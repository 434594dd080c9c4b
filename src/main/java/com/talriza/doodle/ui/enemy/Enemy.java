/*
 * Base widget for enemies, holding the scene and a Random for each instance. By default it
 * suggests no item.
 */
package com.talriza.doodle.ui.enemy;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.scene.Scene;

import java.util.Random;

public class Enemy extends Widget {

	protected Scene scene;
	protected Random random =new Random();

	public Enemy() {
	}

	/**
	 * Moves the point by -99 to 99 on each axis, then clamps x to 100–660 and y to 30–440.
	 */
	protected Vector2 generateBloodVector(Vector2 base) {
		float x = base.x-(random.nextBoolean()?random.nextInt(100):-random.nextInt(100));
		float y = base.y-(random.nextBoolean()?-random.nextInt(100):random.nextInt(100));
		x = x < 100 ? 100 : x > 660 ? 660 : x;
		y = y < 30 ? 30 : y > 440 ?440 : y;
		return new Vector2(x, y);
	}
	
	public ItemEnum tip() {
		return ItemEnum.none;
	}

}
