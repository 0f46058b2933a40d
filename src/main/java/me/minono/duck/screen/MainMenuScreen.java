package me.minono.duck.screen;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import me.minono.duck.ui.button.LabelButton;
import me.minono.duck.util.AdService;
import me.minono.duck.util.GameAssets;
import me.minono.duck.util.Strings;
import me.minono.duck.util.TextUtils;
import me.minono.engine.base.BaseScreen;
import me.minono.engine.base.GameBase;

public class MainMenuScreen extends BaseScreen
{
    public MainMenuScreen(final GameBase game) {
        super(new com.badlogic.gdx.utils.c.c(1080, 1920), game);
        final AdService ads = game.getShared(AdService.class);
        final LabelButton leftButton = new LabelButton(Strings.achievements, true);
        leftButton.a(new com.badlogic.gdx.f.a.c.a() {
            @Override
            public void a(final com.badlogic.gdx.f.a.f event, final float x, final float y, final int pointer, final int button) {
                ads.showAchievements();
            }
        });
        final LabelButton rightButton = new LabelButton(Strings.leaderboard, true);
        rightButton.a(new com.badlogic.gdx.f.a.c.a() {
            @Override
            public void a(final com.badlogic.gdx.f.a.f event, final float x, final float y, final int pointer, final int button) {
                ads.showLeaderboard();
            }
        });
        final LabelButton backButton = new LabelButton(Strings.back, false);
        backButton.a(new com.badlogic.gdx.f.a.c.a() {
            @Override
            public void a(final com.badlogic.gdx.f.a.f event, final float x, final float y, final int pointer, final int button) {
                MainMenuScreen.this.onBackPressed();
            }
        });
        rightButton.c(583f);
        leftButton.c(431f);
        backButton.c(279f);
        addActor(leftButton);
        addActor(rightButton);
        addActor(backButton);
        final BitmapFont font = GameAssets.getInstance().assets.a("fonts/font_big.fnt", BitmapFont.class);
        addActor(new b_2() {
            @Override
            public void a(final Batch batch, final float parentAlpha) {
                TextUtils.drawText(batch, font, Strings.menuTitle, 0, 1720, 1, Color.a, 1080, 1);
            }
        });
    }

    @Override
    public void onBackPressed() {
        final GameBase game = this.getGame();
        game.popScreen();
        game.showScreen(StartScreen.class);
    }
}
