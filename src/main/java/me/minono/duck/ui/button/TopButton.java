package me.minono.duck.ui.button;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

import me.minono.engine.core.GameBase;
import me.minono.duck.util.GameAssets;
import me.minono.duck.screen.MainMenuScreen;

public class TopButton extends Actor {

    private final TextureAtlas.AtlasRegion icon;

    public TopButton(GameBase screen) {
        icon = GameAssets.getInstance().atlas.a("top_btn");
        a( 540 - 102, 185,icon.r(), icon.s());
        a(new com.badlogic.gdx.f.a.c.a() {
            @Override
            public void a(InputEvent event, float x, float y, int pointer, int button) {
                screen.clearScreens();
                screen.showScreen(MainMenuScreen.class);
            }
        });
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(icon, l(), m());
    }
}
