package me.minono.duck.ui.button;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

import me.minono.engine.core.GameBase;
import me.minono.duck.actor.TreeFallScene;
import me.minono.duck.util.AdService;
import me.minono.duck.util.GameAssets;
import me.minono.duck.util.Strings;
import me.minono.duck.util.TextRenderer;
import me.minono.duck.screen.GameScreen;
import me.minono.duck.screen.ResultScreen;

public class CircleButton extends Actor {

    private final TextureAtlas.AtlasRegion icon;
    private final BitmapFont font;

    public CircleButton(GameBase screen) {
        icon = GameAssets.getInstance().atlas.a("circle");
        a( 540 - (icon.r())/2, 725,
                icon.r(), icon.s());

        a(new com.badlogic.gdx.f.a.c.a() {
            @Override
            public void a(InputEvent event, float x, float y, int pointer, int button) {
                screen.getComponent(AdService.class).showInterstitial(new Runnable() {
                    public void run() {
                        screen.getComponent(TreeFallScene.class).startFall();
                        GameScreen gameScreen = screen.getScreen(GameScreen.class);
                        gameScreen.getLevelStage().getDuck().a(false);
                        gameScreen.getSpawner().h(-2);
                        screen.getScreen(ResultScreen.class).slideIn();
                    }
                });
            }
        });

        font = GameAssets.getInstance().assetManager.a("fonts/font.fnt", BitmapFont.class);
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(icon, l(), m());
        TextRenderer.drawTextInBox(batch, font, Strings.circleButtonText, l(), m(),
                0.45f, Color.a, n(), 1, false, o());
    }
}
