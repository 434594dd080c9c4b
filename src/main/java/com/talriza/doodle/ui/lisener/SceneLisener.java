/*
 * Turns touches on a surgery scene into the effect of the currently selected tool
 * (Comman.recentItem): touchDown starts the tool, touchDragged applies it along the stroke, and
 * touchUp stops sounds and clears the per-stroke flags. Drags give touch focus to blocks, bonds,
 * hidden wounds and the scene's Special that the finger passes over, so their own listeners
 * receive the rest of that pointer's events. The needUp flag makes the listener ignore input until
 * the next touchUp clears it. In two-finger mode (secondPointer) the tool strokes come from
 * pointer 1, and pointer 0 drags are ignored.
 */
package com.talriza.doodle.ui.lisener;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.screen.GameScreen;
import com.talriza.doodle.ui.action.ShockScreenAction;
import com.talriza.doodle.ui.block.Block;
import com.talriza.doodle.ui.block.Cuttable;
import com.talriza.doodle.ui.block.HideWoundBlock;
import com.talriza.doodle.ui.block.Injectable;
import com.talriza.doodle.ui.block.Patch;
import com.talriza.doodle.ui.block.Scald;
import com.talriza.doodle.ui.bond.Bond;
import com.talriza.doodle.ui.other.BuffEffect;
import com.talriza.doodle.ui.other.HatThrow;
import com.talriza.doodle.ui.scene.Scene;
import com.talriza.doodle.ui.spe.Special;
import com.talriza.doodle.ui.spe.gamble.Gamble;
import com.talriza.doodle.ui.study.Study;

import java.util.Random;

public class SceneLisener extends InputListener {
    /*正在做手术的scene*/
    private Scene scene;
    /**
     * True from a cleaner touchDown until touchUp; exposed through isCanCollect.
     */
    private boolean canCollect;
    /**
     * Position of the last particle spawn or touchDown, used to space particles; pointer 0 stores
     * scene-parent coordinates, pointer 1 scene-local ones.
     */
    private float lastX, lastY;
    /**
     * While true, all touch handling is skipped; touchUp resets it, so it swallows exactly one
     * gesture.
     */
    private boolean needUp;
    /**
     * Event time in nanoseconds of the previous pointer 0 touchDown; starting at -1 fails the
     * lastTime > 0 test, so the first tap can never count as a double tap.
     */
    private long lastTime = -1;
    /*音效播放计时*/
    private float soundTime = 0;
    /*两指哪个模式-即该指头是拿着工具的，如果为false，也可以拖动*/
    private boolean secondPointer = false;
    private Random random;

    /*酒精棉/打火机粒子间隔距离*/
    private float fireBe = 24;
    private float lotionBe = 12;
    /**
     * Shared scratch vector; every hit test overwrites it, so its value is only valid right after
     * a parentToLocalCoordinates call.
     */
    Vector2 point = new Vector2();

    public SceneLisener(Scene scene) {
        this.random = new Random();
        this.scene = scene;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Pointers other than 0 are rejected unless two-finger mode is on; returning false means
        // this listener gets no drag or up events for that pointer.
        if (pointer != 0 && !secondPointer) {
            return false;
        }
        scene.getScreen().getTip().judge();
        if (needUp || scene.finish || !scene.getScreen().isWindowShow()) {
            return false;
        }
//      快速连续点击时显示道具栏
        if (pointer == 0 && Gdx.input.getCurrentEventTime() - lastTime < 200000000 && Comman.recentItem != ItemEnum.needle && Comman.recentItem != ItemEnum.electric && Comman.recentItem != ItemEnum.stick && lastTime > 0) {
            scene.getScreen().itemBar();
        } else if (pointer == 0) {
            scene.getScreen().hideItemBar();
            lastTime = 0;
        }
        lastTime = Gdx.input.getCurrentEventTime();

        // The first finger's drags measure from the scene's parent coordinates, the second's from
        // scene-local ones.
        lastX = pointer == 0 ? scene.getX() + x : x;
        lastY = pointer == 0 ? scene.getY() + y : y;
        switch (Comman.recentItem) {
            case cleaner:
                SoundResource.playCleaner();
                canCollect = true;
                break;
            case scissors:
                scene.getScreen().getBlade().clear();
                scene.getScreen().getBlade().addMp(scene.getX() + x, scene.getY() + y);
                addFocusIfHit(scene.getSpe(), pointer, x, y);
                break;
            case lotion:
                SoundResource.playLotion();
                break;
            case light:
                SoundResource.playFire();
                scene.getScreen().getLightEffect().move(x, y + scene.getY());
                break;
            case hand: {
                if (pointer != 0) {
                    return false;
                }
                // Tracks the smallest distance from the touch to the centre of any detectable
                // block; with no direct hit, a touch within 20 units of a centre still shows the
                // reaction, e.g. a 100x60 block touched at local (55,33) is sqrt(25+9)≈5.8 from
                // (50,30).
                float min = 999;
//                这层循环为了判断手是否提到太远
                for (Block b : scene.getBlockList()) {
                    if (!b.isNeedDetect()) {
                        continue;
                    }
                    // Blocks cut by scissors have needDetect false and are skipped above, so they
                    // never trigger the reaction.
                    b.parentToLocalCoordinates(point.set(x, y));
                    if (b.hit(point.x, point.y, true) != null) {
                        scene.getScreen().showOch(x, y);
                        return true;
                    }
                    min = (float) Math.min(min, Math.sqrt(Math.pow((Math.abs(point.x - b.getWidth() / 2)), 2) + Math.pow((Math.abs(point.y - b.getHeight() / 2)), 2)));
                }
                if (min <= 20) {
                    scene.getScreen().showOch(x, y);
                }
            }
            break;
            case needle: {
                scene.getScreen().changeToNeedleScene(x, y + scene.getY());
                Injectable.inj = false;
                break;
            }
            case electric:
                // The electric effect needs the ui atlas, so the zap is ignored until the asset
                // manager has loaded it.
                if (!Resource.manager.isLoaded("data/res/ui.pack"))
                    break;
                scene.showLightEffect(scene.getX() + x + 25, scene.getY() + y - 10);
                Special sp = scene.getSpe();
                SoundResource.playElectric();
                if (sp instanceof Gamble) {
                    ((Gamble) sp).click(pointer, x, y);
                }
                // handleElectric is cleared on touchUp, so unless other code sets it, every tap
                // adds a scald mark.
                if (!Comman.handleElectric) {
                    Scald s = new Scald(scene, x, y);
//                    显示在第一个bond之后
                    if (scene.getBondList().size() > 0) {
                        scene.addActorAfter(scene.getBondList().get(0), s);
                    } else if (scene.getSpe() != null) {
                        if (scene.getSpe().isBeforeOrAfter()) {
                            scene.addActorBefore(scene.getSpe(), s);
                        } else {
                            scene.addActorAfter(scene.getSpe(), s);
                        }
                    } else {
                        scene.addActorAt(0, s);
                    }
                    scene.getBlockList().add(s);
                    s.addAction(Actions.fadeIn(0.25f));
                    // Zaps alternate: the first saves the HP and sets it to 0 with binsi set; the
                    // next clears binsi and restores min(10 * electricLevel, saved HP), e.g. level
                    // 3 with 70 saved HP gives 30.
                    if (!scene.getScreen().getPatient().isBinsi()) {
                        scene.showWrongEffect(x, y);
                        scene.getScreen().getPatient().setPreEletricHp(scene.getScreen().getPatient().getHp());
                        scene.getScreen().getPatient().setHp(0);
                        scene.getScreen().getPatient().setBinsi(true);
                    } else {
                        scene.getScreen().getPatient().setBinsi(false);
                        scene.getScreen().getPatient().setHp(Math.min(10 * Comman.electricLevel, scene.getScreen().getPatient().getPreEletricHp()));
                    }
                    scene.getScreen().handleStudy(0, 0, Study.ELECTRIC);
                }
                break;
            case stick:
                // With no handleStick set, the stick hits the patient and also shakes the screen;
                // the sound, shake and effect play either way.
                if (!Comman.handleStick) {
                    scene.getScreen().stickHit(x, y);
                }
                SoundResource.playStick();
                scene.addAction(new ShockScreenAction());
                scene.getScreen().getStickEffect().show(x, y + scene.getY());
        }
        return true;
    }

    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {
        if (needUp || scene.finish || !scene.getScreen().isWindowShow()) {
            return;
        }
        // Two-finger strokes use scene-local coordinates throughout, matching how touchDown stores
        // lastX/lastY for pointer 1.
        if (pointer == 1 && secondPointer) {
            switch (Comman.recentItem) {
                case light:
                    scene.getScreen().getLightEffect().move(x, scene.getY() + y);
                    if (Math.abs(x - lastX) > fireBe || Math.abs(y - lastY) > fireBe) {
                        generateFireParticle(x, y);
                    }
                    for (Block b : scene.getBlockList()) {
                        addFocusIfHit(b, pointer, x, y);
                    }
                    for(Bond b : scene.getBondList()){
                        addFocusIfHit(b, pointer, x, y);
                    }
                    addFocusIfHit(scene.getSpe(), pointer, x, y);
                    // soundTime adds frame deltas only while dragging; after each play it drops by
                    // 2, so from about 0.15 it reaches -1.85 and the fire sound repeats only after
                    // roughly two more seconds of dragging.
                    if (soundTime > 0.15f) {
                        soundTime -= 2;
                        SoundResource.playFire();
                    }
                    soundTime += Gdx.graphics.getDeltaTime();
                    break;
                case lotion:
                    if (Math.abs(x - lastX) > lotionBe || Math.abs(y - lastY) > lotionBe) {
                        generateLotionParticle(x, y);
                    }
                    for (Block b : scene.getBlockList()) {
                        addFocusIfHit(b, pointer, x, y);
                    }
                    for(Bond b : scene.getBondList()){
                        addFocusIfHit(b, pointer, x, y);
                    }
                    addFocusIfHit(scene.getSpe(), pointer, x, y);
                    break;
            }
        }

        // Pointer 1 drags always return here once handled above; pointer 0 drags are ignored in
        // two-finger mode.
        if (needUp || pointer != 0 || secondPointer) {
            return;
        }
        switch (Comman.recentItem) {
            case hand:
                for (Block b : scene.getBlockList()) {
                    // The hand never takes focus on Patch or HatThrow blocks while dragging.
                    if ((b instanceof Patch) || (b instanceof HatThrow)) {
                        continue;
                    }
                    addFocusIfHit(b, pointer, x, y);
                }
                break;
            case cleaner:
                for (Block b : scene.getBlockList()) {
                    addFocusIfHit(b, pointer, x, y);
                }
                break;
            case scissors:
                scene.getScreen().getBlade().addMp(scene.getX() + x, scene.getY() + y);
                for (Block b : scene.getBlockList()) {
                    // Any block the blade passes over stops being detectable, which removes it
                    // from the hand's proximity check in touchDown.
                    b.parentToLocalCoordinates(point.set(x, y));
                    if (b.hit(point.x, point.y, true) != null && b.isNeedDetect()) {
                        b.setNeedDetect(false);
                    }
                }
                if (Comman.handleScissors) {
                    // Only while handleScissors is set, each drag event has a chance to heal:
                    // level 2 has 1 in 15 for 4 HP and time, level 3 has 1 in 10 for 6; other
                    // levels never heal here.
                    if (Comman.scissorLevel == 2 && random.nextInt(15) == 0) {
                        scene.getScreen().getPatient().healHp(4);
                        scene.getScreen().getPatient().healTime(4);
                        scene.getScreen().getOutStage().addActor(new BuffEffect(x, y, 1));
                    } else if (Comman.scissorLevel == 3 && random.nextInt(10) == 0) {
                        scene.getScreen().getPatient().healHp(6);
                        scene.getScreen().getPatient().healTime(6);
                        scene.getScreen().getOutStage().addActor(new BuffEffect(x, y, 1));
                    }
                }
                for (HideWoundBlock hideWound : scene.getHideWounds()) {
                    addFocusIfHit(hideWound, pointer, x, y);
                }
                for (Block b : scene.getBlockList()) {
                    addFocusIfHit(b, pointer, x, y);
                }
                addFocusIfHit(scene.getSpe(), pointer, x, y);
                // After the first play soundTime drops to about -1.15, so the scissor sound
                // repeats about every 1.15 s of dragging; the first drag of a stroke, starting
                // from 0, stays silent.
                if (soundTime > 0) {
                    soundTime -= 1.15f;
                    SoundResource.playScrissor();
                }
                soundTime += Gdx.graphics.getDeltaTime();
                break;
            case lotion:
                // Pointer 0 positions in lastX/lastY are scene-parent coordinates, so the local
                // drag point is offset by the scene position before comparing and spawning.
                if (Math.abs((scene.getX() + x) - lastX) > lotionBe || Math.abs((scene.getY() + y) - lastY) > lotionBe) {
                    generateLotionParticle(scene.getX() + x, scene.getY() + y);
                }
                for (Block b : scene.getBlockList()) {
                    addFocusIfHit(b, pointer, x, y);
                }
                for(Bond b : scene.getBondList()){
                    addFocusIfHit(b, pointer, x, y);
                }
                addFocusIfHit(scene.getSpe(), pointer, x, y);
                break;
            case light:
                scene.getScreen().getLightEffect().move(x, scene.getY() + y);
                if (Math.abs((scene.getX() + x) - lastX) > fireBe || Math.abs((scene.getY() + y) - lastY) > fireBe) {
                    generateFireParticle(scene.getX() + x, scene.getY() + y);
                }
                for (Block b : scene.getBlockList()) {
                    addFocusIfHit(b, pointer, x, y);
                }
                for(Bond b : scene.getBondList()){
                    addFocusIfHit(b, pointer, x, y);
                }
                addFocusIfHit(scene.getSpe(), pointer, x, y);
                if (soundTime > 0.15f) {
                    soundTime -= 2;
                    SoundResource.playFire();
                }
                soundTime += Gdx.graphics.getDeltaTime();
                break;
            case knitting: {
//              缝针添加交点
                scene.getScreen().getKnittingPoints().add(new Vector2((scene.getX() + x) * Comman.SCALE_WIDTH, (scene.getY() + y) * Comman.SCALE_HEIGHT));
                for (Block b : scene.getBlockList()) {
                    addFocusIfHit(b, pointer, x, y);
                }
                addFocusIfHit(scene.getSpe(), pointer, x, y);
                break;
            }
        }
    }

    private void addFocusIfHit(Bond bond, int pointer, float x, float y) {
        // The containInStageFoucus flag keeps an actor from being given touch focus twice in one
        // stroke; only its first listener receives the forwarded events.
        if(bond.isContainInStageFoucus())
            return;
        bond.parentToLocalCoordinates(point.set(x, y));
        if (bond.hit(point.x, point.y, true) != null && scene.getStage() != null) {
            bond.setContainInStageFoucus(true);
            scene.getStage().addTouchFocus(bond.getListeners().first(), bond, scene, pointer, 0);
        }
    }

    private void addFocusIfHit(Special spe, int pointer, float x, float y) {
        if (spe == null || spe.isContainInStageFoucus()) {
            return;
        }
        spe.parentToLocalCoordinates(point.set(x, y));
        if (spe.hit(point.x, point.y, true) != null && scene.getStage() != null) {
            spe.setContainInStageFoucus(true);
            scene.getStage().addTouchFocus(spe.getListeners().first(), spe, scene, pointer, 0);
        }
    }

    private void addFocusIfHit(Block block, int pointer, float x, float y) {
        if (block == null || block.isContainInStageFoucus()) {
            return;
        }
        block.parentToLocalCoordinates(point.set(x, y));
        // While Cuttable.ing is true, no further Cuttable takes this branch; an unfinished
        // Cuttable that is hit sets the flag and gets focus, then the method returns.
        if (!Cuttable.ing && block instanceof Cuttable && !block.isFinish() && block.hit(point.x, point.y, true) != null) {
            block.setContainInStageFoucus(true);
            Cuttable.ing = true;
            scene.getStage().addTouchFocus(block.getListeners().first(), block, scene, pointer, 0);
            return;
        }
        // Blocks that skip the Cuttable branch, such as finished ones or any Cuttable while
        // Cuttable.ing is set, get focus the same way as other actors.
        if (block.hit(point.x, point.y, true) != null && scene.getStage() != null) {
            scene.getStage().addTouchFocus(block.getListeners().first(), block, scene, pointer, 0);
            block.setContainInStageFoucus(true);
        }
    }

    private void addFocusIfHit(HideWoundBlock block, int pointer, float x, float y) {
        if (block.isContainInStageFoucus())
            return;
        block.parentToLocalCoordinates(point.set(x, y));
        if (block.hit(point.x, point.y, true) != null && scene.getStage() != null) {
            block.setContainInStageFoucus(true);
            scene.getStage().addTouchFocus(block.getListeners().first(), block, scene, pointer, 0);
        }
    }

    /**
     * Only called once the finger has moved past fireBe from lastX/lastY, so the distance below is
     * never zero.
     */
    public void generateFireParticle(float x, float y) {
        ParticleEffectPool.PooledEffect e = GameScreen.particlePool.obtain();
        e.setPosition(x, y);
        scene.getScreen().fireParticleList.add(e);
        ParticleEmitter.ScaledNumericValue angle = e.getEmitters().get(0).getAngle();
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        // 弧度转角度
        float z = (float) Math.asin(deltaY / (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY)) * 57.295776F;
        if (deltaX < 0) {
            z = 180 - z;
        }
		// The first emitter sprays within ±45° of the stroke direction.
		angle.setHighMax(z + 45);
		angle.setHighMin(z - 45);
		angle.setLow(z);
        // Updating lastX/lastY here means spacing is measured from the previous particle, not the
        // previous drag event.
        lastX = x;
        lastY = y;

        // The fourth emitter always points up, spreading from 45° to 135°.
        ParticleEmitter.ScaledNumericValue angle2 = e.getEmitters().get(3).getAngle();
        angle2.setHighMax(135);
        angle2.setHighMin(45);
        angle2.setLow(90);
    }

    public void generateLotionParticle(float x, float y) {
        ParticleEffectPool pool = scene.getScreen().particlePool;
        ParticleEffectPool.PooledEffect e = pool.obtain();
        scene.getScreen().healParticleList.add(e);
		ParticleEmitter.ScaledNumericValue angle = e.getEmitters().get(4).getAngle();
        // Adds a random 0–14 offset to each axis and random angles of 0–359 to the fifth emitter,
        // so lotion particles scatter with no direction.
        e.setPosition(random.nextInt(15) + x, random.nextInt(15) + y);
        angle.setHighMax(random.nextInt(360));
        angle.setHighMin(random.nextInt(360));
        angle.setLow(random.nextInt(360));
        lastX = x;
        lastY = y;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // A touchUp that arrives while input is blocked only clears needUp, so the next gesture is
        // handled again.
        if (needUp || scene.finish || !scene.getScreen().isWindowShow()) {
            needUp = false;
            return;
        }
        needUp = false;
        // Per-stroke state is reset for every tool, including the handle flags and timers that
        // touchDragged reads.
        Comman.handleElectric = false;
        Comman.handleScissors = false;
        Comman.handleLight = false;
        Comman.handleStick = false;
        scene.setItemUseTime(0);
        scene.setItemBloodTime(0);
        soundTime = 0;
        switch (Comman.recentItem) {
            case cleaner:
                canCollect = false;
                SoundResource.stopCleaner();
                break;
            case light:
                SoundResource.stopFire();
                scene.getScreen().getLightEffect().up();
                break;
            case lotion:
                SoundResource.stopLotion();
                break;
            case knitting:
                scene.getScreen().getKnittingPoints().clear();
                break;
        }
    }

    public void setNeedUp(boolean needUp) {
        this.needUp = needUp;
    }

    public boolean isCanCollect() {
        return canCollect;
    }

    public boolean isNeedUp() {
        return needUp;
    }

    /**
     * Entering two-finger mode records the current tool as Comman.pointerItem; leaving it sets
     * that to none.
     */
    public void enableSecondPointer(boolean secondPointer) {
        this.secondPointer = secondPointer;
        if (secondPointer) {
            Comman.pointerItem = Comman.recentItem;
        } else {
            Comman.pointerItem = ItemEnum.none;
        }
    }

    public boolean isSecondPointer() {
        return secondPointer;
    }
}
