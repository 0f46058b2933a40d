/*
 * Keeps one shared instance, reached through getInstance, with the game's preferences, asset
 * manager, atlas, levels and run flags, next to static screen sizes, scale factors and two
 * colours. The design size is 1080 by 1920; scaledX and scaledY multiply a design value by scaleX
 * or scaleY, so with the default scales of 1, scaledX(540) stays 540.
 */
package me.minono.duck.util;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import me.minono.duck.level.LevelData;
import me.minono.engine.data.Preferences;

public class GameAssets {
    private static final GameAssets INSTANCE = new GameAssets();

    public static String atlasPath = "atlas.atlas";
    public static final float WIDTH = 1080f, HEIGHT = 1920f;
    public static float screenWidth = WIDTH, screenHeight = HEIGHT;
    public static float scaleX = 1f, scaleY = 1f;
    public static Color highlightColor = new Color(1f, 0.3f, 0.2f, 1f);
    public static Color accentColor = new Color(1f, 0.85f, 0.2f, 1f);

    public Preferences preferences;
    public AssetManager assets;
    public TextureAtlas atlas;
    public LevelData levels;
    public boolean busy, paused, flapping, inLake;

    private GameAssets() {
    }

    public static GameAssets getInstance() {
        return INSTANCE;
    }

    public static float scaledX(float v) {
        return v * scaleX;
    }

    public static float scaledY(float v) {
        return v * scaleY;
    }
}
