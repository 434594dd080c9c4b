/*
 * Draws the game HUD: a health bar cropped from the patient's HP percentage, a minutes:seconds
 * countdown, a heart ball that pulses at low HP, and the score as separate digit actors. act()
 * reads the patient through the GameScreen each frame, advances the blink timers and heart scale,
 * and rebuilds score digits when the score changes. draw() only reads the flags that act() set.
 * init() must run before the first draw to load every region and create the starting digits.
 * reinit() removes the digit actors and stops the heartbeat sound.
 */
package com.talriza.doodle.ui.other;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.screen.GameScreen;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class LifeBar extends Widget {
	private TextureRegion backGround, timeCyan, lifeQiu, lifeLight, lifeBar,
			lifeRed, dian;
	private TextureRegion point, timeRed, timeDi, pointWhite;
	/**
	 * Maps digits 0 to 9 to their regions; init() fills all five digit maps with the same keys.
	 */
	private Map<Integer, TextureRegion> timenum = new HashMap<Integer, TextureRegion>();
	private Map<Integer, TextureRegion> timenumWhite = new HashMap<Integer, TextureRegion>();
	private Map<Integer, TextureRegion> scorenum = new HashMap<Integer, TextureRegion>();
	private Map<Integer, TextureRegion> heartnum = new HashMap<Integer, TextureRegion>();
	private Map<Integer, TextureRegion> heartnumWhite = new HashMap<Integer, TextureRegion>();
	private int initX, initWidth;
	private int score = 0;
	private GameScreen screen;
	/**
	 * One ScoreNum per score digit, indexed from the leftmost digit, so scores are expected to
	 * stay below 1000000.
	 */
	private ScoreNum[] snk = new ScoreNum[6];
	private float dianAlpha = 1;
	private boolean heartDir = true;
	private float heartScale = 1;

	public LifeBar(GameScreen screen) {
		this.screen = screen;
		// Height stays 0 until init() sets the full bounds.
		setBounds(330, 385, 225, 0);
		// Random starting phase for the countdown blink timer.
		flashTimeTime = new Random().nextFloat();
		setTouchable(Touchable.disabled);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		if (flashHeart && screen.isWindowShow()) {
			batch.draw(lifeRed, getX() + 185, getY() + 46);
		}

		batch.draw(lifeBar, getX() + 190, getY() + 48);
		// Pixels cut from the left of the bar: at 75% HP with initWidth 200 this is 50, so the
		// region starts 50 px later and is drawn 50 px further right, keeping its right edge
		// fixed.
		int temp = (int) ((1 - screen.getPatient().getHpPercent()) * initWidth);
		// Moving the region's left edge keeps its right edge, so its width shrinks by temp.
		backGround.setRegionX(initX + temp);
		batch.draw(backGround, getX() + 193 + temp, getY() + 52);

		batch.draw(timeDi, getX() + 334, getY() + 21);
		if (screen.getPatient().isHealTime() && screen.isWindowShow()
				&& (!flashCyanTime)) {
			batch.draw(timeCyan, getX() + 334, getY() + 21);
		}
		// The time left is split into one minute digit and two second digits: 75.4 gives min 1,
		// sec 1, sec2 5, shown as 1:15.
		int min = (int) (screen.getPatient().getTimeLeft() / 60);
		int sec = (int) ((screen.getPatient().getTimeLeft() % 60) / 10);
		int sec2 = (int) ((screen.getPatient().getTimeLeft() % 60) % 10);

		// While flashTime toggles, the red background and white digits replace the normal ones.
		if (flashTime && screen.isWindowShow()) {
			batch.draw(timeRed, getX() + 334, getY() + 21);
			// A "1" glyph is narrower, so it is drawn 4 px further right to stay centered.
			if (min == 1) {
				batch.draw(timenumWhite.get(min), getX() + 347, getY() + 26);
			} else {
				batch.draw(timenumWhite.get(min), getX() + 343, getY() + 26);
			}
			batch.draw(pointWhite, getX() + 360, getY() + 28);
			int temp1 = 59;
			// With a tens digit of 1, both second digits start 4 px later and the units digit sits
			// 9 px after it instead of 18.
			if (sec == 1) {
				temp1 = 63;
			}
			batch.draw(timenumWhite.get(sec), getX() + temp1 + 310, getY() + 26);
			batch.draw(timenumWhite.get(sec2), getX() + temp1 + 310
					+ (sec == 1 ? 9 : 18), getY() + 26);
		} else {
			if (min == 1) {
				batch.draw(timenum.get(min), getX() + 347, getY() + 26);
			} else {
				batch.draw(timenum.get(min), getX() + 343, getY() + 26);
			}
			batch.draw(point, getX() + 360, getY() + 28);
			int temp1 = 59;
			if (sec == 1) {
				temp1 = 63;
			}
			batch.draw(timenum.get(sec), getX() + temp1 + 310, getY() + 26);
			batch.draw(timenum.get(sec2), getX() + temp1 + 310
					+ (sec == 1 ? 9 : 18), getY() + 26);
		}

		batch.draw(lifeLight, getX() + 190, getY() + 53);
		// Scaled by heartScale around the region's centre so the pulse grows and shrinks in place.
		batch.draw(lifeQiu, 412 + getX(), 40 + getY(),
				lifeQiu.getRegionWidth() / 2, lifeQiu.getRegionHeight() / 2,
				lifeQiu.getRegionWidth(), lifeQiu.getRegionHeight(), heartScale,
				heartScale, 0);

		if (flashHeart && screen.getPatient().isBinsi()) {
			batch.draw(dian, getX() + 300, getY() + 42);
		}
	}

	private float flashHeartTime, flashCyanTimeTime, flashCyanHpTime,
			flashTimeTime;
	private boolean flashCyanTime, flashCyanHp, flashHeart, flashTime;

	@Override
	public void act(float delta) {
		super.act(delta);
		int sc = screen.getPatient().getScore();
		float time = screen.getPatient().getTimeLeft();
		float hp = screen.getPatient().getHp();

		// At HP 30 or less, the scale swings between 0.9 and 1.2 at 1.8 per second, reversing at
		// each bound. Otherwise it resets to 1 and shrinks first.
		if (screen.getPatient().getHp() <= 30 && screen.isWindowShow()) {
			if (heartDir) {
				heartScale -= 1.8f * delta;
				if (heartScale <= 0.9f) {
					heartScale = 0.9f;
					heartDir = false;
				}
			} else {
				heartScale += 1.8f * delta;
				if (heartScale >= 1.2f) {
					heartScale = 1.2f;
					heartDir = true;
				}
			}
		} else {
			heartScale = 1;
			heartDir = true;
		}

		// Blinks every 0.5 s when 3 to 6 s of HP healing remain and every 0.25 s in the last 3 s.
		// Earlier, a dalt of 1000 is never reached.
		if (screen.getPatient().isHealHp()) {
			float dalt = 1000;
			if (screen.getPatient().getHealHpTimeLeft() <= 3.0f) {
				flashCyanHpTime += delta;
				dalt = 0.25f;
			} else if (screen.getPatient().getHealHpTimeLeft() <= 6.0f) {
				flashCyanHpTime += delta;
				dalt = 0.5f;
			} else {
				flashCyanHpTime = 0;
				flashCyanHp = false;
			}

			if (flashCyanHpTime >= dalt) {
				// With under 0.25 s left, this returns from act(), skipping the remaining updates
				// for this frame.
				if (screen.getPatient().getHealHpTimeLeft() < 0.25) {
					return;
				}
				flashCyanHp = !flashCyanHp;
				flashCyanHpTime -= dalt;
			}

		} else {
			flashCyanHp = false;
			flashCyanHpTime = 0;
		}

		// Uses the same blink schedule as the HP healing. draw() hides the cyan timer while
		// flashCyanTime is true.
		if (screen.getPatient().isHealTime()) {
			float dalt = 1000;
			if (screen.getPatient().getHealTimeTimeLeft() <= 3.0f) {
				flashCyanTimeTime += delta;
				dalt = 0.25f;
			} else if (screen.getPatient().getHealTimeTimeLeft() <= 6.0f) {
				flashCyanTimeTime += delta;
				dalt = 0.5f;
			} else {
				flashCyanTimeTime = 0;
				flashCyanTime = false;
			}

			if (flashCyanTimeTime >= dalt) {
				if (screen.getPatient().getHealTimeTimeLeft() < 0.25) {
					return;
				}
				flashCyanTime = !flashCyanTime;
				flashCyanTimeTime -= dalt;
			}
		} else {
			flashCyanTime = false;
			flashCyanTimeTime = 0;
		}

		// The countdown blinks every 0.4 s from 30 s, every 0.3 s below 20 s, and every 0.2 s
		// below 10 s.
		if (time <= 30 && screen.isWindowShow()) {
			flashTimeTime += delta;
			flashCyanHp = false;
			float dalt = 0.4f;
			if (time < 10) {
				dalt = 0.2f;
			} else if (time < 20) {
				dalt = 0.3f;
			}
			if (flashTimeTime >= dalt) {
				flashTime = !flashTime;
				flashTimeTime -= dalt;
			}
		} else {
			flashTime = false;
			flashTimeTime = 0;
		}

		if (hp <= 30 && screen.isWindowShow()) {
			// flashHeartTime is 0 only on the first low-HP frame, so the sound starts once per
			// low-HP spell.
			if (flashHeartTime == 0) {
				// 心跳声出现
				SoundResource.playHeart();
			}
			flashHeartTime += delta;
			flashCyanHp = false;
			float dalt = 0.2f;
			if (flashHeartTime >= dalt) {
				flashHeart = !flashHeart;
				flashHeartTime -= dalt;
			}
		} else {
			// A nonzero timer means the heartbeat was playing, so it is stopped only then.
			if (flashHeartTime != 0) {
				// 心跳声停止
				SoundResource.stopHeart();
			}
			flashHeartTime = 0;
			flashHeart = false;
		}

		// Digits are laid out right to left, ending at x 430 and overlapping by 1 px. For 305, "5"
		// ends at 430, "0" ends 1 px inside the left edge of "5", and so on. Slots beyond the new
		// length are removed first.
		if (sc != score) {
			String s = "" + sc;
			int index = s.length() - 1;
			for (int i = index + 1; i < snk.length; i++) {
				if (snk[i] != null) {
					snk[i].remove();
					snk[i] = null;
				}
			}
			int xx = 0;
			while (index >= 0) {
				Integer in = Integer.parseInt(s.substring(index, index + 1));
				TextureRegion t = scorenum.get(in);
				// A changed digit plays out() on its old actor, and a new actor is inserted right
				// after it in the out stage and plays in().
				if (snk[index] != null && snk[index].getNum() != in.intValue()) {
					ScoreNum scoreNum = snk[index];
					scoreNum.out();
					snk[index] = new ScoreNum(this, t, 430 + xx - t.getRegionWidth(), getY() + 50, in);
					screen.getOutStage().getRoot()
							.addActorAfter(scoreNum, snk[index]);
					snk[index].in();
				} else if (snk[index] == null) {
					snk[index] = new ScoreNum(this, t, 430 + xx - t.getRegionWidth(),
							getY() + 50, in);
					screen.getOutStage().getRoot().addActorAfter(this, snk[index]);
					snk[index].in();
				}
				// Reposition even unchanged digits, since the widths to their right may have
				// changed.
				snk[index].setX(430 + xx - t.getRegionWidth());
				xx = xx - t.getRegionWidth() + 1;
				index--;
			}
			score = sc;
		}

		// Keeps every digit at the widget's height as the widget moves.
		for (ScoreNum sn : snk) {
			if (null != sn) {
				sn.setY(getY() + 50);
			}
		}
	}

	/**
	 * Removes digit actors from the stage and clears their slots so the next init() starts empty.
	 */
	public void reinit() {
		for (int i = 0; i < snk.length; i++) {
			if (snk[i] != null)
				snk[i].remove();
			snk[i] = null;
		}
		SoundResource.stopHeart();
	}

	public void init() {
		// A separate TextureRegion, because draw() changes its region x every frame.
		backGround = new TextureRegion(Resource.getUIRegion("life"));
		dian = Resource.getUIRegion("dian");
		// The uncropped left edge and width that draw() crops from.
		initX = backGround.getRegionX();
		initWidth = backGround.getRegionWidth();
		point = Resource.getUIRegion("timep");
		timeRed = Resource.getUIRegion("time");
		timeCyan = Resource.getUIRegion("cyantime");
		timeDi = Resource.getUIRegion("timedi");
		pointWhite = Resource.getUIRegion("timepw");
		lifeBar = Resource.getUIRegion("lifebar");
		lifeQiu = Resource.getUIRegion("lifeball");
		lifeLight = Resource.getUIRegion("lifelight");
		lifeRed = Resource.getUIRegion("lifebarred");
		setBounds(330, 385, 225, 95);
		int p = 0;
		for (int i = 0; i <= 9; i++) {
			timenum.put(i, Resource.getUIRegion("time" + i));
			timenumWhite.put(i, Resource.getUIRegion("time" + i + "w"));
			scorenum.put(i, Resource.getUIRegion("s" + i));
			heartnum.put(i, Resource.getUIRegion("h" + i));
			heartnumWhite.put(i, Resource.getUIRegion("h" + i + "w"));
		}

		// Taking the current score here stops act() from rebuilding the digits on its first frame.
		score = screen.getPatient().getScore();
		snk[0] = null;
		snk[1] = null;
		snk[2] = null;
		snk[3] = null;
		snk[4] = null;
		snk[5] = null;
		String s = "" + score;
		int index = s.length() - 1;
		while (index >= 0) {
			Integer in = Integer.parseInt(s.substring(index, index + 1));
			TextureRegion t = scorenum.get(in);
			snk[index] = new ScoreNum(this, t, 430 + p - t.getRegionWidth(), getY() + 50, in);
			p = p - t.getRegionWidth() + 1;
			screen.getOutStage().addActor(snk[index]);
			index--;
		}
	}

	/**
	 * Returns the live array, not a copy.
	 */
	public ScoreNum[] getSnk() {
		return snk;
	}
}
