/*
 * Toolbar button for the light item. Another pointer may touch it while the screen reports
 * secondPointer. The screen's needUp flag stays true from touch-down until touch-up. Each accepted
 * touch toggles Comman.recentItem between light and none and calls handleStudy.
 */
package com.talriza.doodle.ui.item;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.screen.base.DoctorGameScreen;

public class LightItemWidget extends ItemWidget {
	
	public LightItemWidget(DoctorGameScreen screen, TextureRegion image, float initX, float initY) {
		super(screen, image, initX, initY, false);
		type = ItemEnum.light;
		addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if(!canClick(pointer)){
					return false;
				}
				if(Comman.recentItem == ItemEnum.light){
					Comman.recentItem = ItemEnum.none;
				}else {
					Comman.recentItem = ItemEnum.light;
				}
				// Set before handleStudy, so the flag is already true when the screen handles the
				// item.
				LightItemWidget.this.screen.setNeedUp(true);
				LightItemWidget.this.screen.handleStudy(LightItemWidget.this);				
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				// Clears the flag on release whatever the pointer.
				LightItemWidget.this.screen.setNeedUp(false);
			}
		});
	}
	
	@Override
	protected boolean canClick(int pointer) {
		// Any pointer passes while secondPointer() is true; otherwise only pointer 0 does, as in
		// the base class.
		return screen.secondPointer() || pointer == 0;
	}

}
