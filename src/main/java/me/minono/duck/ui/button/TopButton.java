/*
 * Draws the top_btn icon and, on touch, leaves the current screen for MainMenuScreen.
 */
package me.minono.duck.ui.button;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

import me.minono.engine.core.GameBase;
import me.minono.duck.util.GameAssets;
import me.minono.duck.screen.MainMenuScreen;

public class TopButton extends Actor {

    private final TextureAtlas.AtlasRegion icon;

    public TopButton(GameBase game) {
        icon = GameAssets.getInstance().atlas.findRegion("top_btn");
        // x is 540 - 102 = 438 at y 185, sized to the icon region.
        setBounds( 540 - 102, 185,icon.getRegionWidth(), icon.getRegionHeight());
        addListener(new ActorGestureListener() {
            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // popScreen runs first and only then showScreen, so the current screen is popped
                // before MainMenuScreen is shown.
                game.popScreen();
                game.showScreen(MainMenuScreen.class);
            }
        });
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(icon, getX(), getY());
    }
}
