/*
 * A bullet that is fired when added to a group. It rises from below the screen at 1200 units per
 * second and ends once it climbs above the duck's y. On that hit it plays a sound and runs a
 * one-shot onHit callback if one was set, otherwise calls GameScreen.onBulletHit, and then removes
 * itself.
 */
package me.minono.duck.actor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import me.minono.engine.core.GameBase;
import me.minono.duck.util.GameAssets;
import me.minono.duck.util.SoundPlayer;
import me.minono.duck.screen.GameScreen;

public class BulletActor extends Actor {

    private final TextureAtlas.AtlasRegion bulletRegion;
    private final com.badlogic.gdx.graphics.g2d.Animation<TextureRegion> bulletAnimation;
    private final GameBase game;
    private float elapsed;
    private Runnable onHit;

    public BulletActor(GameBase game) {
        this.game = game;

        bulletRegion = GameAssets.getInstance().atlas.findRegion("bullet");
        // The bullet strip is cut into two equal frames that loop every 0.13 s.
        bulletAnimation = new com.badlogic.gdx.graphics.g2d.Animation<>(0.13f,
                bulletRegion.split(bulletRegion.getRegionWidth() / 2, bulletRegion.getRegionHeight())[0]);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        elapsed += delta;
        moveBy(0, delta * 1200);

        Duck duck = game.getScreen(GameScreen.class).getBird().getDuck();

        // Only height is compared, since the bullet is launched at the horizontal centre and moves
        // only vertically.
        if (getY() > duck.getY()) {
            SoundPlayer.play("sfx/hit_in_duck.ogg");
            if (onHit != null) {
                onHit.run();
                // Cleared so the callback runs once; a later hit with no callback falls back to
                // GameScreen.
                onHit = null;
            } else
                game.getScreen(GameScreen.class).onBulletHit();
            remove();
        }
    }

    @Override
    protected void setParent(com.badlogic.gdx.scenes.scene2d.Group parent) {
        super.setParent(parent);
        if (parent != null) {
            SoundPlayer.play("sfx/shoot.ogg");
            int w = bulletRegion.getRegionWidth() / 2;
            // Starts one full height below the screen bottom, centred on the screen; w / 2 is
            // integer division, e.g. w 25 gives 12.
            setBounds(GameAssets.screenWidth / 2f - w / 2, -bulletRegion.getRegionHeight(), w, bulletRegion.getRegionHeight());
            // Restarts the animation on every launch.
            elapsed = 0;
        }
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        batch.draw(bulletAnimation.getKeyFrame(elapsed, true),
                getX(), getY());
    }

    public void setOnHit(Runnable onHit) {
        this.onHit = onHit;
    }
}
