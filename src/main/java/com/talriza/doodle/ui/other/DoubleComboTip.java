/*
 * Draws a combo tip that either falls back to the ComboTip rendering or, in double mode, draws a
 * multiplier image followed by the digit regions named "a" plus bai, shi and ge. show passes the
 * position to the parent and stores the mode flag that draw reads each frame. Every piece uses the
 * actor's color, scale and rotation, and each origin is set so all pieces pivot around the actor's
 * own position, making the group scale and rotate as one.
 */
package com.talriza.doodle.ui.other;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.talriza.doodle.comman.Resource;

public class DoubleComboTip extends ComboTip{
    /**
     * Fetched once at construction; its width sets where the first digit starts.
     */
    private TextureRegion multiplyRegion = Resource.getGameRegion("xx");
    private boolean isDouble;

    /**
     * The flag is stored after delegating the position to ComboTip, and draw checks it every frame
     * until the next show call.
     */
    public void show(float x, float y, boolean isDouble) {
        super.show(x, y);
        this.isDouble = isDouble;
    }


    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        if(!isDouble){
            super.draw(batch, parentAlpha);
        }else {
            Color color = getColor();
            // Tint alpha is multiplied by the parent's alpha so fades on ancestors also fade this
            // tip.
            batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
            batch.draw(multiplyRegion, getX(), getY(), 
                    0, 0, 
                    multiplyRegion.getRegionWidth(), multiplyRegion.getRegionHeight(),
                    getScaleX(), getScaleY(), 
                    getRotation());

            // Leading zero digits are skipped: a nonzero bai draws three digits, else a nonzero
            // shi draws two, else only ge is drawn.
            if(bai != 0){
                batch.draw(Resource.getGameRegion("a" + bai), getX() + multiplyRegion.getRegionWidth(), getY(),
                        -multiplyRegion.getRegionWidth(), 0,
                        Resource.getGameRegion("a" + bai).getRegionWidth(), Resource.getGameRegion("a" + bai).getRegionHeight(),
                        getScaleX(), getScaleY(),
                        getRotation());
                // Each following digit sits right after the earlier ones and is raised by 6 plus
                // the previous digit's height minus 55; e.g. a 60-pixel-high bai region lifts shi
                // by 11. The origin is the negated offset, so the pivot stays at getX(), getY().
                batch.draw(Resource.getGameRegion("a" + shi), getX() + multiplyRegion.getRegionWidth() + Resource.getGameRegion("a" + bai).getRegionWidth(), getY() + 6 +
                                Resource.getGameRegion("a" + bai).getRegionHeight() - 55,
                        -multiplyRegion.getRegionWidth() - Resource.getGameRegion("a" + bai).getRegionWidth(), -6 - (Resource.getGameRegion("a" + bai).getRegionHeight() - 55),
                        Resource.getGameRegion("a" + shi).getRegionWidth(), Resource.getGameRegion("a" + shi).getRegionHeight(),
                        getScaleX(), getScaleY(),
                        getRotation());
                // Offsets accumulate: ge is shifted by both earlier widths and both earlier
                // raises, with the origin again negated back to the actor's position.
                batch.draw(Resource.getGameRegion("a" + ge), getX() + multiplyRegion.getRegionWidth() + Resource.getGameRegion("a" + shi).getRegionWidth() +
                        Resource.getGameRegion("a" + bai).getRegionWidth(),
                        getY() + 6 + Resource.getGameRegion("a" + bai).getRegionHeight() - 55 + 6 + Resource.getGameRegion("a" + shi).getRegionHeight() - 55,
                        -multiplyRegion.getRegionWidth() - Resource.getGameRegion("a" + bai).getRegionWidth() - Resource.getGameRegion("a" + shi).getRegionWidth(),
                        -6 - (Resource.getGameRegion("a" + bai).getRegionHeight() - 55) - 6 - (Resource.getGameRegion("a" + shi).getRegionHeight() - 55),
                        Resource.getGameRegion("a" + ge).getRegionWidth(), Resource.getGameRegion("a" + ge).getRegionHeight(),
                        getScaleX(), getScaleY(),
                        getRotation());

            }else if(shi != 0){
                batch.draw(Resource.getGameRegion("a" + shi), getX() + multiplyRegion.getRegionWidth(), getY(),
                        -multiplyRegion.getRegionWidth(), 0,
                        Resource.getGameRegion("a" + shi).getRegionWidth(), Resource.getGameRegion("a" + shi).getRegionHeight(),
                        getScaleX(), getScaleY(),
                        getRotation());
                batch.draw(Resource.getGameRegion("a" + ge), getX() + multiplyRegion.getRegionWidth() + Resource.getGameRegion("a" + shi).getRegionWidth(), getY() + 6 +   Resource.getGameRegion("a" + shi).getRegionHeight() - 55,
                        -multiplyRegion.getRegionWidth() - Resource.getGameRegion("a" + shi).getRegionWidth(), -6 - (Resource.getGameRegion("a" + shi).getRegionHeight() - 55),
                        Resource.getGameRegion("a" + ge).getRegionWidth(), Resource.getGameRegion("a" + ge).getRegionHeight(),
                        getScaleX(), getScaleY(),
                        getRotation());
            }else{
                batch.draw(Resource.getGameRegion("a" + ge), getX() + multiplyRegion.getRegionWidth(), getY(),
                        -multiplyRegion.getRegionWidth(), 0,
                        Resource.getGameRegion("a" + ge).getRegionWidth(), Resource.getGameRegion("a" + ge).getRegionHeight(),
                        getScaleX(), getScaleY(),
                        getRotation());
            }
        }
    }
}
