/*
 * Holds one spawn entry of a level: where it appears, the actions it runs, and its bonus, groupEnd
 * and unscored flags. The position vector and action list are kept and returned as the objects
 * passed in, not as copies.
 */
package me.minono.duck.level;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;

import java.util.ArrayList;

public class LevelStep {
    private final boolean groupEnd;
    private boolean bonus;
    private Vector2 position;
    private ArrayList<Action> actions;
    private boolean unscored;

    public LevelStep(Vector2 pos, ArrayList<Action> actions, boolean bonus, boolean groupEnd) {
        this.groupEnd = groupEnd;
        this.bonus = bonus;
        this.position = pos;
        this.actions = actions;
    }

    /**
     * unscored is false unless this is called after construction; LevelDeserializer sets it from
     * no_iterate.
     */
    public void setUnscored(boolean unscored) {
        this.unscored = unscored;
    }

    public boolean isGroupEnd() {
        return groupEnd;
    }

    public Vector2 getPosition() {
        return position;
    }

    public boolean isBonus() {
        return bonus;
    }

    public ArrayList<Action> getActions() {
        return actions;
    }

    public boolean isUnscored() {
        return unscored;
    }
}
