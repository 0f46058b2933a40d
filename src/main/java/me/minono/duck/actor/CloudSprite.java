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
        cloudRegion = GameAssets.getInstance().atlas.a("sky", index);
        d(cloudRegion.r());
        e(cloudRegion.s());
    }

    @Override
    public void a(float delta) {
        super.a(delta);
        CloudSpawner cloudSpawner = ((CloudSpawner)h());
        if (horizontal) {
            float speedScale = cloudSpawner.getSpeedScale();
            b(-12 * delta * speedScale, 0);
            if (speedScale > 0) {
                if (l() < -n()) {
                    cloudSpawner.spawnCloud();
                    a();
                }
            } else {
                if (l() > 1080.0F) {
                    cloudSpawner.spawnCloud();
                    a();
                }
            }
        } else {
            b(0, cloudSpawner.getCloudSpeed() * cloudSpawner.getSpeedScale());
            if (cloudSpawner.getSpeedScale() > 0) {
                if (m() > 1920.0F) {
                    cloudSpawner.spawnCloud();
                    a();
                }
            } else {
                if (m() < -o()) {
                    cloudSpawner.spawnCloud();
                    a();
                }
            }
        }
    }

    @Override
    protected void a(Group hit) {
        super.a(hit);
        if (hit != null) {
            CloudSpawner cloudSpawner = (CloudSpawner)hit;
            Random rnd = cloudSpawner.getRandom();
            float y;
            if (horizontal) {
                if (cloudSpawner.getSpeedScale() > 0) {
                    b(rnd.nextInt(
                                    (int)(1080.0F - n())) + 1080.0F);
                } else {
                    b(rnd.nextInt(
                                    (int)(1080.0F - n())) - 1080.0F - n());
                }
                y = rnd.nextInt((int) (1920.0F - o()));
            } else {
                b((float) rnd.nextInt((int)(1080.0F - n())));
                if (cloudSpawner.getSpeedScale() > 0) {
                    y = -rnd.nextInt((int) (1920.0F - o()));
                } else {
                    y = rnd.nextInt(1920) + 1920.0F;
                }
            }
            c(y);
        }
    }

    @Override
    public void a(Batch batch, float parentAlpha) {
        batch.a(cloudRegion, l(), m());
    }

    public void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
    }
}
