/*
 * Keeps a set of cloud sprites moving either up and down or sideways, and replaces each one that
 * leaves the screen. Adding the group to a parent clears it and spawns twelve clouds. When a cloud
 * leaves at the far edge, it calls spawnCloud and then removes itself. The children read this
 * group's shared Random, its speed scale and, in vertical mode, its cloud speed, which grows every
 * unpaused frame up to a cap.
 */
package me.minono.duck.actor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.Random;

import me.minono.duck.util.GameAssets;

public class CloudSpawner extends Group {
    private final Random random = new Random();
    private boolean horizontal;
    private float speedScale = 1;
    private float cloudSpeed = 12;

    private void spawnInitialClouds() {
        for (int i = 0; i < 12; i++) {
            spawnCloud();
        }
    }

    public void resetSpeed() {
        cloudSpeed = 12;
    }

    public void spawnCloud() {
        // The index picks one of twelve atlas frames (0 to 11). nextFloat is above 0.6 about 40%
        // of the time, so about that share of clouds is hidden. Hidden clouds still act, so they
        // still move and get recycled.
        CloudSprite sprite = new CloudSprite(random.nextInt(12), horizontal);
        if (random.nextFloat() > 0.6f)
            sprite.setVisible(false);
        addActor(sprite);
    }

    public Random getRandom() {
        return random;
    }

    public void removeOffscreen() {
        // Unlike the edge checks in CloudSprite, this removes every cloud below Y 80 without
        // spawning a replacement. It iterates over a copy because remove changes the child list.
        for (Actor cloud : getChildren().toArray(Actor.class))
            if (cloud.getY() < 80)
                cloud.remove();
    }

    public float getSpeedScale() {
        return speedScale;
    }

    public float getCloudSpeed() {
        return cloudSpeed;
    }

    @Override
    public void act(float delta) {
        if (GameAssets.getInstance().paused)
            return;
        super.act(delta);
        if (!horizontal) {
            // The speed is multiplied by (1 + delta) each frame. At 60 fps, 12 becomes about 12.2
            // after one frame and reaches the 60 cap after roughly 1.6 seconds.
            cloudSpeed += cloudSpeed * delta;
            if (cloudSpeed > 60.0F)
                cloudSpeed = 60.0F;
        }
    }

    @Override
    protected void setParent(Group parent) {
        super.setParent(parent);
        if (parent != null) {
            // Each new parent restarts the sky. Old clouds are dropped first, and each new cloud
            // places itself in its own setParent using the current mode and speed scale.
            clearChildren();
            spawnInitialClouds();
        }
    }

    public void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
        // Every child is cast to CloudSprite, so only clouds may be added to this group.
        for (Actor actor : getChildren()) {
            ((CloudSprite)actor).setHorizontal(horizontal);
        }
    }

    public void setSpeedScale(float speedScale) {
        this.speedScale = speedScale;
    }
}
