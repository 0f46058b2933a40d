package me.minono.duck.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.f.a.a.n;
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
import me.minono.engine.base.GameBase;

public class LoadingScreen extends BaseScreen
{
    private final Gson gson;

    public LoadingScreen(final DuckGame game) {
        super(new com.badlogic.gdx.utils.c.c(1080, 1920), game);
        addActor(new SplashActor(game));
        gson = new GsonBuilder().a(LevelData.class, new LevelDeserializer()).a();
    }

    private void loadAssets() {
        GameAssets.getInstance().assets = new AssetManager();
        final BitmapFontLoader.BitmapFontParameter params = new BitmapFontLoader.BitmapFontParameter();
        GameAssets.getInstance().assets.load("fonts/font.fnt", BitmapFont.class, params);
        GameAssets.getInstance().assets.load("fonts/font_big.fnt", BitmapFont.class, params);
        GameAssets.getInstance().assets.b("sfx/bird_up.ogg", com.badlogic.gdx.b.b.class);
        GameAssets.getInstance().assets.b("sfx/collect.ogg", com.badlogic.gdx.b.b.class);
        GameAssets.getInstance().assets.b("sfx/hit_in_duck.ogg", com.badlogic.gdx.b.b.class);
        GameAssets.getInstance().assets.b("sfx/shoot.ogg", com.badlogic.gdx.b.b.class);
        GameAssets.getInstance().assets.b("sfx/fall_in_lake.ogg", com.badlogic.gdx.b.b.class);
        GameAssets.getInstance().assets.b("sfx/fall_in_tree.ogg", com.badlogic.gdx.b.b.class);
        GameAssets.getInstance().assets.b("atlas.a", TextureAtlas.class);
        // level data is parsed on a background thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Reader reader = Gdx.e.b("cross").o();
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
        if(game != null)
            loadAssets();
    }

    class SplashActor extends com.badlogic.gdx.f.a.e {
        private final DuckGame game;
        private boolean loaded;
        private final Sprite splashImage;

        SplashActor(final DuckGame game) {
            this.game = game;
            final Texture texture = new Texture("splash/splash.png");
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            this.splashImage = new Sprite(texture);
            final n sequence = new n();
            sequence.a(Actions.c(0.3f));
            sequence.a(Actions.color(Color.a, 0.5f));
            this.a(sequence);
            this.a(new Color(1.0f, 1.0f, 1.0f, 0.0f));
            this.splashImage.b(540 - splashImage.d() / 2.0f,960 - splashImage.e() / 2.0f);
        }

        @Override
        public void a(final float delta) {
            super.a(delta);
            try {
                if (GameAssets.getInstance().assets.a() && b().b == 0 && !this.loaded && GameAssets.getInstance().levels != null) {
                    this.a(Actions.color(new Color(1.0f, 1.0f, 1.0f, 0.0f), 1.0f));
                    this.loaded = true;
                }
            }
            catch (GdxRuntimeException e) {
                e.printStackTrace();
            }
            if (this.loaded && this.b().b == 0) {
                game.onAssetsLoaded();
                this.a();
                this.splashImage.k().c();
            }
        }

        @Override
        public void a(final Batch batch, final float parentAlpha) {
            this.splashImage.setColor(this.z());
            this.splashImage.draw(batch);
        }
    }
}
