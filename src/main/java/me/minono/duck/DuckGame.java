package me.minono.duck;

import com.badlogic.gdx.f_2;
import com.badlogic.gdx.graphics.g2d.m;

import me.minono.engine.core.GameBase;
import me.minono.engine.data.Preferences;
import me.minono.duck.util.AdService;
import me.minono.duck.util.GameAssets;
import me.minono.duck.screen.ExitScreen;
import me.minono.duck.screen.GameScreen;
import me.minono.duck.screen.LoadingScreen;
import me.minono.duck.screen.MainMenuScreen;
import me.minono.duck.screen.ResultScreen;
import me.minono.duck.screen.StartScreen;
import me.minono.duck.screen.TutorialScreen;

public class DuckGame extends GameBase {
    private final AdService platform;
    private boolean initialized;

    public DuckGame(AdService platform) {
        this.platform = platform;

        registerService(AdService.class.getName(), platform);
    }

    @Override
    public void a() {

        f_2.d.a(true);

        loadAtlas(GameAssets.atlasPath);

        GameAssets.instance().preferences = new Preferences("duck");


        addScreen(new LoadingScreen(this));
    }

    @Override
    public void a(int width, int height) {
        // Virtual resolution the layout is designed for
        com.badlogic.gdx.utils.c.a viewport =
            new com.badlogic.gdx.utils.c.a(1080f,
                    1920f);

        viewport.a(width, height);

        GameAssets.screenWidth = viewport.c();
        GameAssets.screenHeight = viewport.d();

        GameAssets.scaleX = GameAssets.screenWidth / 1080f;
        GameAssets.scaleY = GameAssets.screenHeight / 1920f;

        if(!initialized)
            showScreen(LoadingScreen.class);
    }

    @Override
    public void c() {
        GameAssets.instance().preferences.flush();
        GameScreen screen = getScreen(GameScreen.class);
        if(screen != null)
            if(screen.getStage() != null)
                if(screen.isInputLocked()) {
                    switchScreen(TutorialScreen.class);
                }
    }

    @Override
    public void e() {
        GameAssets.instance().assets.c();
    }

    public void startGame() {
        GameAssets.instance().atlas =
            GameAssets.instance().assets.a("atlas.a", m.class);

        initialized = true;

        platform.loadBanner();
        platform.loadInterstitial();
        platform.loadRewardedAd();

        addScreen(new StartScreen(this));
        addScreen(new GameScreen(this));
        addScreen(new ResultScreen(this));
        addScreen(new ExitScreen(this));
        addScreen(new TutorialScreen(this));
        addScreen(new MainMenuScreen(this));

        showScreen(GameScreen.class);

        switchScreen(StartScreen.class);

        platform.setBannerVisible(true);
    }
}
