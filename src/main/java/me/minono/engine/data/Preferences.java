/*
 * Thin wrapper that forwards typed reads and writes to a named libGDX preferences store. Writes
 * stay in memory until flush persists them.
 */
package me.minono.engine.data;

import com.badlogic.gdx.Gdx;

public class Preferences {
    private final com.badlogic.gdx.Preferences preferences;

    public Preferences(String name) {
        preferences = Gdx.app.getPreferences(name);
    }

    /**
     * A key never written reads as 0 here, as getInteger reads 0 and getBoolean reads false.
     */
    public long getLong(String key) {
        return preferences.getLong(key);
    }

    public void putLong(String key, long value) {
        preferences.putLong(key, value);
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key);
    }

    public void putBoolean(String key, boolean value) {
        preferences.putBoolean(key, value);
    }

    public int getInteger(String key) {
        return preferences.getInteger(key);
    }

    public void putInteger(String key, int value) {
        preferences.putInteger(key, value);
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public void flush() {
        preferences.flush();
    }

    /**
     * Unlock flags are plain booleans under the given key, so a key never written reads as locked.
     */
    public boolean isUnlocked(String key) {
        return getBoolean(key);
    }

    public void setUnlocked(String key, boolean unlocked) {
        putBoolean(key, unlocked);
    }
}
