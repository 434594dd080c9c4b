/*
 * Extends the shared screen base with hooks that game objects call to report events. Each
 * handleStudy overload checks at run time whether the concrete screen is a GameScreen and, if it
 * has a study object, forwards the enemy, collect block, item, block or touch to it; on any other
 * screen the call does nothing. Subclasses supply pointer, pause and item-bar layout behavior, and
 * may override the two empty defaults.
 */
package com.talriza.doodle.screen.base;

import com.talriza.doodle.screen.GameScreen;
import com.talriza.doodle.ui.block.Block;
import com.talriza.doodle.ui.block.collect.CollectBlock;
import com.talriza.doodle.ui.enemy.Enemy;
import com.talriza.doodle.ui.item.ItemWidget;

public abstract class DoctorGameScreen extends DoctorScreen {

    public void handleStudy(Enemy enemy) {
        if (this instanceof GameScreen) {
            GameScreen s = (GameScreen) this;
            if (s.getStudy() != null) {
                s.getStudy().handle(enemy);
            }
        }
    }

    public void handleStudy(CollectBlock c) {
        if (this instanceof GameScreen) {
            GameScreen s = (GameScreen) this;
            if (s.getStudy() != null) {
                s.getStudy().handle(c);
            }
        }
    }

    public void handleStudy(ItemWidget itemWidget) {
        if (this instanceof GameScreen) {
            GameScreen s = (GameScreen) this;
            if (s.getStudy() != null) {
                s.getStudy().handle(itemWidget);
            }
            // Unlike the study, the tip is used without a null check and is fed on every item
            // event, even when no study is set.
            s.getTip().handle(itemWidget.getType());
        }
    }

    public void handleStudy(Block block) {
        if (this instanceof GameScreen) {
            GameScreen s = (GameScreen) this;
            if (s.getStudy() != null) {
                s.getStudy().handle(block);
            }
        }
    }

    public void handleStudy(float screenX, float screenY, int code) {
        if (this instanceof GameScreen) {
            GameScreen s = (GameScreen) this;
            if (s.getStudy() != null) {
                s.getStudy().handle(screenX, screenY, code);
            }
        }
    }

    abstract public boolean secondPointer();

    abstract public void pauseWindow();

    abstract public void resetItemWidgetBounds();

    public void hideItemBar() {
    }

    public void setNeedUp(boolean b) {
    }
}
