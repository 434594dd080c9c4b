/*
 * Draws a rotated needle widget from four UI regions and turns a drag into progress. Dragging
 * right or down lowers saiHeight from 190 toward 46. This moves the "nsai" region and shortens the
 * "ngreen" region. Reaching 46 sends a success study event and calls changeToSceneScene(true).
 * Lifting the first pointer earlier sends a failure event and calls changeToSceneScene(false).
 * init() must run before the first act or draw, because both use the regions it loads. While
 * shown, the widget follows vertical moves of the screen's recent scene.
 */
package com.talriza.doodle.ui.scene;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.screen.GameScreen;
import com.talriza.doodle.ui.study.Study;

public class Needle extends Widget {
  private float rotation = -45;
  private int saiHeight = 190;
  private GameScreen screen;
  private TextureRegion tong, sai, green, light;
  private float lastX, lastY;
  private float lastSceneY;

  public Needle(GameScreen screen) {
    this.screen = screen;
    // Every batch.draw in draw() rotates about this origin.
    setOrigin(70, 10);
    setSize(139, 480);
    addListener(new NeedleLisener());
  }

  public void init() {
    tong = Resource.getUIRegion("ntong");
    sai = Resource.getUIRegion("nsai");
    green = Resource.getUIRegion("ngreen");
    light = Resource.getUIRegion("nlight");
  }

  public void show(float x, float y) {
    setVisible(true);
    setPosition(x, y);
    saiHeight = 190;
    // Records the scene's current y so act() can follow later shifts.
    lastSceneY = screen.getRecentScene().getY();
    // Rotation is chosen by quadrant, split at x 330 and y 240. For example, (400, 300) gives 135
    // and (100, 100) gives -45.
    if (y > 240) {
      if (x > 330) {
        rotation = 135;
      } else {
        rotation = -135;
      }
    } else {
      if (x > 330) {
        rotation = 45;
      } else {
        rotation = -45;
      }
    }
    setRotation(rotation);
    screen.handleStudy(0, 0, Study.ENTER_NEEDLE);
  }

  @Override
  public void act(float delta) {
    super.act(delta);
    // The green height shrinks one-for-one with saiHeight: it is 161 when saiHeight is 190, and 17
    // when it is 46.
    green.setRegionHeight(161 - (190 - saiHeight));
    // Moves the widget by the scene's y change since the last check, keeping it fixed relative to
    // the scene.
    if (lastSceneY != screen.getRecentScene().getY()) {
      this.translate(0, screen.getRecentScene().getY() - lastSceneY);
      lastSceneY = screen.getRecentScene().getY();
    }

  }

  @Override
  public void draw(SpriteBatch batch, float parentAlpha) {
    super.draw(batch, parentAlpha);
    // Each part is offset from the widget's corner and given the origin minus that offset. This
    // makes all four parts turn about the same pivot by the same rotation. Later draws cover
    // earlier ones.
    batch.draw(green, getX() + 34, getY() + 39, getOriginX() - 34, getOriginY() - 39,
        green.getRegionWidth(), green.getRegionHeight(), 1, 1, rotation);
    batch.draw(sai, getX() + 33, getY() + saiHeight, getOriginX() - 33, getOriginY() - saiHeight,
        sai.getRegionWidth(), sai.getRegionHeight(), 1, 1, rotation);
    batch.draw(tong, getX(), getY(), getOriginX(), getOriginY(), tong.getRegionWidth(),
        tong.getRegionHeight(), 1, 1, rotation);
    batch.draw(light, getX() + 30, getY() + 43, getOriginX() - 30, getOriginY() - 43,
        light.getRegionWidth(), light.getRegionHeight(), 1, 1, rotation);
  }

  class NeedleLisener extends InputListener {
    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      // Only the first pointer drives the needle. Returning true claims the touch, so drag and up
      // events come to this listener.
      if (pointer != 0) {
        return false;
      }
      lastX = x;
      lastY = y;
      return true;
    }

    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {
      if (pointer != 0) {
        return;
      }
      // At 46 the needle has already succeeded, so further drags are ignored.
      if (saiHeight == 46) {
        return;
      }
      if (x > lastX) {
        // Each qualifying axis lowers saiHeight by half its movement, with a minimum of 1. For
        // example, moving 10 right and 6 down in one event lowers it by 5 + 3 = 8.
        int minus = (int) Math.max((x - lastX) / 2, 1);
        saiHeight -= minus;
      }
      if (y < lastY) {
        int minus = (int) Math.max((lastY - y) / 2, 1);
        saiHeight -= minus;
      }
      lastX = x;
      lastY = y;
      // Clamping to exactly 46 makes the equality checks above and in touchUp skip all later
      // events.
      if (saiHeight <= 46) {
        saiHeight = 46;
        screen.handleStudy(0, 0, Study.NEEDLE_SUCCESS);
        screen.changeToSceneScene(true);
      }
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      if (pointer != 0) {
        return;
      }
      if (saiHeight == 46) {
        return;
      }
      // Releasing before saiHeight reaches 46 counts as a failure.
      if (saiHeight > 46) {
        screen.handleStudy(0, 0, Study.NEDDLE_FAIL);
        screen.changeToSceneScene(false);
      }
    }
  }
}
