/*
 * Runs a play session: a LevelStage holding the duck on the main stage, plus clouds on a separate
 * stage with its own fill viewport. The ground scene and score HUD are registered as shared actors
 * on the game. startRun resets the duck, clouds, obstacles and HUD, then waits for the bullet's
 * hit callback before handing control to the player. onCollision brings the bullet back,
 * onBulletHit ends the run with the losing ground scene, and onWin ends it with the winning one.
 * The running flag and the GameAssets busy flag carry the session state.
 */
package me.minono.duck.screen;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import me.minono.duck.actor.BulletActor;
import me.minono.duck.actor.CloudSpawner;
import me.minono.duck.actor.Duck;
import me.minono.duck.actor.LevelStage;
import me.minono.duck.actor.ObstacleGroup;
import me.minono.duck.actor.ScoreHud;
import me.minono.duck.actor.TreeFallScene;
import me.minono.duck.util.AchievementIds;
import me.minono.duck.util.AdService;
import me.minono.duck.util.GameAssets;
import me.minono.engine.base.BaseScreen;
import me.minono.engine.core.GameBase;

public class GameScreen extends BaseScreen
{
    private final LevelStage bird;
    private final TreeFallScene ground;
    private final Stage cloudStage;
    private CloudSpawner spawner;
    private BulletActor bullet;
    private boolean running;
    private final ScoreHud scoreHud;
    private final ObstacleGroup obstacles;

    public GameScreen(GameBase game) {
        super(new com.badlogic.gdx.utils.viewport.ExtendViewport(GameAssets.WIDTH, GameAssets.HEIGHT), game);
        this.bird = new LevelStage(game);
        addActor(this.bird);
        // Clouds get their own Stage and FillViewport, so they are laid out apart from the main
        // ExtendViewport; the stage is added through addStage at index 0.
        cloudStage = new Stage(new com.badlogic.gdx.utils.viewport.FillViewport(GameAssets.WIDTH, GameAssets.HEIGHT));
        spawner = new CloudSpawner();
        addStage(cloudStage, 0);
        spawner.setHorizontal(true);
        spawner.setSpeedScale(40);
        cloudStage.addActor(spawner);
        obstacles = new ObstacleGroup(game);
        ground = new TreeFallScene(game);
        // Registered with addShared so other screens fetch these same instances with getShared, as
        // ResultScreen and TutorialScreen do for ScoreHud.
        game.addShared(ground);
        bullet = new BulletActor(game);
        scoreHud = new ScoreHud(game);
        game.addShared(scoreHud);
    }

    public void startRun()
    {
        // Z index 0 puts the level back beneath the HUD, bullet and obstacles added later, undoing
        // the 99999 that onWin sets.
        bird.setZIndex(0);
        running = true;
        scoreHud.loadStart();
        scoreHud.setY(GameAssets.screenHeight - 70);
        scoreHud.setShowScore(false);
        scoreHud.setMessage(null);
        addActor(scoreHud);
        getGame().getShared(AdService.class).setBannerVisible(false);
        getGame().getScreen(StartScreen.class).slideScreen(false);
        final Duck duck = bird.getDuck();
        // The floor sits 150 units below mid-screen; for example, a screenHeight of 1920 gives 960
        // - 150 = 810.
        duck.setFloorY(GameAssets.screenHeight / 2.0f - 150);
        duck.setGravityScale(1.3f);
        duck.setFallSpeed(15);
        // Clearing pending actions drops delayed callbacks still queued on the duck, such as the
        // one-second sequence from onBulletHit, so they cannot fire during this run.
        duck.getActions().clear();
        duck.setScissorEnabled(false);
        spawner.resetSpeed();
        obstacles.reset();
        obstacles.setRowIndex(0);
        addActor(bullet);
        // The hit callback is set on each run. On a hit, clouds drop to scale 1, obstacles start,
        // and busy stays true for 0.4 s. After that the player gets touch control, the obstacle
        // group joins the stage and clouds stop moving horizontally.
        bullet.setOnHit(new Runnable() {
            @Override
            public void run() {
                spawner.setSpeedScale(1);
                duck.setState(Duck.DuckState.HIT_BULLET);
                obstacles.start();
                GameAssets.getInstance().busy = true;
                duck.addAction(Actions.sequence(Actions.delay(0.4f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        GameAssets.getInstance().busy = false;
                        bird.setTouchable(Touchable.enabled);
                        duck.setState(Duck.DuckState.NORMAL);
                        addActor(obstacles);
                        spawner.setHorizontal(false);
                        // activate comes last, after obstacles are on stage and touch is enabled.
                        activate();
                    }
                })));
            }
        });
    }

    /**
     * Ends a run as a win. It turns off touch and shows the ground scene in its won state. It
     * raises the level above it with z index 99999, stops obstacles and stores a start_level value
     * in preferences.
     */
    public void onWin() {
        running = false;
        final Duck duck = bird.getDuck();
        bird.setTouchable(Touchable.disabled);
        ground.setWon(true);
        addActor(ground);
        bird.setZIndex(99999);
        obstacles.stop();
        duck.setScissorEnabled(true);
        GameAssets.getInstance().preferences.putLong("start_level", 12000L);
    }

    public void onBulletHit() {
        final Duck duck = bird.getDuck();
        // The preference key doubles as a flag, so the unlock call is made at most once while that
        // flag stays true, even if later runs also reach distance 999.
        if(scoreHud.getDistance() == 999 && !GameAssets.getInstance().preferences.getBoolean(AchievementIds.score999)){
            getGame().getShared(AdService.class).unlockAchievement(AchievementIds.score999);
            GameAssets.getInstance().preferences.putBoolean(AchievementIds.score999,true);
        }
        // The HUD leaves this screen here; ResultScreen later adds the same shared instance to its
        // own stage.
        scoreHud.remove();
        scoreHud.saveBest();
        duck.setState(Duck.DuckState.HIT_BULLET);
        duck.setFloorY(400);
        spawner.setSpeedScale(0);
        // After one second the losing ground scene is added, clouds resume at scale 1 and gravity
        // rises to 1.5. busy is also cleared, reversing what onCollision set.
        duck.addAction(Actions.sequence(Actions.delay(1.0f), Actions.run(new Runnable() {
            @Override
            public void run() {
                ground.setWon(false);
                addActor(ground);
                spawner.setSpeedScale(1);
                obstacles.stop();
                duck.setGravityScale(1.5f);
                duck.setState(Duck.DuckState.NORMAL);
                GameAssets.getInstance().busy = false;
            }
        })));
    }

    public CloudSpawner getSpawner() {
        return spawner;
    }

    /**
     * Stops the run, blocks touch on the level, sets busy and re-adds the bullet; nothing here
     * changes its hit callback, so the one set by startRun stays attached.
     */
    public void onCollision() {
        running = false;
        bird.setTouchable(Touchable.disabled);
        GameAssets.getInstance().busy = true;
        addActor(bullet);
    }

    public boolean isRunning() {
        return running;
    }

    public LevelStage getBird() {
        return bird;
    }

    public ObstacleGroup getObstacles(){
        return obstacles;
    }
}
