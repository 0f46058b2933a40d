/*
 * Groups string constants, one event name and six achievement identifiers, so every caller passes
 * the same spelling.
 */
package me.minono.duck.util;

public class Achievements {
    /**
     * The only value here without the achievement_ prefix.
     */
    public static final String LAUNCH_EVENT = "flap";
    public static final String FIRST_STEPS = "achievement_first_steps";
    public static final String GETTING_FAR = "achievement_getting_far";
    public static final String HALFWAY = "achievement_halfway";
    public static final String LONG_FLIGHT = "achievement_long_flight";
    public static final String NEARLY_THERE = "achievement_nearly_there";
    public static final String LEVEL_COMPLETE = "achievement_level_complete";
}
