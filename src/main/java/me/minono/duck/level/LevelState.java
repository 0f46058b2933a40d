/*
 * Holds one state's LevelSteps; the getter returns the stored list itself, so changes are shared.
 */
package me.minono.duck.level;

import java.util.ArrayList;

public class LevelState {
    private ArrayList<LevelStep> steps;

    public LevelState(ArrayList<LevelStep> steps) {
        this.steps = steps;
    }

    public ArrayList<LevelStep> getSteps() {
        return steps;
    }
}
