/*
 * Builds an exit prompt on a fit viewport of GameAssets.WIDTH by GameAssets.HEIGHT. It shows an
 * end message in the EXIT stage and two label buttons. Touching play goes back to StartScreen
 * through the game's screen calls, and touching exit ends the application.
 */
package me.minono.duck.screen;

import com.badlogic.gdx.Gdx;

import me.minono.duck.ui.message.EndMessage;
import me.minono.duck.ui.button.LabelButton;
import me.minono.duck.util.GameAssets;
import me.minono.duck.util.Strings;
import me.minono.engine.base.BaseScreen;
import me.minono.engine.core.GameBase;

public class ExitScreen extends BaseScreen
{
    public ExitScreen(final GameBase game) {
        super(new com.badlogic.gdx.utils.viewport.FitViewport(GameAssets.WIDTH, GameAssets.HEIGHT), game);
        addActor(new EndMessage(EndMessage.MessageStage.EXIT));
        final LabelButton playButton = new LabelButton(Strings.play, true);
        playButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener() {
            @Override
            public void touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, final int pointer, final int button) {
                // Pops before showing StartScreen, the same order MainMenuScreen and ResultScreen
                // use to return there.
                game.popScreen();
                game.showScreen(StartScreen.class);
            }
        });
        // Only the play button gets an explicit height, so the exit button keeps the position
        // LabelButton gives it.
        playButton.setY(673f);
        final LabelButton exitButton = new LabelButton(Strings.exit, false);
        exitButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener() {
            @Override
            public void touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, final int pointer, final int button) {
                Gdx.app.exit();
            }
        });
        addActor(exitButton);
        addActor(playButton);
    }
}
