package me.minono.duck.level;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;

import java.util.ArrayList;

public class LevelStep {
    private final boolean loop;
    private boolean iterate;
    private Vector2 position;
    private ArrayList<Action> actions;
    private boolean active;

    public LevelStep(Vector2 pos, ArrayList<Action> actions, boolean iterate, boolean loop) {
        this.loop = loop;
        this.iterate = iterate;
        this.position = pos;
        this.actions = actions;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isLoop() {
        return loop;
    }

    public Vector2 getPosition() {
        return position;
    }

    public boolean isIterate() {
        return iterate;
    }

    public ArrayList<Action> getActions() {
        return actions;
    }

    public boolean isActive() {
        return active;
    }
}
