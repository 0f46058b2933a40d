package me.minono.duck.ui.button;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

import me.minono.duck.util.GameAssets;

public class InstagramButton extends Actor  {

    private final TextureAtlas.AtlasRegion icon;

    public InstagramButton() {
        icon = GameAssets.getInstance().atlas.a("inst_btn");
        a(187, 156 - 34 + 63, icon.r(), icon.s());
        a(new com.badlogic.gdx.f.a.c.a() {
            @Override
            public void a(InputEvent event, float x, float y, int pointer, int button) {
                Gdx.f.a("https://www.instagram.com/example.studio/");
            }
        });
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(icon, l(), m());
    }
}
