/*
 * Holds the duck and an invisible actor that the camera follows. A touch from the first pointer
 * logs the launch event, calls flap on the duck, and resets the game screen's cloud speed and
 * obstacles. launchDuck runs a one-second camera pan while the clouds scroll the other way four
 * times as fast. At the end it restores the speed scale and camera, moves this stage's duck to the
 * launched duck's spot, and removes the launched duck.
 */
package me.minono.duck.actor;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import me.minono.engine.core.GameBase;
import me.minono.duck.util.Achievements;
import me.minono.duck.util.AdService;
import me.minono.duck.util.GameAssets;
import me.minono.duck.screen.GameScreen;

public class LevelStage extends Group {
    private Duck duck;
    private final Actor cameraTarget;
    private boolean initialized;
    private final GameBase game;

    public LevelStage(final GameBase game) {
        this.game = game;
        createDuck();
        cameraTarget = new Actor();
        addActor(cameraTarget);
        // With screen-sized bounds, a touch anywhere on screen hits this group, so the gesture
        // listener receives it.
        setBounds(0.0F, 0.0F, GameAssets.WIDTH, GameAssets.HEIGHT);
        addListener(new com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener() {
            @Override
            public void touchDown(InputEvent event, float x, float y,
                               int pointer, int button) {
                // Only pointer 0 counts, so extra fingers touching at the same time don't flap
                // again.
                if (pointer == 0){
                    game.getShared(AdService.class).
                            trackEvent(Achievements.LAUNCH_EVENT);
                    duck.flap();
                    GameScreen gameScreen = game.getScreen(GameScreen.class);
                    gameScreen.getSpawner().resetSpeed();
                    gameScreen.getObstacles().reset();
                }
            }
        });
    }

    public void createDuck() {
        duck = new Duck();
        duck.setState(Duck.DuckState.FLY_RIGHT);
        addActor(duck);
    }

    public Duck getDuck() {
        return duck;
    }

    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The camera tracks the target only while its action runs. The sequence is dropped on the
        // frame its Runnable fires, so the camera then stays at the position that Runnable
        // restored.
        if (cameraTarget.getActions().size > 0) {
            getStage().getCamera().position.set(cameraTarget.getX(),
                    cameraTarget.getY(), 0);
        }
    }

    public void launchDuck(final Duck duck) {
        final CloudSpawner spawner = game.getScreen(GameScreen.class).getSpawner();
        final float speed = spawner.getSpeedScale();
        // With a scale of 1, the clouds run at -4 for the pan. The captured value is put back in
        // the Runnable.
        spawner.setSpeedScale(-4 * speed);
        final Camera camera = getStage().getCamera();
        final Vector3 oldPosition = camera.position.cpy();
        cameraTarget.setPosition(camera.position.x, camera.position.y);
        cameraTarget.addAction(Actions.sequence(Actions.moveBy(-GameAssets.WIDTH,
                0.0F, 1.0F), Actions.run(new Runnable() {
            @Override
            public void run() {
                spawner.setSpeedScale(speed);
                // The parameter hides the field. This stage's own duck takes the passed duck's
                // position, and only then is the passed duck removed.
                LevelStage.this.duck.setPosition(duck.getX(), duck.getY());
                camera.position.set(oldPosition);
                duck.remove();
            }
        })));
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }
}
