/*
 * Toolbar button for the lotion item. It accepts a second pointer whenever the screen's
 * secondPointer allows it. It sets the screen's needUp flag on touch-down and clears it on
 * touch-up. Between those, a touch toggles Comman.recentItem between lotion and none and calls
 * handleStudy.
 */
package com.talriza.doodle.ui.item;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.screen.base.DoctorGameScreen;

public class LotionItemWidget extends ItemWidget {
	
	public LotionItemWidget(DoctorGameScreen screen, TextureRegion image, float initX, float initY) {
		super(screen, image, initX, initY, false);
		type = ItemEnum.lotion;
		addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// There is no separate pointer-0 check here, so the overridden canClick alone
				// decides.
				if(!canClick(pointer)){
					return false;
				}
				if(Comman.recentItem == ItemEnum.lotion){
					Comman.recentItem = ItemEnum.none;
				}else {
					Comman.recentItem = ItemEnum.lotion;
				}
				// needUp is raised before handleStudy runs and dropped only in touchUp.
				LotionItemWidget.this.screen.setNeedUp(true);
				LotionItemWidget.this.screen.handleStudy(LotionItemWidget.this);				
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				LotionItemWidget.this.screen.setNeedUp(false);
			}
		});
	}
	
	@Override
	protected boolean canClick(int pointer) {
		// Pointer 0 always passes; other pointers pass only while the screen reports
		// secondPointer.
		return screen.secondPointer() || pointer == 0;
	}

}
