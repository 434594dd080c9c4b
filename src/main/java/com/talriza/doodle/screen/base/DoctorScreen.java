package com.talriza.doodle.screen.base;

import com.badlogic.gdx.Screen;
import com.talriza.doodle.DoctorGame;

/**
 * Doctor系列的screen共同类
 */

public abstract class DoctorScreen implements Screen {
    /**
     * 展示提示框
     *
     * @param message 消息内容
     * @param callback 点击确定的回调
     */
    abstract public void showMessageDialog(String message, final Runnable callback);

    /**
     * 获取主game
     *
     * @return game
     */
    abstract public DoctorGame getGame();

    /**
     * 切换不同的商店显示
     *
     * @param model 显示shop的模式
     */
    abstract public void shopWindow(int model);

    /**
     * 隐藏商店
     */
    abstract public void hideShopWindow();
}
