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
        CloudSprite sprite = new CloudSprite(random.nextInt(12), horizontal);
        if (random.nextFloat() > 0.6f)
            sprite.a(false);
        c(sprite);
    }

    public Random getRandom() {
        return random;
    }

    public void removeOffscreen() {
        for (Actor cloud : G())
            if (cloud.m() < 80)
                cloud.a();
    }

    public float getSpeedScale() {
        return speedScale;
    }

    public float getCloudSpeed() {
        return cloudSpeed;
    }

    @Override
    public void a(float delta) {
        if (GameAssets.getInstance().paused)
            return;
        super.a(delta);
        if (!horizontal) {
            cloudSpeed += cloudSpeed * delta;
            if (cloudSpeed > 60.0F)
                cloudSpeed = 60.0F;
        }
    }

    @Override
    protected void a(Group egroup) {
        super.a(egroup);
        if (egroup != null) {
            F();
            spawnInitialClouds();
        }
    }

    public void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
        for (Actor actor : G()) {
            ((CloudSprite)actor).setHorizontal(horizontal);
        }
    }

    public void setSpeedScale(float speedScale) {
        this.speedScale = speedScale;
    }
}
