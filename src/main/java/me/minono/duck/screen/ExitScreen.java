package me.minono.duck.screen;

import com.badlogic.gdx.Gdx;

import me.minono.duck.ui.message.EndMessage;
import me.minono.duck.ui.button.LabelButton;
import me.minono.duck.util.Strings;
import me.minono.engine.base.BaseScreen;
import me.minono.engine.base.GameBase;

public class ExitScreen extends BaseScreen
{
    public ExitScreen(final GameBase game) {
        super(new com.badlogic.gdx.utils.c.c(1080, 1920), game);
        addActor(new EndMessage(EndMessage.MessageStage.EXIT));
        final LabelButton playButton = new LabelButton(Strings.play, true);
        playButton.a(new com.badlogic.gdx.f.a.c.a() {
            @Override
            public void a(com.badlogic.gdx.f.a.f event, float x, float y, final int pointer, final int button) {
                game.popScreen();
                game.showScreen(StartScreen.class);
            }
        });
        playButton.c(673f);
        final LabelButton exitButton = new LabelButton(Strings.exit, false);
        exitButton.a(new com.badlogic.gdx.f.a.c.a() {
            @Override
            public void a(com.badlogic.gdx.f.a.f event, float x, float y, final int pointer, final int button) {
                Gdx.a.d();
            }
        });
        addActor(exitButton);
        addActor(playButton);
    }
}
