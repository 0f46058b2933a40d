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
    private final Stage stage;
    private CloudSpawner spawner;
    private BulletActor deathSequence;
    private boolean inputLocked;
    private final ScoreHud collectible;
    private final ObstacleGroup scoreBoard;

    public GameScreen(GameBase game) {
        super(new com.badlogic.gdx.utils.viewport.ExtendViewport(1080, 1920), game);
        this.bird = new LevelStage(game);
        addActor(this.bird);
        stage = new Stage(new com.badlogic.gdx.utils.viewport.FillViewport(1080, 1920));
        spawner = new CloudSpawner();
        addStage(stage, 0);
        spawner.setHorizontal(true);
        spawner.setSpeedScale(40);
        stage.addActor(spawner);
        scoreBoard = new ObstacleGroup(game);
        ground = new TreeFallScene(game);
        game.addShared(ground);
        deathSequence = new BulletActor(game);
        collectible = new ScoreHud(game);
        game.addShared(collectible);
    }

    public void onHit()
    {
        bird.setZIndex(0);
        inputLocked = true;
        collectible.loadStart();
        collectible.setY(GameAssets.screenHeight - 70);
        collectible.setShowScore(false);
        collectible.setMessage((String) null);
        addActor(collectible);
        getGame().getShared(AdService.class).setBannerVisible(false);
        getGame().getScreen(StartScreen.class).slideScreen(false);
        final Duck duck = bird.getDuck();
        duck.setFloorY(GameAssets.screenHeight / 2.0f - 150);
        duck.setGravityScale(1.3f);
        duck.setFallSpeed(15);
        duck.getActions().clear();
        duck.setScissorEnabled(false);
        spawner.resetSpeed();
        scoreBoard.reset();
        scoreBoard.setRowIndex(0);
        addActor(deathSequence);
        deathSequence.setOnHit(new Runnable() {
            @Override
            public void run() {
                spawner.setSpeedScale(1);
                duck.setState(Duck.DuckState.HIT_BULLET);
                scoreBoard.start();
                GameAssets.getInstance().busy = true;
                duck.addAction(Actions.sequence(Actions.delay(0.4f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        GameAssets.getInstance().busy = false;
                        bird.setTouchable(Touchable.enabled);
                        duck.setState(Duck.DuckState.NORMAL);
                        addActor(scoreBoard);
                        spawner.setHorizontal(false);
                        activate();
                    }
                })));
            }
        });
    }

    public void startGame() {
        inputLocked = false;
        final Duck duck = bird.getDuck();
        bird.setTouchable(Touchable.disabled);
        ground.setWon(true);
        addActor(ground);
        bird.setZIndex(99999);
        scoreBoard.stop();
        duck.setScissorEnabled(true);
        GameAssets.getInstance().preferences.putLong("start_level", 12000L);
    }

    public void onDuckLanded() {
        final Duck duck = bird.getDuck();
        if(collectible.getDistance() == 999 && !GameAssets.getInstance().preferences.getBoolean(AchievementIds.score999)){
            getGame().getShared(AdService.class).unlockAchievement(AchievementIds.score999);
            GameAssets.getInstance().preferences.putBoolean(AchievementIds.score999,true);
        }
        collectible.remove();
        collectible.saveBest();
        duck.setState(Duck.DuckState.HIT_BULLET);
        duck.setFloorY(400);
        spawner.setSpeedScale(0);
        duck.addAction(Actions.sequence(Actions.delay(1.0f), Actions.run(new Runnable() {
            @Override
            public void run() {
                ground.setWon(false);
                addActor(ground);
                spawner.setSpeedScale(1);
                scoreBoard.stop();
                duck.setGravityScale(1.5f);
                duck.setState(Duck.DuckState.NORMAL);
                GameAssets.getInstance().busy = false;
            }
        })));
    }

    public CloudSpawner getSpawner() {
        return spawner;
    }

    public void pauseGame() {
        inputLocked = false;
        bird.setTouchable(Touchable.disabled);
        GameAssets.getInstance().busy = true;
        addActor(deathSequence);
    }

    public boolean isInputLocked() {
        return inputLocked;
    }

    public LevelStage getBird() {
        return bird;
    }

    public ObstacleGroup getScoreBoard(){
        return scoreBoard;
    }
}
