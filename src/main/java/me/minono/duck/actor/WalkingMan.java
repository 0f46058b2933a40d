/*
 * Draws an animated figure that walks right toward a target x. After standing still for 1.5 s, it
 * switches to a looking pose and asks the result screen to show its panel. setTarget picks the
 * facing by mirroring the shared walk frames and look region in place. Only right-facing mode
 * moves; facing left, the figure stays where it is. The delayed callback casts the parent to
 * TreeFallScene, so it must be attached to one when the callback fires.
 */
package me.minono.duck.actor;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import me.minono.duck.util.GameAssets;
import me.minono.duck.screen.ResultScreen;

public class WalkingMan extends Actor {
    private final Animation<TextureRegion> walkAnim;
    private final TextureAtlas.AtlasRegion lookRegion;
    private float targetX;
    private float animTime, speed;
    private boolean facingLeft, arrived;

    public WalkingMan() {
        TextureAtlas.AtlasRegion walkRegion = GameAssets.getInstance().atlas.findRegion("men_walk");
        int width = walkRegion.getRegionWidth() / 4;
        // The strip holds four frames side by side, and the first row of the split is the walk
        // cycle at 0.2 s per frame.
        walkAnim = new Animation<>(0.2f, walkRegion.split(width, walkRegion.getRegionHeight())[0]);
        lookRegion = GameAssets.getInstance().atlas.findRegion("look");
        // Starts at the right edge, 20 units up, one frame wide.
        setBounds(GameAssets.WIDTH, 20.0F, width, walkRegion.getRegionHeight());
    }

    public void stopWalking () {
        // Cancels a pending arrival callback and clears arrived. If the figure is standing, the
        // next act queues a fresh 1.5 s wait.
        getActions().clear();
        animTime = 0;
        arrived = false;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        boolean walking = false;
        // Only right-facing mode walks, at 230 units per second (about 3.8 per frame at 60 fps),
        // until x reaches targetX.
        if (!facingLeft) {
            walking = getX() < targetX;
            speed = 1;
        }
        if (walking) {
            animTime += delta;
            moveBy(delta * 230 * speed, 0);
        } else {
            animTime = 0;
            // Checking for no actions and not arrived means only one wait is queued at a time, and
            // none is queued after arriving.
            if (getActions().size == 0 && !arrived) {
                addAction(Actions.sequence(Actions.delay(1.5f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        arrived = true;
                        ((TreeFallScene)getParent()).getGame().
                                getScreen(ResultScreen.class).showPanel();
                    }
                })));
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        TextureRegion region;
        float x;
        if (arrived) {
            region = lookRegion;
            // Facing left, the look pose is drawn 33 units further right than the walk frames.
            x = getX() + (facingLeft ? 33 : 0);
        } else {
            region = walkAnim.getKeyFrame(animTime, true);
            x = getX();
        }
        batch.draw(region, x, getY());
    }

    public void setTarget(boolean facingLeft, float targetX) {
        this.targetX = targetX;
        this.facingLeft = facingLeft;
        // The frames and look region are shared and mutated in place, so their flip state is
        // checked before flipping. Left uses the unflipped art, right the mirrored art. In the
        // right branch the look region follows the frames' state, so both must start in the same
        // orientation.
        TextureRegion[] frames = walkAnim.getKeyFrames();
        if (facingLeft) {
            if (frames[0].isFlipX()) {
                for (int i = 0; i < frames.length; i++)
                   frames[i].flip(true, false);
            }
            if (lookRegion.isFlipX())
                lookRegion.flip(true, false);
        } else {
            // Facing right always restarts just off the left edge.
            setX(-getWidth());
            if (!frames[0].isFlipX()) {
                lookRegion.flip(true, false);
                for (int i = 0; i < frames.length; i++)
                    frames[i].flip(true, false);
            }
        }
    }

    public void setArrived(boolean arrived) {
        this.arrived = arrived;
    }
}
