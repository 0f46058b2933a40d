/*
 * Sets up and drives the game's screens. The constructor registers the ad service, create() loads
 * the atlas and preferences and adds only the loading screen, and startGame() later builds the
 * remaining screens once the atlas can be fetched. Until startGame() sets initialized, every
 * resize switches back to the loading screen. pause() saves preferences and moves a running game
 * to the tutorial screen.
 */
package me.minono.duck;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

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
    public void create() {

        // Catching BACK keeps the Android back key from going to the system, so the game receives
        // it instead.
        Gdx.input.setCatchKey(com.badlogic.gdx.Input.Keys.BACK, true);

        loadAtlas(GameAssets.atlasPath);

        // Preferences must exist before the screens and actors that read them through GameAssets
        // are created.
        GameAssets.getInstance().preferences = new Preferences("duck");


        addScreen(new LoadingScreen(this));
    }

    @Override
    public void resize(int width, int height) {
        // Virtual resolution the layout is designed for
        com.badlogic.gdx.utils.viewport.ExtendViewport viewport =
            new com.badlogic.gdx.utils.viewport.ExtendViewport(GameAssets.WIDTH,
                    GameAssets.HEIGHT);

        // The viewport keeps the design aspect ratio and extends the world along one axis to fill
        // the window; the resulting world size becomes the layout size used everywhere.
        viewport.update(width, height);

        GameAssets.screenWidth = viewport.getWorldWidth();
        GameAssets.screenHeight = viewport.getWorldHeight();

        // Example: a world extended to 1.25 times the design height gives scaleX 1 and scaleY
        // 1.25.
        GameAssets.scaleX = GameAssets.screenWidth / GameAssets.WIDTH;
        GameAssets.scaleY = GameAssets.screenHeight / GameAssets.HEIGHT;

        // Before startGame() has run, each resize shows the loading screen again.
        if(!initialized)
            showScreen(LoadingScreen.class);
    }

    @Override
    public void pause() {
        // Saved first, so preferences survive even if the app is ended while paused.
        GameAssets.getInstance().preferences.flush();
        GameScreen screen = getScreen(GameScreen.class);
        // Only a game screen that exists, has a stage and is running is swapped for the tutorial
        // screen, so play does not carry on at resume.
        if(screen != null)
            if(screen.getStage() != null)
                if(screen.isRunning()) {
                    showScreen(TutorialScreen.class);
                }
    }

    @Override
    public void dispose() {
        GameAssets.getInstance().assets.dispose();
    }

    public void startGame() {
        // The atlas is read from GameAssets.assets here rather than in create(), because the
        // screens built below use it.
        GameAssets.getInstance().atlas =
            GameAssets.getInstance().assets.get(GameAssets.atlasPath, TextureAtlas.class);

        // Set before the screens are added, so later resizes no longer jump back to the loading
        // screen.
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

        // GameScreen is shown before StartScreen, so it has been shown once by the time
        // StartScreen becomes current.
        showScreen(GameScreen.class);

        showScreen(StartScreen.class);

        platform.setBannerVisible(true);
    }
}
