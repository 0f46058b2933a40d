/*
 * Runs the shared services and the screen stack for the game: services are stored by key, or by
 * class name through addShared, screens by their class, and shown screens in a list drawn bottom
 * to top. Each frame clears to a fixed sky colour and updates the shown screens. showScreen pushes
 * or raises a screen and attaches it to this game; popScreen detaches the top one.
 */
package me.minono.engine.core;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;
import java.util.Map;

import me.minono.engine.base.BaseScreen;

public abstract class GameBase implements ApplicationListener {
    private final Map<String, Object> shared = new HashMap<>();
    private final Map<Class<?>, BaseScreen> screens = new HashMap<>();
    // shown screens, bottom to top
    private final Array<BaseScreen> shown = new Array<>();
    private TextureAtlas atlas;

    public void registerService(String key, Object service) {
        shared.put(key, service);
    }

    public void addShared(Object object) {
        registerService(object.getClass().getName(), object);
    }

    public <T> T getShared(Class<T> type) {
        return type.cast(shared.get(type.getName()));
    }

    public void loadAtlas(String path) {
        atlas = new TextureAtlas(path);
    }

    public void addScreen(BaseScreen screen) {
        screens.put(screen.getClass(), screen);
    }

    public <T extends BaseScreen> T getScreen(Class<T> type) {
        return type.cast(screens.get(type));
    }

    public void showScreen(Class<? extends BaseScreen> type) {
        BaseScreen screen = getScreen(type);
        // Removing first means that showing a screen that is already shown moves it to the top
        // instead of listing it twice.
        shown.removeValue(screen, true);
        shown.add(screen);
        screen.setGame(this);
        screen.activate();
    }

    public void popScreen() {
        BaseScreen screen = shown.pop();
        // Input is dropped only if the popped screen still held it; pop on an empty stack throws.
        if (Gdx.input.getInputProcessor() == screen.getStage())
            Gdx.input.setInputProcessor(null);
        screen.setGame(null);
    }

    @Override
    public void render() {
        Gdx.gl.glClearColor(0.53f, 0.8f, 0.92f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Iterating over a copy lets an update show or pop screens, and a screen popped earlier in
        // the same frame is skipped.
        for (BaseScreen screen : shown.toArray(BaseScreen.class))
            if (shown.contains(screen, true))
                screen.update();
    }

    @Override
    public void resume() {
    }
}
