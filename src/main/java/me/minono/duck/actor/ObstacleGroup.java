/*
 * Scrolls the crosses upward toward the duck and spawns new ones from level data. checkSpawn acts
 * only when the group is empty: it resets the group to y 0, then builds either a level row, whose
 * steps share a targetIndex per group, or a single cross homing onto the duck's floor. The homing
 * cross is chosen when the distance has moved more than 2 past lastSpawnScore or the rows are used
 * up. CrossActor calls back into releaseCrosses to score a group and into checkSpawn when it
 * leaves the screen. Scrolling stops while GameAssets.busy or flapping is set.
 */
package me.minono.duck.actor;

import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.SnapshotArray;

import java.util.Iterator;
import java.util.Random;

import me.minono.engine.core.GameBase;
import me.minono.duck.level.LevelData;
import me.minono.duck.level.LevelStep;
import me.minono.duck.util.GameAssets;
import me.minono.duck.screen.GameScreen;

public class ObstacleGroup extends com.badlogic.gdx.scenes.scene2d.Group {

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
        LevelData data = GameAssets.getInstance().levels;


        // Past the last row only a single cross is spawned
        if (level == data.getStates().length) {
            spawnHomingCross(getY() - GameAssets.screenHeight / 8);
            return;
        }


        for (LevelStep step : data.getStates()[level].getSteps()) {
            CrossActor cross = new CrossActor();
            // Unscored steps get -1, which CrossActor and releaseCrosses both skip; the others
            // share groupId until a step ends its group.
            cross.setTargetIndex(step.isUnscored() ? -1 : groupId);
            cross.setBonus(step.isBonus());

            Vector2 pt = step.getPosition();
            // y is measured downward from the group's origin, so the cross starts below it and
            // rises as the group scrolls.
            cross.setPosition(pt.x, getY() - pt.y);

            SequenceAction sequence = com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence();
            for (com.badlogic.gdx.scenes.scene2d.Action action : step.getActions()) {
                // Resetting lets actions that already finished in an earlier spawn of this step
                // run again from the start.
                action.reset();
                sequence.addAction(action);
            }

            cross.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(sequence));

            if (step.isGroupEnd()) {
                groupId++;
            }
            addActor(cross);
        }
        // Bumped again after the row, so the next row never shares a group with this one.
        groupId++;
        rowIndex++;

        if (level == data.getStates().length)
            rowIndex = 0;
    }

    private void spawnHomingCross(float startY) {
        CrossActor cross = new CrossActor();
        cross.setPosition(GameAssets.screenWidth / 2 - cross.getWidth() / 2,
                startY - cross.getHeight());

        float duckY = game.getScreen(GameScreen.class).getBird().getDuck().getFloorY();

        // The cross reaches the duck's landing height within 0.8 s.
        cross.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo(GameAssets.screenWidth / 2 - cross.getWidth() / 2,
                duckY , 0.8f));

        addActor(cross);
    }

    public void reset() {
        speed = 9f;
        // The count toward the next homing cross restarts from the current distance.
        lastSpawnScore = game.getShared(ScoreHud.class).getDistance();
    }

    public void start() {
        clearChildren();
        checkSpawn();
    }

    public void stop() {
        clearChildren();
    }

    public void checkSpawn() {
        if (getChildren().size == 0) {
            setY(0f);

            // Example: lastSpawnScore 5 and distance 8 give a homing cross; distance 7 gives a
            // row.
            if(game.getShared(ScoreHud.class).getDistance() > lastSpawnScore + 2) {
                spawnHomingCross(getY() - GameAssets.screenHeight / 8);
            } else {
                // A positive start_level picks random rows; otherwise rows follow rowIndex in
                // order.
                spawnRow(GameAssets.getInstance().preferences.getLong("start_level") > 0 ?
                        random.nextInt(GameAssets.getInstance().levels.getStates().length) : rowIndex);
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
    public void act(float delta) {
        // busy freezes the group and its crosses entirely; flapping still lets the crosses act but
        // stops scrolling.
        if (GameAssets.getInstance().busy) return;
        super.act(delta);
        if (GameAssets.getInstance().flapping) return;

        // Speed grows by itself times delta each frame, capped at 50, and the move is per frame:
        // at delta 1/60, 9 becomes 9.15.
        speed += speed * delta;
        if (speed > 50)
            speed = 50;

        moveBy(0, speed);
    }

    public void removeAllExcept(CrossActor cross) {
        SnapshotArray<Actor> actors = getChildren();
        // After a removal the index steps back, because the removed child shifts the rest down by
        // one.
        for (int i = 0; i < actors.size; i++)
            if (actors.get(i) != cross) {
                actors.get(i).remove();
                i--;
            }
    }

    public void releaseCrosses(int targetIndex) {

        if(targetIndex == -1) return;

        Duck duck = getDuck();

        // Wait until every cross of the group has passed the duck
        Iterator<Actor> it = getChildren().iterator();
        // Any cross of the same group whose worldY is still below the duck's y delays scoring.
        while (it.hasNext()) {
            CrossActor cross = (CrossActor) it.next();
            if (cross.getTargetIndex() == targetIndex &&
                    cross.getWorldY() < duck.getY()) {
                return;
            }
        }

        // Scored once per group, because the marks below stop later calls for it.
        game.getShared(ScoreHud.class).addDistance();

        it = getChildren().iterator();
        while (it.hasNext()) {
            CrossActor cross = (CrossActor) it.next();
            if (cross.getTargetIndex() == targetIndex) {
                // -1 stops this cross from calling releaseCrosses again.
                cross.setTargetIndex(-1);
                if(cross.isBonus())
                    lastSpawnScore = game.getShared(ScoreHud.class).getDistance();
            }
        }
    }

    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }
}
