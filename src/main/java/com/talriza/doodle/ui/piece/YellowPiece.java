/*
 * Shows the "yellow" UI region at a point with an optional rotation. finish() marks the piece done
 * and raises the shared Comman.handleLight flag. black() swaps the drawable to the "black" region
 * and keeps position, rotation and finished state.
 */
package com.talriza.doodle.ui.piece;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;

public class YellowPiece extends Image {

  private boolean finish;

  public YellowPiece(float x, float y) {
    super(new TextureRegionDrawable(Resource.getUIRegion("yellow")));
    this.setPosition(x, y);
  }

  public YellowPiece(float x, float y, float rotation) {
    // Delegates to the two-argument constructor so the region lookup and placement happen in one
    // place, then applies the rotation.
    this(x, y);
    setRotation(rotation);
  }

  public void finish() {
    Comman.handleLight = true;
    finish = true;
  }

  public boolean isFinish() {
    return finish;
  }

  @Override
  public Actor hit(float x, float y, boolean touchable) {
    // Uses the same widened hit test as the other pieces: 5 extra units on each side, with the
    // touchable argument ignored.
    if (x < -5 || x >= this.getWidth() + 5 || y < -5 || y >= this.getHeight() + 5) {
      return null;
    } else {
      return this;
    }
  }

  // 把黄色块做成黑色的
  public void black() {
    this.setDrawable(new TextureRegionDrawable(Resource.getUIRegion("black")));
  }
}
