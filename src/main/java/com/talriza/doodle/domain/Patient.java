/*
 * Holds one patient's state for a run (hp, time left, time used, score) together with the Normal
 * and Hard settings and best records. A per-frame call to act(delta) counts timeLeft down, drains
 * hp at the current mode's damage rate unless binsi or stopHurt is set, and applies the timed
 * heal-hp and extend-time effects. reset() copies either the Normal or the Hard settings into the
 * live fields, depending on isNormal, so setNormal and the per-mode setters must run before it.
 * setHp clamps hp into [0, maxHp] and ignores every call while binsi is set. dispose() disposes
 * each scene in sceneList, so that list must be set first.
 */
package com.talriza.doodle.domain;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Disposable;
import com.talriza.doodle.ui.scene.Scene;

import java.util.List;

public class Patient implements Disposable {
    /**
     * 编号
     */
    private int id;
    /**
     * 姓名
     */
    private String patientName;
    /**
     * 描述
     */
    private String description;
    /**
     * 性别
     */
    private String gender;
    /**
     * 场景列表
     */
    private List<Scene> sceneList;
    /**
     * 头像
     */
    private TextureRegion patientTexture;
    /**
     * 立绘
     */
    private TextureRegion patientTextureAll;
    /**
     * 是否解锁
     */
    private boolean unlock;
    /**
     * 剩余时间
     */
    private float timeLeft = 55;
    /**
     * 分数
     */
    private int score;
    /**
     * 血量
     */
    private float hp = 90;
    /**
     * 最大血量
     */
    private float maxHp = 99;
    /**
     * 是否正常模式
     */
    private boolean isNormal = true;
    /**
     * 难度下的初始时间
     */
    private float initTime = 173;
    /**
     * 计时
     */
    private float timeUse = 0;
    /**
     * 每个关卡的最佳时间(秒)
     */
    private int bestTimeNormal = 9999;
    /**
     * 每个关卡的最佳分数
     */
    private int bestScoreNormal = -1;

    /**
     * These are the Hard-mode records. 9999 is the unset time that getBestUsedTime shows as
     * "????", and -1 starts the score below any score of zero or more.
     */
    private int bestTimeHard = 9999;
    private int bestScoreHard = -1;
    /**
     * 正常模式关卡
     */
    private int levelNormal;
    /**
     * 困难模式关卡
     */
    private int levelHard;
    /**
     * 正常模式初始血量
     */
    private float initHpNormal;
    /**
     * 困难模式初始血量
     */
    private float initHpHard;
    /**
     * 正常模式血量最大值
     */
    private float maxHpNormal;
    /**
     * 困难模式血量最大值
     */
    private float maxHpHard;
    /**
     * 正常模式血量衰减值
     */
    private float damageNormal;
    /**
     * 困难模式血量衰减值
     */
    private float damageHard;
    /**
     * 正常模式时间
     */
    private float timeNormal;
    /**
     * 困难模式时间
     */
    private float timeHard;
    /**
     * While binsi is true, act counts binsiTime instead of draining hp, and setHp ignores every
     * change. reset restores binsi from initBinsi.
     */
    private boolean binsi;
    private float binsiTime;


    /**
     * These are timed effects. act subtracts delta from each remaining time and clears the flag
     * once that time reaches zero, and the heal methods add to the remaining time rather than
     * replace it.
     */
    private boolean healTime;
    private float healTimeTimeLeft;
    private boolean healHp;
    private float healHpTimeLeft;

    /**
     * When true, act neither drains hp nor advances timeUse or binsiTime; reset and relive clear
     * it.
     */
    private boolean stopHurt;

    private float preEletricHp;
    private float constDamage;
    private boolean crazy;

    public int getId() {
        return id;
    }



    /**
     * Example: Normal mode, damageNormal 1, delta 0.5, hp 50 gives hp 49.5, or 49.35 when crazy
     * adds its extra 0.3 per second; an active healHp then adds 1.
     */
    public void act(float delta) {
        timeLeft -= delta;
        if (timeLeft < 0) {
            timeLeft = 0;
        }
        // There are three cases. With stopHurt set, nothing is counted, even if binsi is also set.
        // With neither flag set, timeUse advances and hp drains. With only binsi set, binsiTime
        // and timeUse advance.
        if (!binsi || stopHurt) {
            if (!stopHurt){
                timeUse += delta;
                if (!binsi){
                    // The drain goes through setHp, so it is clamped at zero and never pushes hp
                    // below it.
                    setHp(hp - (isNormal ? damageNormal : damageHard) * delta);
                    if (crazy){
                        setHp(hp - 0.3f * delta);
                    }
                }
            }

        } else {
            binsiTime += delta;
            timeUse += delta;
        }

        //补血
        if (healHp) {
            healHpTimeLeft -= delta;
            // The tick that crosses zero gives no heal. The leftover at or below zero remains, so
            // a later healHp adds to it.
            if (healHpTimeLeft <= 0) {
                healHp = false;
            } else {
                // Heals 2 hp per second, so the default 20 seconds gives up to 40 hp, minus drain
                // and capped at maxHp.
                setHp(hp + 2 * delta);
            }
        }
        //延时间
        if (healTime) {
            healTimeTimeLeft -= delta;
            if (healTimeTimeLeft <= 0) {
                healTime = false;
            } else {
                // Adds back 0.5 per second after timeLeft dropped by delta, so the countdown runs
                // at half speed; for example, 20 seconds of effect cost only 10 seconds of
                // timeLeft.
                setTimeLeft(timeLeft + 0.5f * delta);
            }
        }
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public List<Scene> getSceneList() {
        return sceneList;
    }

    public void setSceneList(List<Scene> sceneList) {
        this.sceneList = sceneList;
    }

    public TextureRegion getPatientTexture() {
        return patientTexture;
    }

    public void setPatientTexture(TextureRegion patientTexture) {
        this.patientTexture = patientTexture;
    }

    public TextureRegion getPatientTextureAll() {
        return patientTextureAll;
    }

    public void setPatientTextureAll(TextureRegion patientTextureAll) {
        this.patientTextureAll = patientTextureAll;
    }

    public boolean isUnlock() {
        return unlock;
    }

    public void setUnlock(boolean unlock) {
        this.unlock = unlock;
    }

    @Override
    public void dispose() {
        // sceneList must be non-null here, or the loop throws NullPointerException.
        for (Scene scene : sceneList) {
            scene.dispose();
        }
    }

    public float getTimeLeft() {
        return timeLeft;
    }

    public void setTimeLeft(float timeLeft) {
        this.timeLeft = timeLeft;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public float getHp() {
        return hp;
    }

    /**
     * Example with maxHp 99: setHp(120) stores 99 and setHp(-5) stores 0. While binsi is set, both
     * drain and heals are dropped.
     */
    public void setHp(float hp) {
        if (binsi) {
            return;
        }
        this.hp = hp;
        if (this.hp > maxHp) {
            this.hp = maxHp;
        }
        if (this.hp < 0) {
            this.hp = 0;
        }
    }

    /**
     * Only the run state is reset. The best records, crazy, constDamage and preEletricHp keep
     * their values.
     */
    public void reset() {
        if (isNormal) {
            hp = initHpNormal;
            maxHp = maxHpNormal;
            initTime = timeNormal;
            timeLeft = timeNormal;
        } else {
            hp = initHpHard;
            maxHp = maxHpHard;
            initTime = timeHard;
            timeLeft = timeHard;
        }
        timeUse = 0;
        score = 0;
        stopHurt = false;
        // binsi is assigned directly rather than through setBinsi, so binsiTime is zeroed
        // explicitly on the next line.
        binsi = initBinsi;
        binsiTime = 0;
        healHp = false;
        healHpTimeLeft = 0;
        healTime = false;
        healTimeTimeLeft = 0;
    }

    private boolean initBinsi;

    /**
     * Clearing binsi zeroes binsiTime, while setting it keeps any time already counted.
     */
    public void setBinsi(boolean binsi) {
        this.binsi = binsi;
        if (!binsi) {
            binsiTime = 0;
        }
    }

    public boolean isBinsi() {
        return binsi;
    }

    public float getBinsiTime() {
        return binsiTime;
    }

    /**
     * Adds 20 seconds to the remaining heal time, so two calls in a row give 40 seconds.
     */
    public void healHp() {
        healHp = true;
        healHpTimeLeft += 20;
    }
    public void healHp(float timeleft) {
        healHp = true;
        healHpTimeLeft += timeleft;
    }
    public void healTime() {
        healTime = true;
        healTimeTimeLeft += 20;
    }
    public void healTime(float timeleft) {
        healTime = true;
        healTimeTimeLeft += timeleft;
    }

    public boolean isHealHp() {
        return healHp;
    }

    public float getHealHpTimeLeft() {
        return healHpTimeLeft;
    }

    public boolean isHealTime() {
        return healTime;
    }

    public float getHealTimeTimeLeft() {
        return healTimeTimeLeft;
    }

    /**
     * The cast applies before the division. For timeUse 125.7, (int) gives 125; 125/60 = 2,
     * 125%60/10 = 0 and 125%10 = 5, giving "2:05". Minutes are not padded.
     */
    public String getUsedTime(){
        int minutes = (int)timeUse/60;
        int tens = (int)timeUse%60/10;
        int seconds = (int)timeUse%10;
        return minutes+":"+tens+""+seconds;
    }

    /**
     * The 9999 sentinel means no record yet. Otherwise the format matches getUsedTime, so 75 gives
     * "1:15".
     */
    public String getBestUsedTime() {
        if (isNormal){
            if (bestTimeNormal  == 9999){
                return "????";
            }
            int minutes = bestTimeNormal/60;
            int tens = bestTimeNormal%60/10;
            int seconds = bestTimeNormal%10;
            return minutes+":"+tens+""+seconds;
        }else{
            if (bestTimeHard == 9999){
                return "????";
            }
            int minutes = bestTimeHard/60;
            int tens = bestTimeHard%60/10;
            int seconds = bestTimeHard%10;
            return minutes+":"+tens+""+seconds;
        }

    }

    public float getInitTime() {
        return initTime;
    }

    public void setInitTime(float initTime) {
        this.initTime = initTime;
    }

    public boolean isNormal() {
        return isNormal;
    }

    public void setNormal(boolean normal) {
        isNormal = normal;
    }

    public void setInitHpNormal(float initHpNormal) {
        this.initHpNormal = initHpNormal;
    }

    public void setInitHpHard(float initHpHard) {
        this.initHpHard = initHpHard;
    }

    public void setMaxHpNormal(float maxHpNormal) {
        this.maxHpNormal = maxHpNormal;
    }

    public void setMaxHpHard(float maxHpHard) {
        this.maxHpHard = maxHpHard;
    }

    public void setDamageNormal(float damageNormal) {
        this.damageNormal = damageNormal;
    }

    public void setDamageHard(float damageHard) {
        this.damageHard = damageHard;
    }

    public void setTimeNormal(float timeNormal) {
        this.timeNormal = timeNormal;
    }

    public void setTimeHard(float timeHard) {
        this.timeHard = timeHard;
    }

    public int getLevelNormal() {
        return levelNormal;
    }

    public void setLevelNormal(int levelNormal) {
        this.levelNormal = levelNormal;
    }

    public int getLevelHard() {
        return levelHard;
    }

    public void setLevelHard(int levelHard) {
        this.levelHard = levelHard;
    }

    public int getBestTime() {
        if (isNormal){
            return bestTimeNormal;
        }else{
            return bestTimeHard;
        }
    }

    public int getBestScore() {
        if (isNormal){
            return bestScoreNormal;
        }else{
            return bestScoreHard;
        }
    }

    public int getBestTimeNormal() {
        return bestTimeNormal;
    }

    public void setBestTimeNormal(int bestTimeNormal) {
        this.bestTimeNormal = bestTimeNormal;
    }

    public int getBestScoreNormal() {
        return bestScoreNormal;
    }

    public void setBestScoreNormal(int bestScoreNormal) {
        this.bestScoreNormal = bestScoreNormal;
    }

    public int getBestTimeHard() {
        return bestTimeHard;
    }

    public void setBestTimeHard(int bestTimeHard) {
        this.bestTimeHard = bestTimeHard;
    }

    public int getBestScoreHard() {
        return bestScoreHard;
    }

    public void setBestScoreHard(int bestScoreHard) {
        this.bestScoreHard = bestScoreHard;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStopHurt(boolean stopHurt) {
        this.stopHurt = stopHurt;
    }

    public float getPreEletricHp() {
        return preEletricHp;
    }

    public void setPreEletricHp(float preEletricHp) {
        this.preEletricHp = preEletricHp;
    }


    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * hp is set directly, not through setHp, so this works even while binsi is set and skips the
     * maxHp clamp; it is at least 30, so an initial hp of 20 revives at 30. timeUse, score and
     * maxHp are kept.
     */
    public void relive() {
        stopHurt = false;
        if (isNormal){
            hp = Math.max(initHpNormal, 30);
            timeLeft = timeNormal;
        }else{
            hp = Math.max(initHpHard, 30);
            timeLeft = timeHard;
        }

    }

    public float getTimeUse() {
        return timeUse;
    }

    public void setInitBinsi(boolean initBinsi) {
        this.initBinsi = initBinsi;
    }

    public void setConstDamage(float constDamage) {
        this.constDamage = constDamage;
    }

    public float getConstDamage() {
        return constDamage;
    }

    /**
     * Divides by the mode's configured maximum rather than the live maxHp; for example, hp 45 with
     * maxHpNormal 90 gives 0.5, and a maximum of 0 gives an infinite or NaN float.
     */
    public float getHpPercent() {
        if (isNormal){
            return hp / maxHpNormal;
        }else{
            return hp / maxHpHard;
        }
    }
}
