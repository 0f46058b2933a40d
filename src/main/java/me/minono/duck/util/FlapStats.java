/*
 * Shares a key string and a mutable static flap counter, which starts at zero.
 */
package me.minono.duck.util;

public class FlapStats {
    public static final String KEY = "flap_hint";
    public static int flapCount;
}
