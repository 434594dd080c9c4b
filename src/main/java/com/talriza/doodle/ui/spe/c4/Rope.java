/*
 * Scissors target tied to C4. Presses and drags set the shared handleScissors flag. A release
 * while cuttable is set fades the rope out over 0.2 s, removes it from the scene's block list and
 * moves C4 to state 3. Otherwise a release does nothing beyond clearing the stage-focus flag.
 */
package com.talriza.doodle.ui.spe.c4;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.block.Block;

public class Rope extends Block {
	private C4 c4;

	private boolean cuttable;

	public Rope(C4 c4) {
		super();
		this.c4 = c4;
		this.scene = c4.getScene();

		setDrawable(new TextureRegionDrawable(Resource.getGameRegion("rope")));
		setBounds(124f , 561f - 200f, 67, 60);

		addListener(new RopeLisener());
	}

	public void setCuttable(boolean cuttable) {
		this.cuttable = cuttable;
	}

	@Override
	public void dispose() {

	}

	class RopeLisener extends InputListener {
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			// Events are refused only for a second pointer with no scissors selected. Any touch
			// that gets past this check also passes the next one, so handleScissors is set.
			if (pointer != 0 && Comman.recentItem != ItemEnum.scissors) {
				return false;
			}
			if (pointer == 0 || Comman.recentItem == ItemEnum.scissors) {
				Comman.handleScissors = true;
			}
			return true;
		}

		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			if (pointer != 0 && Comman.recentItem != ItemEnum.scissors) {
				return;
			}
			if (pointer == 0 || Comman.recentItem == ItemEnum.scissors) {
				Comman.handleScissors = true;
			}
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			if (pointer != 0 && Comman.recentItem != ItemEnum.scissors) {
				return;
			}
			// Leaving the block list takes the rope out of the scene's set of blocks at once,
			// while the fade action finishes removing the actor.
			if (cuttable) {
				scene.getScreen().combo();
				addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.removeActor()));
				c4.getScene().getBlockList().remove(Rope.this);
				c4.setState(3);
			}
			// Cleared on every accepted release, whether or not the cut happened.
			containInStageFoucus = false;
		}
	}
}
