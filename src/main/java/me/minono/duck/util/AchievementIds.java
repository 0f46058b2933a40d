/*
 * Holds one achievement identifier string as a shared constant.
 */
package me.minono.duck.util;

public class AchievementIds {
    public static final String score999 = "achievement_score_999";
}
