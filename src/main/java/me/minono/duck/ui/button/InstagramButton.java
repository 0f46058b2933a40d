/*
 * Draws the inst_btn icon at a fixed spot and, on each touch, opens a fixed external web address
 * through Gdx.net.openURI.
 */
package me.minono.duck.ui.button;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

import me.minono.duck.util.GameAssets;

public class InstagramButton extends Actor  {

    private final TextureAtlas.AtlasRegion icon;

    public InstagramButton() {
        icon = GameAssets.getInstance().atlas.findRegion("inst_btn");
        // The y position works out to 156 - 34 + 63 = 185; the size comes from the icon region.
        setBounds(187, 156 - 34 + 63, icon.getRegionWidth(), icon.getRegionHeight());
        addListener(new ActorGestureListener() {
            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // openURI hands the address to the platform, which opens it outside the game.
                Gdx.net.openURI("https://www.instagram.com/example.studio/");
            }
        });
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(icon, getX(), getY());
    }
}
