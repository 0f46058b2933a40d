/*
 * Holds the level's states in the order LevelDeserializer built them.
 */
package me.minono.duck.level;

public class LevelData {
    private LevelState [] states;

    public LevelData(LevelState[] states) {
        this.states = states;
    }

    public LevelState[] getStates() {
        return states;
    }
}
