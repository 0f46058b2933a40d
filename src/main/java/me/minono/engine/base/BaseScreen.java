/*
 * Wraps a screen around one main stage on a given viewport, plus extra stages inserted at chosen
 * drawing positions. Each update resizes every stage's viewport to the window, advances the stage
 * by the frame time and draws it. Stages run in list order, so later ones draw on top. Once
 * activate is called, input goes only to the main stage, whose key listener sends the Android back
 * key to onBackPressed for subclasses to override.
 */
package me.minono.engine.base;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.Viewport;

import me.minono.engine.core.GameBase;

public class BaseScreen {
    private final Viewport viewport;
    private final Stage stage;
    // the stages drawn each frame, bottom to top
    private final Array<Stage> stages = new Array<>();
    /**
     * The constructor does not set this, so it stays null until setGame is called.
     */
    private GameBase game;

    public BaseScreen(Viewport viewport, GameBase game) {
        this.viewport = viewport;
        stage = new Stage(viewport);
        // The true argument centres the camera on the world once, at construction.
        viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
        stages.add(stage);
        stage.addListener(new InputListener() {
            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                // Returning false leaves other keys unhandled, so further listeners can still see
                // them.
                if (keycode != Input.Keys.BACK)
                    return false;
                onBackPressed();
                return true;
            }
        });
    }

    public void addActor(Actor actor) {
        stage.addActor(actor);
    }

    /**
     * Index 0 draws under the main stage; an index equal to the current count draws above
     * everything.
     */
    public void addStage(Stage extra, int index) {
        extra.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
        stages.insert(index, extra);
    }

    public Stage getStage() {
        return stage;
    }

    public Viewport getViewport() {
        return viewport;
    }

    public GameBase getGame() {
        return game;
    }

    public void setGame(GameBase game) {
        this.game = game;
    }

    public void update() {
        float delta = Gdx.graphics.getDeltaTime();
        for (Stage each : stages) {
            // No centring here, so any camera movement made after construction is kept.
            each.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
            each.act(delta);
            each.draw();
        }
    }

    public void onBackPressed() {
    }

    public void activate() {
        Gdx.input.setInputProcessor(stage);
    }
}
