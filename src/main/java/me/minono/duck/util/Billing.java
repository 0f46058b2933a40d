/*
 * Holds the remove_ads key that the game hands to purchase.
 */
package me.minono.duck.util;

public class Billing {
    public static class Achievement {
        public static final String removeAds = "remove_ads";
    }
}
