/*
 * Shows a fading splash while the game's assets load. setGame queues fonts, sounds and the texture
 * atlas on a new AssetManager and starts a thread that parses the level data. SplashActor polls
 * the AssetManager each frame and fades out only when loading, parsing and its own fade-in are all
 * done. It then calls startGame and removes itself. The two kinds of loading meet only through
 * GameAssets.assets and GameAssets.levels.
 */
package me.minono.duck.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;

import me.minono.duck.DuckGame;
import me.minono.duck.level.LevelData;
import me.minono.duck.level.LevelDeserializer;
import me.minono.duck.util.GameAssets;
import me.minono.engine.base.BaseScreen;
import me.minono.engine.core.GameBase;

public class LoadingScreen extends BaseScreen
{
    private final Gson gson;

    public LoadingScreen(final DuckGame game) {
        super(new com.badlogic.gdx.utils.viewport.FitViewport(GameAssets.WIDTH, GameAssets.HEIGHT), game);
        addActor(new SplashActor(game));
        // LevelDeserializer is registered for LevelData, so the background thread reads the whole
        // level file with one fromJson call.
        gson = new GsonBuilder().registerTypeAdapter(LevelData.class, new LevelDeserializer()).create();
    }

    /**
     * Each call replaces GameAssets.assets with a fresh AssetManager; load only queues assets, and
     * the work happens in the update calls made by SplashActor.act.
     */
    private void loadAssets() {
        GameAssets.getInstance().assets = new AssetManager();
        // One parameter object is shared by both font loads.
        final BitmapFontLoader.BitmapFontParameter params = new BitmapFontLoader.BitmapFontParameter();
        GameAssets.getInstance().assets.load("fonts/font.fnt", BitmapFont.class, params);
        GameAssets.getInstance().assets.load("fonts/font_big.fnt", BitmapFont.class, params);
        GameAssets.getInstance().assets.load("sfx/bird_up.ogg", com.badlogic.gdx.audio.Sound.class);
        GameAssets.getInstance().assets.load("sfx/collect.ogg", com.badlogic.gdx.audio.Sound.class);
        GameAssets.getInstance().assets.load("sfx/hit_in_duck.ogg", com.badlogic.gdx.audio.Sound.class);
        GameAssets.getInstance().assets.load("sfx/shoot.ogg", com.badlogic.gdx.audio.Sound.class);
        GameAssets.getInstance().assets.load("sfx/fall_in_lake.ogg", com.badlogic.gdx.audio.Sound.class);
        GameAssets.getInstance().assets.load("sfx/fall_in_tree.ogg", com.badlogic.gdx.audio.Sound.class);
        GameAssets.getInstance().assets.load(GameAssets.atlasPath, TextureAtlas.class);
        // level data is parsed on a background thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Reader reader = Gdx.files.internal("cross").reader();
                // levels stays null until fromJson returns, and SplashActor.act waits for it to be
                // non-null before fading out.
                GameAssets.getInstance().levels = gson.fromJson(reader, LevelData.class);
                try {
                    reader.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void setGame(GameBase game) {
        super.setGame(game);
        // Loading starts only when a non-null game is set, not in the constructor.
        if(game != null)
            loadAssets();
    }

    class SplashActor extends com.badlogic.gdx.scenes.scene2d.Group {
        private final DuckGame game;
        private boolean loaded;
        private final Sprite splashImage;

        SplashActor(final DuckGame game) {
            this.game = game;
            final Texture texture = new Texture("splash/splash.png");
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            this.splashImage = new Sprite(texture);
            // Fade-in: after 0.3 s the group tints to white over 0.5 s. The colour set just after
            // addAction gives alpha 0 as the start, because the action reads the colour on its
            // first step.
            final SequenceAction sequence = new SequenceAction();
            sequence.addAction(Actions.delay(0.3f));
            sequence.addAction(Actions.color(Color.WHITE, 0.5f));
            this.addAction(sequence);
            this.setColor(new Color(1.0f, 1.0f, 1.0f, 0.0f));
            // Centres the image on 540, 960, the middle of a 1080 by 1920 area.
            this.splashImage.setPosition(540 - splashImage.getWidth() / 2.0f,960 - splashImage.getHeight() / 2.0f);
        }

        @Override
        public void act(final float delta) {
            super.act(delta);
            try {
                // update() returns true once every queued asset is loaded. Requiring no running
                // actions makes the fade-in finish first, and the loaded flag ensures the
                // one-second fade-out is added only once.
                if (GameAssets.getInstance().assets.update() && getActions().size == 0 && !this.loaded && GameAssets.getInstance().levels != null) {
                    this.addAction(Actions.color(new Color(1.0f, 1.0f, 1.0f, 0.0f), 1.0f));
                    this.loaded = true;
                }
            }
            catch (GdxRuntimeException e) {
                e.printStackTrace();
            }
            // True once the fade-out added above has finished; the texture is disposed after
            // remove so nothing draws it again.
            if (this.loaded && this.getActions().size == 0) {
                game.startGame();
                this.remove();
                this.splashImage.getTexture().dispose();
            }
        }

        @Override
        public void draw(final Batch batch, final float parentAlpha) {
            // The sprite copies the group's colour, so the fade actions on the group change the
            // splash's alpha.
            this.splashImage.setColor(this.getColor());
            this.splashImage.draw(batch);
        }
    }
}
