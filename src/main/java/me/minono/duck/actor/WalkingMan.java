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
        TextureAtlas.AtlasRegion walkRegion = GameAssets.getInstance().atlas.a("men_walk");
        int width = walkRegion.r() / 4;
        walkAnim = new Animation<>(0.2f, walkRegion.a(width, walkRegion.s())[0]);
        lookRegion = GameAssets.getInstance().atlas.a("look");
        a(GameAssets.WIDTH, 20.0F, width, walkRegion.s());
    }

    public void stopWalking () {
        b().d();
        animTime = 0;
        arrived = false;
    }

    @Override
    public void a(float delta) {
        super.a(delta);
        boolean walking = false;
        if (!facingLeft) {
            walking = l() < targetX;
            speed = 1;
        }
        if (walking) {
            animTime += delta;
            b(delta * 230 * speed, 0);
        } else {
            animTime = 0;
            if (b().b == 0 && !arrived) {
                a(Actions.a(Actions.c(1.5f), Actions.a(new Runnable() {
                    @Override
                    public void run() {
                        arrived = true;
                        ((TreeFallScene)h()).getGame().
                                getScreen(ResultScreen.class).showPanel();
                    }
                })));
            }
        }
    }

    @Override
    public void a(Batch batch, float parentAlpha) {
        TextureRegion region;
        float x;
        if (arrived) {
            region = lookRegion;
            x = l() + (facingLeft ? 33 : 0);
        } else {
            region = walkAnim.a(animTime, true);
            x = l();
        }
        batch.a(region, x, m());
    }

    public void setTarget(boolean facingLeft, float targetX) {
        this.targetX = targetX;
        this.facingLeft = facingLeft;
        TextureRegion[] frames = walkAnim.a();
        if (facingLeft) {
            if (frames[0].t()) {
                for (int i = 0; i < frames.length; i++)
                   frames[i].a(true, false);
            }
            if (lookRegion.t())
                lookRegion.a(true, false);
        } else {
            b(-n());
            if (!frames[0].t()) {
                lookRegion.a(true, false);
                for (int i = 0; i < frames.length; i++)
                    frames[i].a(true, false);
            }
        }
    }

    public void setArrived(boolean arrived) {
        this.arrived = arrived;
    }
}
