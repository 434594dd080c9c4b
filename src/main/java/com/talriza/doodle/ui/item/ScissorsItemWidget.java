/*
 * Toolbar button for the scissors item. Only pointer 0 is accepted. A touch toggles
 * Comman.recentItem between scissors and none, sets the screen's needUp flag and calls
 * handleStudy. The flag is cleared again when the touch is released.
 */
package com.talriza.doodle.ui.item;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.screen.base.DoctorGameScreen;

public class ScissorsItemWidget extends ItemWidget {

	public ScissorsItemWidget(DoctorGameScreen screen, TextureRegion image, float initX, float initY) {
		super(screen, image, initX, initY, false);
		type = ItemEnum.scissors;
		addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Unlike the light and lotion items, this never accepts a second pointer.
				if(pointer != 0 || !canClick(pointer)){
					return false;
				}
				if(Comman.recentItem == ItemEnum.scissors){
					Comman.recentItem = ItemEnum.none;
				}else {
					Comman.recentItem = ItemEnum.scissors;
				}
				// Raised before handleStudy, so the flag is already set while the screen handles
				// the item.
				ScissorsItemWidget.this.screen.setNeedUp(true);
				ScissorsItemWidget.this.screen.handleStudy(ScissorsItemWidget.this);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// Runs on release and drops the flag raised on touch-down.
				ScissorsItemWidget.this.screen.setNeedUp(false);
			}
		});
	}

}
