/*
 * Draws one cloud region from the atlas and moves it each frame using speeds read from its
 * CloudSpawner parent. When it gets a parent, it picks a random start position on the side it will
 * travel from. When it passes the opposite edge, it asks the spawner for a replacement and removes
 * itself. Both act and setParent cast the parent to CloudSpawner, so no other parent is allowed.
 */
package me.minono.duck.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.Random;

import me.minono.duck.util.GameAssets;

public class CloudSprite extends Actor {
    private boolean horizontal;
    private final TextureAtlas.AtlasRegion cloudRegion;

    public CloudSprite(int index, boolean horizontal) {
        this.horizontal = horizontal;
        cloudRegion = GameAssets.getInstance().atlas.findRegion("sky", index);
        setWidth(cloudRegion.getRegionWidth());
        setHeight(cloudRegion.getRegionHeight());
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        CloudSpawner cloudSpawner = ((CloudSpawner)getParent());
        if (horizontal) {
            float speedScale = cloudSpawner.getSpeedScale();
            // Horizontal drift is a fixed 12 units per second times the scale and ignores
            // cloudSpeed. A positive scale moves left, a negative one moves right; with scale -4,
            // a cloud moves right at 48 units per second.
            moveBy(-12 * delta * speedScale, 0);
            if (speedScale > 0) {
                if (getX() < -getWidth()) {
                    cloudSpawner.spawnCloud();
                    remove();
                }
            } else {
                if (getX() > GameAssets.WIDTH) {
                    cloudSpawner.spawnCloud();
                    remove();
                }
            }
        } else {
            // Vertical motion ignores delta, so it is per frame. At speed 12 and scale 1 the cloud
            // rises 12 units every frame, whatever the frame rate.
            moveBy(0, cloudSpawner.getCloudSpeed() * cloudSpawner.getSpeedScale());
            if (cloudSpawner.getSpeedScale() > 0) {
                if (getY() > GameAssets.HEIGHT) {
                    cloudSpawner.spawnCloud();
                    remove();
                }
            } else {
                if (getY() < -getHeight()) {
                    cloudSpawner.spawnCloud();
                    remove();
                }
            }
        }
    }

    @Override
    protected void setParent(Group parent) {
        super.setParent(parent);
        if (parent != null) {
            CloudSpawner cloudSpawner = (CloudSpawner)parent;
            Random rnd = cloudSpawner.getRandom();
            float y;
            if (horizontal) {
                if (cloudSpawner.getSpeedScale() > 0) {
                    // Leftward clouds start between WIDTH and 2*WIDTH - width, to the right of the
                    // screen.
                    setX(rnd.nextInt(
                                    (int)(GameAssets.WIDTH - getWidth())) + GameAssets.WIDTH);
                } else {
                    // For rightward travel the range is shifted left by WIDTH + width, giving
                    // -WIDTH - width up to -2*width.
                    setX(rnd.nextInt(
                                    (int)(GameAssets.WIDTH - getWidth())) - GameAssets.WIDTH - getWidth());
                }
                y = rnd.nextInt((int) (GameAssets.HEIGHT - getHeight()));
            } else {
                // nextInt needs a positive bound, so the cloud must be narrower than the screen,
                // and for the Y ranges shorter than it.
                setX(rnd.nextInt((int)(GameAssets.WIDTH - getWidth())));
                if (cloudSpawner.getSpeedScale() > 0) {
                    // Rising clouds start between 0 and -(HEIGHT - height). Falling ones start up
                    // to 1920 units above the top edge.
                    y = -rnd.nextInt((int) (GameAssets.HEIGHT - getHeight()));
                } else {
                    y = rnd.nextInt(1920) + GameAssets.HEIGHT;
                }
            }
            setY(y);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Draws at the region's native size and ignores scale, rotation, colour and parentAlpha.
        batch.draw(cloudRegion, getX(), getY());
    }

    public void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
    }
}
