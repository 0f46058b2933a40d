package me.minono.duck.screen;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import me.minono.duck.actor.ScoreHud;
import me.minono.duck.ui.button.LabelButton;
import me.minono.duck.util.GameAssets;
import me.minono.duck.util.Strings;
import me.minono.duck.util.TextUtils;
import me.minono.engine.base.BaseScreen;
import me.minono.engine.base.GameBase;

public class TutorialScreen extends BaseScreen
{
    private ScoreHud collectible;

    public TutorialScreen(final GameBase game) {
        super(new com.badlogic.gdx.utils.c.c(1080, 1920), game);
        final LabelButton startButton = new LabelButton(Strings.play, true);
        startButton.a(new com.badlogic.gdx.f.a.c.a() {
            @Override
            public void a(final com.badlogic.gdx.f.a.f event, final float x, final float y, final int pointer, final int button) {
                game.popScreen();
                game.getScreen(GameScreen.class).activate();
            }
        });
        final BitmapFont font = GameAssets.getInstance().assets.a("fonts/font_big.fnt", BitmapFont.class);
        addActor(new b_2() {
            @Override
            public void a(final Batch batch, final float parentAlpha) {
                TextUtils.drawText(batch, font, Strings.tutorial, 0, 1720, 1, Color.a, 1080, 1);
            }
        });
        startButton.c(673f);
        addActor(startButton);
    }

    @Override
    public void setGame(GameBase game) {
        super.setGame(game);
        if(game != null){
            GameAssets.getInstance().paused = true;
            GameAssets.getInstance().busy = true;
            collectible = game.getShared(ScoreHud.class);
            collectible.a(false);
        }
        else {
            collectible.a(true);
            GameAssets.getInstance().paused = false;
            GameAssets.getInstance().busy = false;
        }
    }
}
