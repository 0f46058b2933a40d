/*
 * Plays a sound already loaded in the shared asset store, found by its path.
 */
package me.minono.duck.util;

import com.badlogic.gdx.audio.Sound;

public class SoundPlayer {
    public static void play(String path) {
        GameAssets.getInstance().assets.get(path, Sound.class).play();
    }
}
