/*
 * Shows the "black" UI region as a scene2d image at a given point, optionally rotated, and keeps
 * its own finished flag; finish() also raises the shared Comman.handleLight flag.
 */
package com.talriza.doodle.ui.piece;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;

public class BlackPiece extends Image {
  private boolean finish;

  public BlackPiece(float x, float y) {
    super(new TextureRegionDrawable(Resource.getUIRegion("black")));
    setPosition(x, y);
  }

  public BlackPiece(float x, float y, float rotation) {
    super(new TextureRegionDrawable(Resource.getUIRegion("black")));
    setPosition(x, y);
    setRotation(rotation);
  }

  public void finish() {
    // finish() sets the local flag and the static Comman.handleLight. setFinish() only changes the
    // local flag.
    finish = true;
    Comman.handleLight = true;
  }

  public boolean isFinish() {
    return finish;
  }

  public void setFinish(boolean finish) {
    this.finish = finish;
  }

  @Override
  public Actor hit(float x, float y, boolean touchable) {
    // The hit area is the image bounds widened by 5 units on every side, in local coordinates. For
    // example, a 40x40 piece accepts x from -5 up to, but not including, 45. The touchable
    // argument is ignored.
    if (x < -5 || x >= this.getWidth() + 5 || y < -5 || y >= this.getHeight() + 5) {
      return null;
    } else {
      return this;
    }
  }

}
