/*
 * Holds the user-facing texts as mutable static fields. Any part of the program can reassign them
 * before screens read them, and every reader then sees the new text.
 */
package me.minono.duck.util;

public class Strings {
    public static String play = "Play";
    public static String exit = "Exit";
    public static String achievements = "Achievements";
    public static String leaderboard = "Leaderboard";
    public static String back = "Back";
    public static String menuTitle = "Menu";
    /**
     * The newline characters split the tutorial into three lines when a font draws it.
     */
    public static String tutorial = "Tap to fly up\nand keep the duck\nclear of the crosses";
    public static String removeAds = "Remove ads";
    public static String circleButtonText = "Again";
    public static String closeButtonText = "Tap to start";
    public static String watchVideoText = "New colour";
    public static String noVideoText = "No video";
    public static String gameOverText = "Game over";
    public static String exitText = "Exit";
    public static String winText = "You made it!";
    public static String nextLabel = "Finish in";
    public static String distanceLabel = "Distance";
}
