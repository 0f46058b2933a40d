package me.minono.duck.actor;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.graphics.g2d.n;

import me.minono.engine.core.GameBase;
import me.minono.duck.util.GameAssets;
import me.minono.duck.util.SoundPlayer;
import me.minono.duck.screen.GameScreen;

public class BulletActor extends b_2 {

    private final m.a bulletRegion;
    private final com.badlogic.gdx.graphics.g2d.a<n> bulletAnimation;
    private final GameBase game;
    private float elapsed;
    private Runnable onHit;

    public BulletActor(GameBase game) {
        this.game = game;

        bulletRegion = GameAssets.instance().atlas.a("bullet");
        bulletAnimation = new com.badlogic.gdx.graphics.g2d.a<>(0.13f,
                bulletRegion.a(bulletRegion.r() / 2, bulletRegion.s())[0]);
    }

    @Override
    public void a(float delta) {
        super.a(delta);
        elapsed += delta;
        b(0, delta * 1200);

        Duck duck = ((GameScreen) game.getScreen(GameScreen.class)).getBird().getDuck();

        if (m() > duck.m()) {
            SoundPlayer.play("sfx/hit_in_duck.ogg");
            if (onHit != null) {
                onHit.run();
                onHit = null;
            } else
                ((GameScreen) game.getScreen(GameScreen.class)).onBulletHit();
            a();
        }
    }

    @Override
    protected void a(com.badlogic.gdx.f.a.e parent) {
        super.a(parent);
        if (parent != null) {
            SoundPlayer.play("sfx/shoot.ogg");
            int w = bulletRegion.r() / 2;
            a(GameAssets.screenWidth / 2f - w / 2, -bulletRegion.s(), w, bulletRegion.s());
            elapsed = 0;
        }
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b batch, float parentAlpha) {
        batch.a(bulletAnimation.a(elapsed, true),
                l(), m());
    }

    public void setOnHit(Runnable onHit) {
        this.onHit = onHit;
    }
}
