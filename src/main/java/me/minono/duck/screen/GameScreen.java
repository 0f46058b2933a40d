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
import me.minono.engine.base.GameBase;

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
        super(new com.badlogic.gdx.utils.c.a(1080, 1920), game);
        this.bird = new LevelStage(game);
        addActor(this.bird);
        stage = new Stage(new com.badlogic.gdx.utils.c.b(1080, 1920));
        spawner = new CloudSpawner();
        addStage(stage, 0);
        spawner.d(true);
        spawner.h(40);
        stage.b(spawner);
        scoreBoard = new ObstacleGroup(game);
        ground = new TreeFallScene(game);
        game.addShared(ground);
        deathSequence = new BulletActor(game);
        collectible = new ScoreHud(game);
        game.addShared(collectible);
    }

    public void onHit()
    {
        bird.c(0);
        inputLocked = true;
        collectible.reset();
        collectible.c(GameAssets.screenHeight - 70);
        collectible.d(false);
        collectible.a((String) null);
        addActor(collectible);
        getGame().getShared(AdService.class).setBannerVisible(false);
        getGame().getScreen(StartScreen.class).slideScreen(false);
        final Duck duck = bird.getDuck();
        duck.h(GameAssets.screenHeight / 2.0f - 150);
        duck.i(1.3f);
        duck.j(15);
        duck.b().d();
        duck.c(false);
        spawner.reset();
        scoreBoard.reset();
        scoreBoard.setLevel(0);
        addActor(deathSequence);
        deathSequence.setOnHit(new Runnable() {
            @Override
            public void run() {
                spawner.h(1);
                duck.setState(Duck.DuckState.HIT_BULLET);
                scoreBoard.stop();
                GameAssets.getInstance().busy = true;
                duck.a(Actions.a(Actions.c(0.4f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        GameAssets.getInstance().busy = false;
                        bird.setTouchable(Touchable.enabled);
                        duck.setState(Duck.DuckState.NORMAL);
                        addActor(scoreBoard);
                        spawner.d(false);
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
        ground.d(true);
        addActor(ground);
        bird.c(99999);
        scoreBoard.start();
        duck.c(true);
        GameAssets.getInstance().prefs.putLong("start_level", 12000L);
    }

    public void onDuckLanded() {
        final Duck duck = bird.getDuck();
        if(collectible.getScore() == 999 && !GameAssets.getInstance().prefs.getBoolean(AchievementIds.score999)){
            getGame().getShared(AdService.class).unlockAchievement(AchievementIds.score999);
            GameAssets.getInstance().prefs.putBoolean(AchievementIds.score999,true);
        }
        collectible.a();
        collectible.saveScore();
        duck.setState(Duck.DuckState.HIT_BULLET);
        duck.h(400);
        spawner.h(0);
        duck.a(Actions.a(Actions.c(1.0f), Actions.run(new Runnable() {
            @Override
            public void run() {
                ground.d(false);
                addActor(ground);
                spawner.h(1);
                scoreBoard.start();
                duck.i(1.5f);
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
