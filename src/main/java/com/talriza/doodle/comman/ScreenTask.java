/*
 * Runnable that calls goPatient on the stored game screen with the stored patient, then sets
 * finish so a caller can poll whether the call has returned.
 */
package com.talriza.doodle.comman;

import com.talriza.doodle.domain.Patient;
import com.talriza.doodle.screen.GameScreen;

public class ScreenTask implements Runnable {

	public boolean finish;
	public GameScreen gameScreen;
	public Patient patient;

	public ScreenTask(GameScreen gameScreen, Patient patient) {
		this.gameScreen = gameScreen;
		this.patient = patient;
	}

	@Override
	public void run() {
		gameScreen.goPatient(patient);
		finish = true;
	}

}
