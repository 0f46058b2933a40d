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
    private final Actor touchArea;
    private boolean touched;
    private final GameBase game;

    public LevelStage(final GameBase game) {
        this.game = game;
        createDuck();
        touchArea = new Actor();
        c(touchArea);
        a(0.0F, 0.0F, GameAssets.WIDTH, GameAssets.HEIGHT);
        a(new com.badlogic.gdx.f.a.c.a() {
            @Override
            public void a(InputEvent event, float x, float y,
                               int pointer, int button) {
                if (pointer == 0){
                    game.getService(AdService.class).
                            trackEvent(Achievements.LAUNCH_EVENT);
                    duck.flap();
                    GameScreen gameScreen = game.getScreen(GameScreen.class);
                    gameScreen.getSpawner().resetSpeed();
                    gameScreen.getScoreBoard().loadStart();
                }
            }
        });
    }

    public void createDuck() {
        duck = new Duck();
        duck.setState(Duck.DuckState.FLY_RIGHT);
        c(duck);
    }

    public Duck getDuck() {
        return duck;
    }

    public boolean isTouched() {
        return touched;
    }

    @Override
    public void a(float delta) {
        super.a(delta);
        if (touchArea.b().b > 0) {
            f().l().a.a(touchArea.l(),
                    touchArea.m(), 0);
        }
    }

    public void launchDuck(final Duck duck) {
        final CloudSpawner spawner = game.getScreen(GameScreen.class).getSpawner();
        final float speed = spawner.getSpeedScale();
        spawner.setSpeedScale(-4 * speed);
        final Camera camera = f().l();
        final Vector3 oldPosition = camera.a.a();
        touchArea.a(camera.a.a, camera.a.b);
        touchArea.a(Actions.a(Actions.b(-GameAssets.WIDTH,
                0.0F, 1.0F), Actions.a(new Runnable() {
            @Override
            public void run() {
                spawner.setSpeedScale(speed);
                LevelStage.this.duck.a(duck.l(), duck.m());
                camera.a.a(oldPosition);
                duck.a();
            }
        })));
    }

    public void setTouched(boolean touched) {
        this.touched = touched;
    }
}
