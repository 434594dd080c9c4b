/*
 * A block that can be marked injured or dead; dead() plays a sound, drops the block from the
 * scene's inject list and marks it finished.
 */
package com.talriza.doodle.ui.block;

import com.talriza.doodle.comman.SoundResource;

public class Injectable extends Block{
	private boolean injured;
	/**
	 * Static flag shared by every instance, set by any injured() call and never cleared in this
	 * class.
	 */
	public static boolean inj;
	
	public void dead() {
		SoundResource.playChock();
		scene.getInjects().remove(this);
		finish = true;
	}
	
	public boolean isInjured() {
		return injured;
	}
	public void setInjured(boolean injured) {
		this.injured = injured;
	}
	
	public void injured() {
		Injectable.inj = true;
		this.injured = true;
	}
	
	@Override
	public void dispose() {
		
	}
}
