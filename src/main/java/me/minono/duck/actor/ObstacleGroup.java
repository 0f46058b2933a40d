package me.minono.duck.actor;

import com.badlogic.gdx.f.a.a.n;
import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.math.l;
import com.badlogic.gdx.utils.ae;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import me.minono.engine.core.GameBase;
import me.minono.duck.level.LevelData;
import me.minono.duck.level.LevelStep;
import me.minono.duck.util.GameAssets;
import me.minono.duck.screen.GameScreen;

public class ObstacleGroup extends com.badlogic.gdx.f.a.e {

    private final GameBase game;
    private final Random random;

    private float speed;
    private int rowIndex, groupId;
    private long lastSpawnScore;

    public ObstacleGroup(GameBase game) {
        this.game = game;
        random = new Random();
        speed = 9f;
    }

    private void spawnRow(int level) {
        LevelData data = GameAssets.instance().levelData;


        // Past the last row only a single cross is spawned
        if (level == data.getRows().length) {
            spawnBottomRow(m() - GameAssets.screenHeight / 8);
            return;
        }


        for (LevelStep step : data.getRows()[level].getSteps()) {
            CrossActor cross = new CrossActor();
            cross.setTargetIndex(step.isUnscored() ? -1 : groupId);
            cross.setHit(step.isHit());

            l pt = step.getPosition();
            cross.a(pt.d, m() - pt.e);

            ArrayList<com.badlogic.gdx.f.a.a_2> actions = step.getActions();
            n sequence = com.badlogic.gdx.f.a.a.a.b();
            for (com.badlogic.gdx.f.a.a_2 action : actions) {
                action.a();
                sequence.a(action);
            }

            cross.a(com.badlogic.gdx.f.a.a.a.a(sequence));

            if (step.isGroupEnd()) {
                groupId++;
            }
            c(cross);
        }
        groupId++;
        rowIndex++;

        if (level == data.getRows().length)
            rowIndex = 0;
    }

    private void spawnBottomRow(float startY) {
        CrossActor cross = new CrossActor();
        cross.a(GameAssets.screenWidth / 2 - cross.n() / 2,
                startY - cross.o());

        float duckY = game.getScreen(GameScreen.class).getBird().getDuck().getFloorY();

        cross.a(com.badlogic.gdx.f.a.a.a.a(GameAssets.screenWidth / 2 - cross.n() / 2,
                duckY , 0.8f));

        c(cross);
    }

    public void reset() {
        speed = 9f;
        lastSpawnScore = game.getService(ScoreHud.class).getDistance();
    }

    public void checkSpawn() {
        if (G().b == 0) {
            c(0f);

            if(game.getService(ScoreHud.class).getDistance() > lastSpawnScore + 2) {
                spawnBottomRow(m() - GameAssets.screenHeight / 8);
            } else {
                spawnRow(GameAssets.instance().preferences.getLong("start_level") > 0 ?
                        random.nextInt(GameAssets.instance().levelData.getRows().length) : rowIndex);
            }
        }

    }

    public GameBase getGame() {
        return game;
    }

    public Duck getDuck() {
        return game.getScreen(GameScreen.class).getBird().getDuck();
    }

    @Override
    public void a(float delta) {
        if (GameAssets.instance().frozen) return;
        super.a(delta);
        if (GameAssets.instance().flapping) return;

        speed += speed * delta;
        if (speed > 50)
            speed = 50;

        b(0, speed);
    }

    public void removeAllExcept(CrossActor cross) {
        ae actors = G();
        for (int i = 0; i < actors.b; i++)
            if (actors.a(i) != cross) {
                ((b_2) actors.a(i)).a();
                i--;
            }
    }

    public void releaseCrosses(int targetIndex) {

        if(targetIndex == -1) return;

        Duck duck = getDuck();

        // Wait until every cross of the group has passed the duck
        Iterator<b_2> it = G().iterator();
        while (it.hasNext()) {
            CrossActor cross = (CrossActor) it.next();
            if (cross.getTargetIndex() == targetIndex &&
                    cross.getWorldY() < duck.m()) {
                return;
            }
        }

        ScoreHud scoreHud = game.getService(ScoreHud.class);
        scoreHud.addDistance();

        it = G().iterator();
        while (it.hasNext()) {
            CrossActor cross = (CrossActor) it.next();
            if (cross.getTargetIndex() == targetIndex) {
                cross.setTargetIndex(-1);
                if(cross.isHit())
                    lastSpawnScore = game.getService(ScoreHud.class).getDistance();
            }
        }
    }

    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }
}
