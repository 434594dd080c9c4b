/*
 * Loads, caches and plays the game's sound effects and music through a libGDX AssetManager. init()
 * queues most clips, and loadMain, loadMemory and loadBear queue the rest. No clip is fetched
 * until a play method first needs it; at that point the asset is pulled from the manager and kept
 * in a static field for reuse. Almost every play method returns early when Comman.isSound() is
 * false, while the stop methods and playHeart run regardless. Looping Music tracks are muted and
 * unmuted through soundOn/soundOff rather than stopped, and dispose() clears the cached
 * references.
 */
package com.talriza.doodle.comman;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import java.util.Random;

/**
 * All state is static, so every caller shares one set of cached clips and one manager.
 */
public class SoundResource {
	/**
	 * Same instance as Resource.manager once init() runs; every path used below must match one
	 * queued on it, or the manager's get() fails.
	 */
	public static AssetManager manager;
	/**
	 * Looping tracks, set to loop when first fetched; soundOn/soundOff change their volume instead
	 * of stopping them.
	 */
	public static Music shout, heart, cleaner, lotion;
	public static Music main;
	public static Sound coin, fly, gaizhang, lvlup, slide, enterStage, btndis, btn;
	/**
	 * True while playShout has started the shout loop; it stops repeated calls from restarting it,
	 * and stopShout clears it.
	 */
	public static boolean shoutFlag;

	/**
	 * Cached on first play; null means the clip has not been fetched from the manager yet, or
	 * dispose() cleared it.
	 */
	public static Sound scrissor, fire, needle, detect, electric, chock, wound, fog, dizzy, c4, man1,
			man2, man3, woman1, woman2,woman3, monster1, monster2, monster3, bird, cangying, monsterdead, smalldead,
			knock, plate, stick;

	/**
	 * Only queues the clips; loading completes later through manager.update() calls, such as the
	 * loop in playMain. Play methods that call get() without an isLoaded check need that loading
	 * to have finished first.
	 */
	public static void init() {
		// Must come first, because every load below goes to this shared manager.
		manager = Resource.manager;
		manager.load("data/res/sound/btn.ogg", Sound.class);
		manager.load("data/res/sound/btndis.ogg", Sound.class);
		manager.load("data/res/sound/enterstage.ogg", Sound.class);
		manager.load("data/res/sound/slide.ogg", Sound.class);
		manager.load("data/res/sound/lvlup.ogg", Sound.class);
		manager.load("data/res/sound/gaizhang.ogg", Sound.class);
		manager.load("data/res/sound/fly.ogg", Sound.class);
		manager.load("data/res/sound/coin.ogg", Sound.class);
		manager.load("data/res/sound/scrissor.ogg", Sound.class);
		manager.load("data/res/sound/fire.ogg", Sound.class);
		// Queued as Music rather than Sound, so it streams and can be set to loop.
		manager.load("data/res/sound/lotion.ogg", Music.class);
		manager.load("data/res/sound/needle.ogg", Sound.class);
		manager.load("data/res/sound/detect.ogg", Sound.class);
		manager.load("data/res/sound/cleaner.ogg", Music.class);
		manager.load("data/res/sound/electric.ogg", Sound.class);
		manager.load("data/res/sound/chock.ogg", Sound.class);
		manager.load("data/res/sound/wound.ogg", Sound.class);
		manager.load("data/res/sound/fog.ogg", Sound.class);
		manager.load("data/res/sound/dizzy.ogg", Sound.class);
		manager.load("data/res/sound/c4.ogg", Sound.class);
		manager.load("data/res/sound/shout.ogg", Music.class);
		manager.load("data/res/sound/man1.ogg", Sound.class);
		manager.load("data/res/sound/man2.ogg", Sound.class);
		manager.load("data/res/sound/man3.ogg", Sound.class);
		manager.load("data/res/sound/woman1.ogg", Sound.class);
		manager.load("data/res/sound/woman2.ogg", Sound.class);
		manager.load("data/res/sound/woman3.ogg", Sound.class);
		manager.load("data/res/sound/monster1.ogg", Sound.class);
		manager.load("data/res/sound/monster2.ogg", Sound.class);
		manager.load("data/res/sound/monster3.ogg", Sound.class);
		manager.load("data/res/sound/heart.ogg", Music.class);
		manager.load("data/res/sound/bird.ogg", Sound.class);
		manager.load("data/res/sound/cangying.ogg", Sound.class);
		manager.load("data/res/sound/monsterdead.ogg", Sound.class);
		manager.load("data/res/sound/knock.ogg", Sound.class);
		manager.load("data/res/sound/plate.ogg", Sound.class);
		manager.load("data/res/sound/smalldead.ogg", Sound.class);
		manager.load("data/res/sound/stick.ogg", Sound.class);
		// Memory and bear clips are queued here too, though each group also has its own unload
		// method.
		loadMemory();
		loadBear();
	}

	public static void loadGame(String game) {

	}

	public static void unloadGame(String game) {

	}

	/**
	 * Only drops the static references; it neither disposes nor unloads anything. The manager
	 * still owns the assets, and a later play call fetches them again.
	 */
	public static void dispose() {
		shout = null;
		heart = null;
		cleaner = null;
		lotion = null;
		main = null;
		coin = null;
		fly = null;
		gaizhang = null;
		lvlup = null;
		slide = null;
		enterStage = null;
		btndis = null;
		btn = null;
		bear = null;
		memBall = memWrong = memRight = null;
		coin = null;
		smalldead = null;
		plate = null;
		knock = null;
		cangying = null;
		bird = null;
		monster3 = monster2 = monster1 = null;
		woman3  = woman2 = woman1 = null;
		man3 = man2 = man1 = null;
		c4 = null;
		dizzy = null;
		fog = null;
		wound = null;
		chock = null;
		electric = null;
		detect = null;
		needle = null;
		fire = null;
		scrissor = null;
		gaizhang = null;
		lvlup = null;
		slide = null;
		enterStage = null;
		btndis = null;
		btn = null;
		fly = null;
		monsterdead = null;
		stick = null;
	}

	/**
	 * ==========================main begin=====================================
	 */
	public static void loadMain() {
		// Skips queuing when the track is already cached or loaded, so repeated calls don't queue
		// it twice.
		if (main == null && !manager.isLoaded("data/res/sound/main.ogg")) {
			manager.load("data/res/sound/main.ogg", Music.class);
		}
	}

	public static void unloadMain() {
		// Because main is nulled below, the next playMain must be preceded by loadMain again
		// before get() can find the track.
		manager.unload("data/res/sound/main.ogg");
		if (main != null) {
			main.dispose();
		}
		main = null;
	}

	public static void playMain() {
		if (!Comman.isSound()) {
			return;
		}

		// First play only: main.ogg must already be queued by loadMain, or the get() below fails
		// after the wait.
		if (main == null) {
			// block until every queued asset, including the main music, is loaded
			while (!manager.update()) {

			}
			main = manager.get("data/res/sound/main.ogg", Music.class);
			main.setLooping(true);
		}
		// Keeps a second call from restarting a track that is already playing.
		if (!main.isPlaying()) {
			main.play();
		}
	}

	public static void stopMain() {
		if (main == null) {
			// Fetches the track if playMain has not cached it yet; this get() needs main.ogg to be
			// fully loaded.
			main = manager.get("data/res/sound/main.ogg", Music.class);
			main.setLooping(true);
		}
		// Pause keeps the position, so a later playMain resumes rather than restarts.
		main.pause();
	}

	/**
	 * ==========================main end=====================================
	 */
	public static void playBtn() {
		// Most play methods below follow the same pattern: return when sound is off, fetch and
		// cache the clip on first use, then start a new instance.
		if (!Comman.isSound()) {
			return;
		}
		if (btn == null) {
			btn = manager.get("data/res/sound/btn.ogg", Sound.class);
		}
		btn.play();
	}

	public static void playEnterStage() {
		if (!Comman.isSound()) {
			return;
		}
		if (enterStage == null) {
			enterStage = manager.get("data/res/sound/enterstage.ogg", Sound.class);
		}
		enterStage.play();
	}

	public static void playBtnDis() {
		if (!Comman.isSound()) {
			return;
		}
		if (btndis == null) {
			btndis = manager.get("data/res/sound/btndis.ogg", Sound.class);
		}
		btndis.play();
	}

	public static void playSlide() {
		if (!Comman.isSound()) {
			return;
		}
		if (slide == null) {
			slide = manager.get("data/res/sound/slide.ogg", Sound.class);
		}
		slide.play();
	}

	public static void playLvlUp() {
		if (!Comman.isSound()) {
			return;
		}
		if (lvlup == null) {
			lvlup = manager.get("data/res/sound/lvlup.ogg", Sound.class);
		}
		lvlup.play();
	}

	public static void playGaiZhang() {
		if (!Comman.isSound()) {
			return;
		}
		if (gaizhang == null) {
			gaizhang = manager.get("data/res/sound/gaizhang.ogg", Sound.class);
		}
		gaizhang.play();

	}

	public static void playScrissor() {
		if (!Comman.isSound()) {
			return;
		}
		// Unlike the unguarded methods, this checks isLoaded first, so a call made before loading
		// finishes plays nothing instead of failing in get().
		if (scrissor == null && manager.isLoaded("data/res/sound/scrissor.ogg")) {
			scrissor = manager.get("data/res/sound/scrissor.ogg", Sound.class);
		}
		if (scrissor != null) {
			scrissor.play();
		}
	}

	public static void playFire() {
		if (!Comman.isSound()) {
			return;
		}
		if (fire == null && manager.isLoaded("data/res/sound/fire.ogg")) {
			fire = manager.get("data/res/sound/fire.ogg", Sound.class);
		}
		if (fire != null) {
			// Stopping all playing instances first means at most one fire clip sounds at a time; a
			// repeated call restarts it.
			fire.stop();
			fire.play();
		}
	}

	public static void stopFire() {
		// Not gated by isSound, so it can still silence fire after sound has been switched off.
		if (fire == null && manager.isLoaded("data/res/sound/fire.ogg")) {
			fire = manager.get("data/res/sound/fire.ogg", Sound.class);
		}
		if (fire != null) {
			fire.stop();
		}
	}

	public static void playLotion() {
		if (!Comman.isSound()) {
			return;
		}
		if (lotion == null && manager.isLoaded("data/res/sound/lotion.ogg")) {
			lotion = manager.get("data/res/sound/lotion.ogg", Music.class);
			// Looping is set once, at fetch time, which is also the condition soundOn/soundOff
			// test through isLooping.
			lotion.setLooping(true);
		}
		if (lotion != null) {
			lotion.play();
		}
	}

	public static void stopLotion() {
		if (lotion == null && manager.isLoaded("data/res/sound/lotion.ogg")) {
			lotion = manager.get("data/res/sound/lotion.ogg", Music.class);
			lotion.setLooping(true);
		}
		if (lotion != null) {
			// Music.stop rewinds, so the next playLotion starts from the beginning.
			lotion.stop();
		}
	}

	public static void playNeedle() {
		if (!Comman.isSound()) {
			return;
		}
		if (needle == null) {
			needle = manager.get("data/res/sound/needle.ogg", Sound.class);
		}
		needle.play();
	}

	public static void playCleaner() {
		if (!Comman.isSound()) {
			return;
		}
		if (cleaner == null && manager.isLoaded("data/res/sound/cleaner.ogg")) {
			cleaner = manager.get("data/res/sound/cleaner.ogg", Music.class);
			cleaner.setLooping(true);
		}
		if (cleaner != null) {
			cleaner.play();
		}
	}

	public static void stopCleaner() {
		if (cleaner == null && manager.isLoaded("data/res/sound/cleaner.ogg")) {
			cleaner = manager.get("data/res/sound/cleaner.ogg", Music.class);
			cleaner.setLooping(true);
		}
		if (cleaner != null) {
			// Not gated by isSound, so stopShout can end the cleaner loop even with sound switched
			// off.
			cleaner.stop();
		}
	}

	public static void playDetect() {
		if (!Comman.isSound()) {
			return;
		}
		if (detect == null) {
			detect = manager.get("data/res/sound/detect.ogg", Sound.class);
		}
		// Passes 2f as the volume argument instead of using the default play().
		detect.play(2f);
	}

	public static void playElectric() {
		if (!Comman.isSound()) {
			return;
		}
		if (electric == null) {
			electric = manager.get("data/res/sound/electric.ogg", Sound.class);
		}
		// Same stop-then-play as playFire: only one electric instance plays at a time.
		electric.stop();
		electric.play();
	}

	public static void playChock() {
		if (!Comman.isSound()) {
			return;
		}
		if (chock == null) {
			chock = manager.get("data/res/sound/chock.ogg", Sound.class);
		}
		chock.play();
	}

	public static void playWound() {
		if (!Comman.isSound()) {
			return;
		}
		if (wound == null) {
			wound = manager.get("data/res/sound/wound.ogg", Sound.class);
		}
		wound.play();
	}

	public static void playFog() {
		if (!Comman.isSound()) {
			return;
		}
		if (fog == null) {
			fog = manager.get("data/res/sound/fog.ogg", Sound.class);
		}
		fog.play();
	}

	public static void playDizzy() {
		if (!Comman.isSound()) {
			return;
		}
		if (dizzy == null) {
			dizzy = manager.get("data/res/sound/dizzy.ogg", Sound.class);
		}
		dizzy.play();
	}
	
	public static void playPlate() {
		if (!Comman.isSound()) {
			return;
		}
		if (plate == null) {
			plate = manager.get("data/res/sound/plate.ogg", Sound.class);
		}
		plate.play();
	}

	public static void playC4() {
		if (!Comman.isSound()) {
			return;
		}
		if (c4 == null) {
			c4 = manager.get("data/res/sound/c4.ogg", Sound.class);
		}
		c4.play();
	}

	/**
	 * The caller's volume goes straight to Sound.play, so each call can scale the clip
	 * differently.
	 */
	public static void playBird(float volume) {
		if (!Comman.isSound()) {
			return;
		}
		if (bird == null) {
			bird = manager.get("data/res/sound/bird.ogg", Sound.class);
		}
		bird.play(volume);
	}

	public static void stopBird() {
		// Only stops a clip that was already fetched, and runs whether or not sound is on.
		if (bird != null) {
			bird.stop();
		}
	}

	public static void playCangying(float volume) {
		if (!Comman.isSound()) {
			return;
		}
		if (cangying == null) {
			cangying = manager.get("data/res/sound/cangying.ogg", Sound.class);
		}
		cangying.play(volume);
	}

	public static void stopCangying() {
		if (cangying != null) {
			cangying.stop();
		}
	}

	public static void playShout() {
		if (!Comman.isSound()) {
			return;
		}
		// Fetching resets shoutFlag, so a flag left true when dispose() nulled shout cannot block
		// the first play after a refetch.
		if (shout == null) {
			shout = manager.get("data/res/sound/shout.ogg", Music.class);
			shout.setLooping(true);
			shoutFlag = false;
		}

		// Example: three calls in a row start shout once; after stopShout clears the flag, the
		// next call starts it again.
		if (!shoutFlag) {
			shoutFlag = true;
			shout.play();
		}
	}

	public static void stopShout() {
		if (shout != null) {
			shout.stop();
		}
		// Also stops the lotion and cleaner loops, so one call ends all three tracks and resets
		// the flag.
		stopLotion();
		stopCleaner();
		shoutFlag = false;
	}

	public static void playFly() {
		if (!Comman.isSound()) {
			return;
		}
		if (fly == null) {
			fly = manager.get("data/res/sound/fly.ogg", Sound.class);
		}
		fly.play();
	}

	public static void playSmallDead() {
		if (!Comman.isSound()) {
			return;
		}
		if (smalldead == null) {
			smalldead = manager.get("data/res/sound/smalldead.ogg", Sound.class);
		}
		smalldead.play();
	}

	public static void playHeart() {
		// No isLoaded check here, so heart.ogg must have finished loading before the first call.
		if (heart == null) {
			heart = manager.get("data/res/sound/heart.ogg", Music.class);
			heart.setLooping(true);
		}
		// keeps playing silently while sound is off, so soundOn() can restore it
		if (!Comman.isSound()) {
			heart.setVolume(0);
		} else {
			heart.setVolume(1);
		}

		heart.play();
	}

	public static void stopHeart() {
		// Stop rewinds the track; nothing happens if it was never fetched.
		if (heart != null) {
			heart.stop();
		}
	}

	public static void playMonsterDead() {
		if (!Comman.isSound()) {
			return;
		}
		// Guarded like playScrissor: plays nothing until monsterdead.ogg has loaded.
		if (monsterdead == null && manager.isLoaded("data/res/sound/monsterdead.ogg")) {
			monsterdead = manager.get("data/res/sound/monsterdead.ogg", Sound.class);
		}
		if (monsterdead != null) {
			monsterdead.play();
		}
	}

	public static void playKnock() {
		if (!Comman.isSound()) {
			return;
		}
		if (knock == null) {
			knock = manager.get("data/res/sound/knock.ogg", Sound.class);
		}
		knock.play();
	}

	public static void playStick() {
		if (!Comman.isSound()) {
			return;
		}
		if (stick == null) {
			stick = manager.get("data/res/sound/stick.ogg", Sound.class);
		}
		stick.play();
	}

	public static void playCoin() {
		if (!Comman.isSound()) {
			return;
		}
		if (coin == null) {
			coin = manager.get("data/res/sound/coin.ogg", Sound.class);
		}
		coin.play();
	}

	/**
	 * Shared by playMan, playWoman and playMonster to pick one of three variants.
	 */
	public static Random random = new Random();

	public static void playMan() {
		if (!Comman.isSound()) {
			return;
		}
		// nextInt(3) yields 0, 1 or 2, one value per case; for example, 1 plays man2. Each variant
		// is fetched the first time it is picked.
		int i = random.nextInt(3);
		switch (i) {
		case 0:
			if (man1 == null) {
				man1 = manager.get("data/res/sound/man1.ogg", Sound.class);
			}
			man1.play();
			break;
		case 1:
			if (man2 == null) {
				man2 = manager.get("data/res/sound/man2.ogg", Sound.class);
			}
			man2.play();
			break;
		case 2:
			if (man3 == null) {
				man3 = manager.get("data/res/sound/man3.ogg", Sound.class);
			}
			man3.play();
			break;
		}
	}
	
	public static void playWoman() {
		if (!Comman.isSound()) {
			return;
		}
		// Same three-way random choice as playMan, over the woman clips.
		int i = random.nextInt(3);
		switch (i) {
		case 0:
			if (woman1 == null) {
				woman1 = manager.get("data/res/sound/woman1.ogg", Sound.class);
			}
			woman1.play();
			break;
		case 1:
			if (woman2 == null) {
				woman2 = manager.get("data/res/sound/woman2.ogg", Sound.class);
			}
			woman2.play();
			break;
		case 2:
			if (woman3 == null) {
				woman3 = manager.get("data/res/sound/woman3.ogg", Sound.class);
			}
			woman3.play();
			break;
		}
	}
	
	public static void playMonster() {
		if (!Comman.isSound()) {
			return;
		}
		// Same three-way random choice as playMan, over the monster clips.
		int i = random.nextInt(3);
		switch (i) {
		case 0:
			if (monster1 == null) {
				monster1 = manager.get("data/res/sound/monster1.ogg", Sound.class);
			}
			monster1.play();
			break;
		case 1:
			if (monster2 == null) {
				monster2 = manager.get("data/res/sound/monster2.ogg", Sound.class);
			}
			monster2.play();
			break;
		case 2:
			if (monster3 == null) {
				monster3 = manager.get("data/res/sound/monster3.ogg", Sound.class);
			}
			monster3.play();
			break;
		}
	}

	/**
	 * Restores volume 1 on the four looping tracks fetched so far; main is not touched, and the
	 * null checks skip tracks never fetched.
	 */
	public static void soundOn() {
		if (lotion != null && lotion.isLooping()) {
			lotion.setVolume(1);
		}
		if (cleaner != null && cleaner.isLooping()) {
			cleaner.setVolume(1);
		}
		if (heart != null && heart.isLooping()) {
			heart.setVolume(1);
		}
		if (shout != null && shout.isLooping()) {
			shout.setVolume(1);
		}
	}

	/**
	 * Mutes rather than stops, so playback keeps running and soundOn brings the tracks back at
	 * their current position.
	 */
	public static void soundOff() {
		if (lotion != null && lotion.isLooping()) {
			lotion.setVolume(0);
		}
		if (cleaner != null && cleaner.isLooping()) {
			cleaner.setVolume(0);
		}
		if (heart != null && heart.isLooping()) {
			heart.setVolume(0);
		}
		if (shout != null && shout.isLooping()) {
			shout.setVolume(0);
		}
	}

	/**
	 * ==========================batting for memory begin=====================================
	 */
	public static Sound memRight, memWrong, memBall;

	/**
	 * Called from init(); it must run again after unloadMemory before the mem play methods are
	 * used.
	 */
	public static void loadMemory() {
		manager.load("data/res/sound/memright.ogg", Sound.class);
		manager.load("data/res/sound/memwrong.ogg", Sound.class);
		manager.load("data/res/sound/memball.ogg", Sound.class);
	}

	public static void unloadMemory() {
		manager.unload("data/res/sound/memright.ogg");
		manager.unload("data/res/sound/memwrong.ogg");
		manager.unload("data/res/sound/memball.ogg");
		
		// The cached copies are disposed and then nulled, so the next play fetches afresh instead
		// of reusing a released clip.
		if (memRight != null) {
			memRight.dispose();
		}
		
		if (memWrong != null) {
			memWrong.dispose();
		}
		
		if (memBall != null) {
			memBall.dispose();
		}
		
		memBall = memWrong = memRight = null;
	}

	public static void playMemRight() {
		if (!Comman.isSound()) {
			return;
		}
		if (!Comman.isSound()) {
			return;
		}
		if (memRight == null) {
			memRight = manager.get("data/res/sound/memright.ogg", Sound.class);
		}
		memRight.play();
	}

	public static void playMemWrong() {
		if (!Comman.isSound()) {
			return;
		}
		if (memWrong == null) {
			memWrong = manager.get("data/res/sound/memwrong.ogg", Sound.class);
		}
		memWrong.play();
	}

	public static void playMemBall() {
		if (!Comman.isSound()) {
			return;
		}
		if (memBall == null) {
			memBall = manager.get("data/res/sound/memball.ogg", Sound.class);
		}
		memBall.play();
	}

	/**
	 * ==========================batting for memory end=====================================
	 */
	/**
	 * ==========================bear begin=====================================
	 */

	public static Sound bear;

	/**
	 * Called from init(); after unloadBear it must run again before playBear is used.
	 */
	public static void loadBear() {
		manager.load("data/res/sound/bear.ogg", Sound.class);
	}

	public static void unloadBear() {
		manager.unload("data/res/sound/bear.ogg");
		if (bear != null) {
			bear.dispose();
		}
		// Cleared so that playBear fetches the clip again once it has been reloaded.
		bear = null;
	}

	public static void playBear() {
		if (!Comman.isSound()) {
			return;
		}
		if (bear == null) {
			bear = manager.get("data/res/sound/bear.ogg", Sound.class);
		}

		bear.play();
	}

	/**
	 * ==========================bear end=====================================
	 */

}
