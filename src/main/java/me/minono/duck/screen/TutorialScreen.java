/*
 * Overlays tutorial text and a play button while the game is paused. Setting a game hides the
 * shared HUD and sets paused and busy, and setting null restores all three. Play pops this screen
 * and calls activate on GameScreen.
 */
package me.minono.duck.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import me.minono.duck.actor.ScoreHud;
import me.minono.duck.ui.button.LabelButton;
import me.minono.duck.util.GameAssets;
import me.minono.duck.util.Strings;
import me.minono.duck.util.TextRenderer;
import me.minono.engine.base.BaseScreen;
import me.minono.engine.core.GameBase;

public class TutorialScreen extends BaseScreen
{
    private ScoreHud scoreHud;

    public TutorialScreen(final GameBase game) {
        super(new com.badlogic.gdx.utils.viewport.FitViewport(GameAssets.WIDTH, GameAssets.HEIGHT), game);
        final LabelButton playButton = new LabelButton(Strings.play, true);
        playButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener() {
            @Override
            public void touchDown(final com.badlogic.gdx.scenes.scene2d.InputEvent event, final float x, final float y, final int pointer, final int button) {
                game.popScreen();
                game.getScreen(GameScreen.class).activate();
            }
        });
        final BitmapFont font = GameAssets.getInstance().assets.get("fonts/font_big.fnt", BitmapFont.class);
        addActor(new Actor() {
            @Override
            public void draw(final Batch batch, final float parentAlpha) {
                // Drawn the same way as the MainMenuScreen title, at y 1720 across the full width.
                TextRenderer.drawText(batch, font, Strings.tutorial, 0, 1720, 1, Color.WHITE, GameAssets.WIDTH, 1);
            }
        });
        playButton.setY(673f);
        addActor(playButton);
    }

    @Override
    public void setGame(GameBase game) {
        super.setGame(game);
        if(game != null){
            GameAssets.getInstance().paused = true;
            GameAssets.getInstance().busy = true;
            scoreHud = game.getShared(ScoreHud.class);
            scoreHud.setVisible(false);
        }
        else {
            // Uses the HUD reference fetched by the earlier call that set a game.
            scoreHud.setVisible(true);
            GameAssets.getInstance().paused = false;
            GameAssets.getInstance().busy = false;
        }
    }
}
