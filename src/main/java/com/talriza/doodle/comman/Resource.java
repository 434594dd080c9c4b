/*
 * Central static store for libGDX assets. An AssetManager queues texture atlases by path under
 * data/res, and the load and unload methods queue or release packs for each screen. The region
 * getters block on manager.update() until the queue drains, then cache each atlas in a static
 * field and look up regions by name. init must run first, because it creates the manager and
 * queues the two public packs; a pack must be queued before its getter runs, and the unload
 * methods null the cached atlas so the next getter fetches it again. Fonts are loaded directly,
 * outside the manager, and dispose frees them, drops the manager and calls SoundResource.dispose.
 */
package com.talriza.doodle.comman;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;
import com.talriza.doodle.domain.Patient;

public class Resource {
	/**
	 * Created by init and set to null by dispose; every method except the font getters and
	 * getAnimationOffset dereferences it.
	 */
	public static AssetManager manager;
	/**
	 * Atlas file name relative to data/res/ for the current stage, or empty when none; the sound
	 * name for loadStage and unloadPatient is cut from it.
	 */
	private static String recentGamePackName;
	/**
	 * Scene pack number as text, set by loadDialog and read back by unloadDialog and
	 * getDialogRegion to rebuild the same paths.
	 */
	private static String recentDialogPackName;
	/**
	 * Patient id as text, used to build the per-patient dialog pack path in the same way.
	 */
	private static String recentDialogPaitentId;
	/**
	 * These cached atlases stay null until their getter fetches them from the manager; the unload
	 * methods reset them to null so a later getter fetches again instead of reusing a released
	 * atlas.
	 */
	private static TextureAtlas publicAtlas;
	private static TextureAtlas publicPersisAtlas;
	private static TextureAtlas helpAtlas;
	private static TextureAtlas homeAtlas;
	private static TextureAtlas mainAtlas;
	private static TextureAtlas uiAtlas;
	private static TextureAtlas patientAtlas;
	private static TextureAtlas susliks;
	private static TextureAtlas dialogAtlas;
	private static TextureAtlas dialogBaseAtlas;
	private static TextureAtlas dialogContentAtlas;
	private static TextureAtlas successAtlas;
	private static TextureAtlas rebg1;
	/**
	 * Animations are built lazily from sus0.txt regions and cached; unloadPatient and dispose drop
	 * them along with the atlas they point into.
	 */
	private static Animation blueSusUp;
	private static Animation brownSusUp;
	private static Animation blueSusDown;
	private static Animation bronwSusDown;
	private static Animation bomb;

	/**
	 * Loaded by init (cyanFont on first getCyanFont) outside the AssetManager, so manager.clear
	 * does not release them and dispose frees each one itself.
	 */
	private static BitmapFont dialogFont;
	private static BitmapFont successFont;
	private static BitmapFont sureFont;
	private static BitmapFont cyanFont;

	/**
	 * Count of assets the manager has finished loading, usable as a progress value.
	 */
	public static int getInt() {
		return manager.getLoadedAssets();
	}

	public static void init() {
		// Only queues the two public packs; later update calls load them, such as the blocking
		// loops in the getters or finishLoad.
		manager = new AssetManager();
		manager.load("data/res/public.pack", TextureAtlas.class);
		manager.load("data/res/publicpersis.pack", TextureAtlas.class);
		// Empty names rather than null, so equals and path building in loadStage and unloadPatient
		// work before any stage has been loaded.
		recentGamePackName = "";
		recentDialogPackName = "";
		recentDialogPaitentId = "";

		// Fonts are read synchronously; the linear filter smooths the glyph textures when they are
		// scaled.
		dialogFont = new BitmapFont(Gdx.files.internal("data/dialog.fnt"),
				false);
		dialogFont.getRegion().getTexture()
				.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		successFont = new BitmapFont(Gdx.files.internal("data/success.fnt"),
				false);
		successFont.getRegion().getTexture()
				.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		sureFont = new BitmapFont(Gdx.files.internal("data/sure.fnt"),
				false);
		sureFont.getRegion().getTexture()
				.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		// glyphs is a sparse table of pages, so null pages and null entries are skipped; each
		// glyph's advance is cut by 4 and its yoffset raised by 2, which tightens the spacing.
		BitmapFont.Glyph[][] sureGlyph = sureFont.getData().glyphs;
		for (int i = 0; i < sureGlyph.length; i++) {
			if (sureGlyph[i] != null) {
				for (int j = 0; j < sureGlyph[i].length; j++) {
					if (sureGlyph[i][j] != null) {
						sureGlyph[i][j].xadvance -= 4;
						sureGlyph[i][j].yoffset += 2;
					}

				}
			}
		}
		
		// Space (code 32) is replaced after the loop, so its advance of 15 is final and not
		// reduced by 4.
		BitmapFont.Glyph space = new BitmapFont.Glyph();
		space.xadvance = 15;
		sureFont.getData().setGlyph(32, space);

		BitmapFont.Glyph[][] glyph = successFont.getData().glyphs;
		for (int i = 0; i < glyph.length; i++) {
			if (glyph[i] != null) {
				for (int j = 0; j < glyph[i].length; j++) {
					if (glyph[i][j] != null) {
						glyph[i][j].xadvance -= 4;
						glyph[i][j].yoffset += 2;
					}

				}
			}
		}

		// Assigned after the shared +2 shift, so -33 replaces the period's offset rather than
		// adding to it.
		successFont.getData().getGlyph('.').yoffset = -33;
		// The success font's space gets an advance of 7, also set after the loop so the loop does
		// not shift it.
		BitmapFont.Glyph blank = new BitmapFont.Glyph();
		blank.xadvance = 7;
		successFont.getData().setGlyph(32, blank);

	}

	public static void loadMain() {
		// Skips queuing when the atlas is already cached or loaded, so repeated calls do not queue
		// main.pack twice.
		if (mainAtlas == null && !manager.isLoaded("data/res/main.pack")) {
			manager.load("data/res/main.pack", TextureAtlas.class);
		}
		// Sounds for the main screen are queued on every call, whatever the atlas guard decided.
		SoundResource.loadMain();
	}

	public static void unloadMain() {
		if (manager.isLoaded("data/res/main.pack")) {
			manager.unload("data/res/main.pack");
		}
		// Clearing the cache makes getMainRegion fetch again after a later loadMain.
		mainAtlas = null;

	}

	public static void loadHelp() {
		// Queues help.pack whenever getHelpRegion has not yet fetched the atlas.
		if (helpAtlas == null) {
			manager.load("data/res/help.pack", TextureAtlas.class);
		}

	}

	public static void unloadHelp() {
		// Does nothing unless getHelpRegion has fetched the atlas; otherwise the atlas is
		// disposed, then unloaded from the manager, then the cache is cleared.
		if (helpAtlas != null) {
			helpAtlas.dispose();
			manager.unload("data/res/help.pack");
			helpAtlas = null;
		}

	}

	public static void unloadPatient() {
		// Releases what loadStage, loadRebg1 and loadSus queued; each unload is guarded by
		// isLoaded, so calling this with nothing loaded does nothing to the manager.
		if (manager.isLoaded("data/res/" + recentGamePackName)) {
			manager.unload("data/res/" + recentGamePackName);
		}
		if (manager.isLoaded("data/res/ui.pack")) {
			manager.unload("data/res/ui.pack");
		}

		if (manager.isLoaded("data/res/re-b1.pack")) {
			manager.unload("data/res/re-b1.pack");
		}
		
		// The sound name is the pack name from index 4 up to the first dot, as in loadStage; for
		// example "abcd12.pack" gives "12". This step is skipped when no stage is set.
		if(!recentGamePackName.equals("")){
			SoundResource.unloadGame(recentGamePackName
					.substring(4, recentGamePackName.indexOf(".")));
		}
	
		if (manager.isLoaded("data/res/swf.txt")) {
			manager.unload("data/res/swf.txt");
		}
		if(manager.isLoaded("data/res/sus0.txt")){
			manager.unload("data/res/sus0.txt");
		}
		recentGamePackName = "";
		// The animations hold regions from sus0.txt, so they are dropped with it; the getters
		// rebuild them after loadSus.
		susliks = null;
		bomb = null;
		bronwSusDown = null;
		brownSusUp = null;
		blueSusDown = null;
		blueSusUp = null;
		
		patientAtlas = null;
		uiAtlas = null;
		rebg1 = null;

	}

	public static void loadSuccess() {
		if (!manager.isLoaded("data/res/success.pack")) {
			manager.load("data/res/success.pack", TextureAtlas.class);
		}

	}

	public static void unloadSuccess() {
		if (manager.isLoaded("data/res/success.pack")) {
			manager.unload("data/res/success.pack");
		}
		// Cleared so getSuccessRegion fetches again after the next loadSuccess.
		successAtlas = null;

	}

	public static void loadSus() {
		// Queues the atlas that the four sus animations and getBomb read their frames from.
		if (!manager.isLoaded("data/res/sus0.txt")) {
			manager.load("data/res/sus0.txt",TextureAtlas.class);
		}
	}

	public static void loadHome() {
		if (!manager.isLoaded("data/res/home.pack")) {
			manager.load("data/res/home.pack", TextureAtlas.class);
		}
	}

	public static void unloadHome() {
		if (manager.isLoaded("data/res/home.pack")) {
			manager.unload("data/res/home.pack");
		}
		homeAtlas = null;

	}

	public static TextureAtlas.AtlasRegion getSuccessRegion(String region) {
		// Blocks the calling thread until every queued asset, not only success.pack, has loaded;
		// manager.get throws if success.pack was never queued, and findRegion returns null for an
		// unknown name.
		while (!manager.update()) {
		}
		if (successAtlas == null) {
			successAtlas = manager.get("data/res/success.pack",
					TextureAtlas.class);
		}
		return successAtlas.findRegion(region);
	}

	public static void loadStage(String gamePackName) {
		// A new pack clears the cached atlas so getGameRegion fetches the new one; the previous
		// pack is unloaded here.
		if (!recentGamePackName.equals(gamePackName)) {
			// Only reached when the pack changes, so a repeat call with the same name keeps the
			// current atlas and its cache.
			if (manager.isLoaded("data/res/" + recentGamePackName)) {
				manager.unload("data/res/" + recentGamePackName);
			}
			patientAtlas = null;
			recentGamePackName = gamePackName;
			if (!manager.isLoaded("data/res/" + gamePackName)) {
				manager.load("data/res/" + gamePackName, TextureAtlas.class);
			}
		}
		// ui.pack is queued on every call; getUIRegion reads it as its third source.
		if (!manager.isLoaded("data/res/ui.pack")) {
			manager.load("data/res/ui.pack", TextureAtlas.class);
		}
		// Sound loading runs on each call, even for the same pack; the name needs a dot with at
		// least four characters before it, or substring throws.
		SoundResource.loadGame(gamePackName.substring(4,
				gamePackName.indexOf(".")));
	}

	public static void loadRebg1() {
		if (!manager.isLoaded("data/res/re-b1.pack")) {
			manager.load("data/res/re-b1.pack", TextureAtlas.class);
		}
	}

	public static void loadDialog(Patient patient) {
		// Scene packs group patients nine to a scene: with integer ids, 1 to 9 map to 1 and 10 to
		// 18 map to 2, as in (10 - 1) / 9 + 1 = 2.
		recentDialogPackName = (patient.getId() - 1) / 9 + 1 + "";
		recentDialogPaitentId = patient.getId() + "";
		// All three packs are queued without isLoaded checks; when switching patients,
		// unloadDialog must run first, because the fields set above are overwritten and the old
		// paths would be lost.
		manager.load("data/res/dialog/dialogscene" + recentDialogPackName
				+ ".pack", TextureAtlas.class);
		manager.load("data/res/dialog/dialogbase.pack", TextureAtlas.class);
		manager.load("data/res/dialog/dialog" + recentDialogPaitentId + ".pack",
				TextureAtlas.class);
	}

	public static void unloadDialog() {
		if (manager.isLoaded("data/res/dialog/dialogscene"
				+ recentDialogPackName + ".pack")) {
			manager.unload("data/res/dialog/dialogscene" + recentDialogPackName
					+ ".pack");
		}
		if (manager.isLoaded("data/res/dialog/dialogbase.pack")) {
			manager.unload("data/res/dialog/dialogbase.pack");
		}
		if (manager.isLoaded("data/res/dialog/dialog" + recentDialogPaitentId
				+ ".pack")) {
			manager.unload("data/res/dialog/dialog" + recentDialogPaitentId
					+ ".pack");
		}

		// Cache reset so getDialogRegion fetches the packs named by the next loadDialog.
		dialogBaseAtlas = null;
		dialogContentAtlas = null;
		dialogAtlas = null;
	}

	public static TextureAtlas.AtlasRegion getDialogRegion(String region) {
		// Needs loadDialog first; all three atlases are fetched on the first call, even when the
		// region is in the first one.
		while (!manager.update()) {
		}
		if (dialogAtlas == null) {
			dialogAtlas = manager
					.get("data/res/dialog/dialogscene" + recentDialogPackName
							+ ".pack", TextureAtlas.class);
		}
		if (dialogBaseAtlas == null) {
			dialogBaseAtlas = manager.get("data/res/dialog/dialogbase.pack",
					TextureAtlas.class);
		}

		if (dialogContentAtlas == null) {
			dialogContentAtlas = manager.get("data/res/dialog/dialog"
					+ recentDialogPaitentId + ".pack", TextureAtlas.class);
		}
		// Lookup order is scene, then base, then the patient pack; a name found in none of them
		// yields null from the patient pack.
		if (dialogAtlas.findRegion(region) != null) {
			return dialogAtlas.findRegion(region);

		} else if (dialogBaseAtlas.findRegion(region) != null) {
			return dialogBaseAtlas.findRegion(region);
		} else {
			return dialogContentAtlas.findRegion(region);
		}
	}

	public static TextureAtlas.AtlasRegion getMainRegion(String region) {
		while (!manager.update()) {
		}
		if (mainAtlas == null) {
			mainAtlas = manager.get("data/res/main.pack", TextureAtlas.class);
		}
		return mainAtlas.findRegion(region);
	}

	public static TextureAtlas.AtlasRegion getUIRegion(String region) {
		while (!manager.update()) {
		}
		// public.pack and publicpersis.pack are queued by init, so these gets succeed whenever
		// init has run.
		if (publicAtlas == null) {
			publicAtlas = manager.get("data/res/public.pack", TextureAtlas.class);
		}
		if (publicPersisAtlas == null) {
			publicPersisAtlas = manager.get("data/res/publicpersis.pack",
					TextureAtlas.class);
		}
		// Searches public, then publicpersis, then ui.pack; ui.pack is read only once it has
		// loaded, so before loadStage a name found only there returns null.
		TextureAtlas.AtlasRegion r = publicAtlas.findRegion(region);
		if (r == null) {
			r = publicPersisAtlas.findRegion(region);
			if (r == null) {
				if (uiAtlas == null
						&& manager.isLoaded("data/res/ui.pack")) {
					uiAtlas = manager.get("data/res/ui.pack", TextureAtlas.class);
				}
				if(uiAtlas == null){
					return r;
				}
				return uiAtlas.findRegion(region);
			}
		}
		return r;
	}

	public static NinePatch getNinePatch(String key) {
		while (!manager.update()) {
		}
		// Nine-patches come only from publicpersis.pack.
		if (publicPersisAtlas == null) {
			publicPersisAtlas = manager.get("data/res/publicpersis.pack",
					TextureAtlas.class);
		}
		return publicPersisAtlas.createPatch(key);
	}

	public static TextureAtlas.AtlasRegion getHomeRegion(String region) {
		while (!manager.update()) {
		}
		if (homeAtlas == null) {
			homeAtlas = manager.get("data/res/home.pack", TextureAtlas.class);
		}
		return homeAtlas.findRegion(region);
	}

	public static TextureAtlas.AtlasRegion getHelpRegion(String region) {
		while (!manager.update()) {
		}
		if (helpAtlas == null) {
			helpAtlas = manager.get("data/res/help.pack", TextureAtlas.class);
		}
		return helpAtlas.findRegion(region);
	}

	public static TextureAtlas.AtlasRegion getGameRegion(String region) {
		while (!manager.update()) {
		}
		// The stage pack is fetched before the name check, so loadStage must have run even when
		// asking for rebg1.
		if (patientAtlas == null) {
			patientAtlas = manager.get("data/res/" + recentGamePackName,
					TextureAtlas.class);
		}
		// The name rebg1 is served from re-b1.pack, which loadRebg1 must have queued.
		if (region.equals("rebg1")) {
			if (rebg1 == null) {
				rebg1 = manager.get("data/res/re-b1.pack", TextureAtlas.class);
			}
			return rebg1.findRegion(region);
		}
		return patientAtlas.findRegion(region);
	}

	public static TextureAtlas getUiAtlas() {
		while (!manager.update()) {
		}
		// Returns the publicpersis atlas itself, the second source that getUIRegion searches.
		if (publicPersisAtlas == null) {
			publicPersisAtlas = manager.get("data/res/publicpersis.pack",
					TextureAtlas.class);
		}
		return publicPersisAtlas;
	}

	public static Animation getBlueSusUp() {
		while (!manager.update()) {
		}
		if (blueSusUp == null) {
			// This getter fetches the atlas without a null check, so it assigns susliks each time
			// it builds the animation.
			susliks = manager.get("data/res/sus0.txt",
					TextureAtlas.class);
			// Frames are regions 1/0000 through 1/0014, zero-padded by %04d; at 0.02 s each, one
			// pass takes 0.3 s, and a missing region leaves a null frame.
			TextureAtlas.AtlasRegion[] frames = new AtlasRegion[15];
			for (int i = 0; i < 15; i++) {
				frames[i] = susliks.findRegion("1/"
						+ String.format("%04d", i));
			}
			blueSusUp = new Animation(0.02f, frames);
		}
		return blueSusUp;
	}

	public static Animation getBrwonSusUp() {
		while (!manager.update()) {
		}
		if (brownSusUp == null) {
			if (susliks == null) {
				susliks = manager.get("data/res/sus0.txt",
						TextureAtlas.class);
			}
			TextureAtlas.AtlasRegion[] frames = new AtlasRegion[15];
			for (int i = 0; i < 15; i++) {
				// Same as getBlueSusUp, but the frames come from regions under 2/.
				frames[i] = susliks.findRegion("2/"
						+ String.format("%04d", i));
			}
			brownSusUp = new Animation(0.02f, frames);
		}
		return brownSusUp;
	}

	public static Animation getBlueSusDwon() {
		while (!manager.update()) {
		}
		if (blueSusDown == null) {
			if (susliks == null) {
				susliks = manager.get("data/res/sus0.txt",
						TextureAtlas.class);
			}
			TextureAtlas.AtlasRegion[] frames = new AtlasRegion[15];
			for (int i = 0; i < 15; i++) {
				frames[i] = susliks.findRegion("1/"
						+ String.format("%04d", i));
			}
			blueSusDown = new Animation(0.02f, frames);
			// Same frames as getBlueSusUp; only play mode 1 differs.
			blueSusDown.setPlayMode(1);
		}
		return blueSusDown;
	}

	public static Animation getBrownSusDwon() {
		while (!manager.update()) {
		}
		if (bronwSusDown == null) {
			if (susliks == null) {
				susliks = manager.get("data/res/sus0.txt",
						TextureAtlas.class);
			}
			TextureAtlas.AtlasRegion[] frames = new AtlasRegion[15];
			for (int i = 0; i < 15; i++) {
				frames[i] = susliks.findRegion("2/"
						+ String.format("%04d", i));
			}
			bronwSusDown = new Animation(0.02f, frames);
			bronwSusDown.setPlayMode(1);
		}
		return bronwSusDown;
	}

	public static Animation getBomb() {
		while (!manager.update()) {
		}
		if (bomb == null) {
			// Uses a local reference, so susliks is left as it was; ten frames from 5/0000 to
			// 5/0009 at 0.04 s give 0.4 s per pass.
			TextureAtlas atlas = manager.get("data/res/sus0.txt",
					TextureAtlas.class);
			TextureAtlas.AtlasRegion[] frames = new AtlasRegion[10];
			for (int i = 0; i < 10; i++) {
				frames[i] = atlas.findRegion("5/" + String.format("%04d", i));
			}
			bomb = new Animation(0.04f, frames);
		}
		return bomb;
	}

	/**
	 * Result is the shared LineUtil.tmp3, overwritten by the next call; copy it before keeping it.
	 * Either region null gives (0, 0).
	 */
	public static Vector2 getAnimationOffset(AtlasRegion start,
			AtlasRegion end, boolean flip) {
		Vector2 offset = LineUtil.tmp3;
		if (start == null || end == null) {
			offset.set(0, 0);
		} else {
			// y is the gap above the packed image in end minus the gap in start: end 100-(5+70)=25
			// and start 100-(10+80)=10, so y = 15.
			offset.y = end.originalHeight - (end.offsetY + end.packedHeight)
					- (start.originalHeight - (start.offsetY + start.packedHeight));
			if (!flip) {
				// Unflipped, x is the difference between the left gaps.
				offset.x = end.offsetX - start.offsetX;
			} else {
				// Flipped, the right gap becomes the left one, so x compares right gaps:
				// originalWidth 50, offsetX 4 and packedWidth 40 give a gap of 6.
				offset.x = end.originalWidth - (end.offsetX + end.packedWidth);
				offset.x -= start.originalWidth - (start.offsetX+start.packedWidth);
			}
		}
		return offset;
	}

	public static boolean finishLoad() {
		// Runs one loading step and returns true once the queue is empty, for polling from a
		// loading screen.
		return manager.update();
	}

	public static BitmapFont getDialogFont() {
		return dialogFont;
	}
	
	public static BitmapFont getSuccessFont(){
		return successFont;
	}
	
	public static BitmapFont getSureFont(){
		return sureFont;
	}

	/**
	 * Made on first use and shared by every bomb block, so each one does not load a font of its
	 * own. dispose() frees it.
	 */
	public static BitmapFont getCyanFont(){
		if (cyanFont == null) {
			cyanFont = new BitmapFont(Gdx.files.internal("data/cyan.fnt"), false);
			cyanFont.getRegion().getTexture()
					.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
		return cyanFont;
	}

	public static void dispose() {
		if (manager != null) {
			// clear unloads every managed asset, which is why the cached atlases and the
			// animations built from them are nulled below.
			manager.clear();
		}
		recentDialogPaitentId = "";
		recentGamePackName = "";
		recentDialogPackName = "";
		homeAtlas = null;
		susliks = null;
		mainAtlas = null;
		rebg1 = null;
		uiAtlas = null;
		patientAtlas = null;
		dialogAtlas = null;
		dialogBaseAtlas = null;
		dialogContentAtlas = null;
		successAtlas = null;
		publicPersisAtlas = null;
		publicAtlas = null;
		helpAtlas= null;
		// After this, init must run again before any method that uses the manager.
		manager =null;
		patientAtlas = null;
		// The fonts are outside the manager, so each is disposed here explicitly.
		if (dialogFont != null) {
			dialogFont.dispose();
		}
		if (successFont != null) {
			successFont.dispose();
		}
		if (sureFont != null) {
			sureFont.dispose();
		}
		if (cyanFont != null) {
			cyanFont.dispose();
		}
		dialogFont = null;
		successFont = null;
		sureFont = null;
		cyanFont = null;
		blueSusDown = null;
		blueSusUp = null;
		bronwSusDown = null;
		brownSusUp = null;
		bomb = null;
		SoundResource.dispose();
	}

}
