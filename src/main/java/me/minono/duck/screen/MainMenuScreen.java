/*
 * Presents a menu with a title and three label buttons. Achievements and leaderboard forward to
 * the shared AdService. Back, like onBackPressed, pops this screen and shows StartScreen. The
 * title font must already be loaded in GameAssets.assets when the constructor runs, because it is
 * fetched with get rather than queued.
 */
package me.minono.duck.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import me.minono.duck.ui.button.LabelButton;
import me.minono.duck.util.AdService;
import me.minono.duck.util.GameAssets;
import me.minono.duck.util.Strings;
import me.minono.duck.util.TextRenderer;
import me.minono.engine.base.BaseScreen;
import me.minono.engine.core.GameBase;

public class MainMenuScreen extends BaseScreen
{
    public MainMenuScreen(final GameBase game) {
        super(new com.badlogic.gdx.utils.viewport.FitViewport(GameAssets.WIDTH, GameAssets.HEIGHT), game);
        // Looked up once and captured by both listeners, so AdService must be registered as shared
        // before this screen is built.
        final AdService ads = game.getShared(AdService.class);
        final LabelButton achievementsButton = new LabelButton(Strings.achievements, true);
        achievementsButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener() {
            @Override
            public void touchDown(final com.badlogic.gdx.scenes.scene2d.InputEvent event, final float x, final float y, final int pointer, final int button) {
                ads.showAchievements();
            }
        });
        final LabelButton leaderboardButton = new LabelButton(Strings.leaderboard, true);
        leaderboardButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener() {
            @Override
            public void touchDown(final com.badlogic.gdx.scenes.scene2d.InputEvent event, final float x, final float y, final int pointer, final int button) {
                ads.showLeaderboard();
            }
        });
        final LabelButton backButton = new LabelButton(Strings.back, false);
        backButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener() {
            @Override
            public void touchDown(final com.badlogic.gdx.scenes.scene2d.InputEvent event, final float x, final float y, final int pointer, final int button) {
                MainMenuScreen.this.onBackPressed();
            }
        });
        // The buttons are stacked 152 units apart: 583, 431, 279.
        leaderboardButton.setY(583f);
        achievementsButton.setY(431f);
        backButton.setY(279f);
        addActor(achievementsButton);
        addActor(leaderboardButton);
        addActor(backButton);
        final BitmapFont font = GameAssets.getInstance().assets.get("fonts/font_big.fnt", BitmapFont.class);
        // An anonymous actor redraws the title every frame at y 1720, starting at x 0 across the
        // full GameAssets.WIDTH.
        addActor(new Actor() {
            @Override
            public void draw(final Batch batch, final float parentAlpha) {
                TextRenderer.drawText(batch, font, Strings.menuTitle, 0, 1720, 1, Color.WHITE, GameAssets.WIDTH, 1);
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
