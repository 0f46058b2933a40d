package me.minono.duck.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.graphics.j;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import me.minono.duck.actor.CloudSpawner;
import me.minono.duck.actor.Duck;
import me.minono.duck.ui.message.EndMessage;
import me.minono.duck.ui.button.InstagramButton;
import me.minono.duck.ui.button.LabelButton;
import me.minono.duck.actor.ui.button.MenuButton;
import me.minono.duck.actor.ui.button.OptionButton;
import me.minono.duck.ui.button.ShareButton;
import me.minono.duck.actor.ui.button.StartButton;
import me.minono.duck.util.AdService;
import me.minono.duck.util.Billing;
import me.minono.duck.util.GameAssets;
import me.minono.duck.util.Strings;
import me.minono.engine.base.BaseScreen;
import me.minono.engine.base.GameBase;

public class StartScreen extends BaseScreen
{
    private final InstagramButton birdPanel;
    private final StartButton startButton;
    private final ShareButton logo;
    private LabelButton titleBanner;

    public StartScreen(final GameBase game) {
        super(new com.badlogic.gdx.utils.c.c(1080, 1920), game);

        this.birdPanel = new InstagramButton();
        this.addActor(this.birdPanel);
        this.startButton = new StartButton(game);
        this.addActor(this.startButton);
        this.logo = new ShareButton(game);
        game.addShared(this.logo);
        this.addActor(new MenuButton(game));
        this.addActor(new EndMessage(EndMessage.MessageStage.NORMAL));
        this.addActor(new OptionButton(game));
    }

    @Override
    public void setGame(final GameBase game) {
        super.setGame(game);
        if(game != null){
            logo.a(689,185);
            logo.setState(ShareButton.ShareState.BEGIN);
            addActor(logo);

            if(!GameAssets.getInstance().prefs.getBoolean(Billing.Achievement.removeAds) && titleBanner == null){
                titleBanner = new LabelButton(Strings.removeAds,false);
                titleBanner.a(new com.badlogic.gdx.f.a.c.a() {
                    @Override
                    public void a(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button) {
                        final AdService ads = game.getShared(AdService.class);
                        ads.purchase(Billing.Achievement.removeAds, new Runnable() {
                            @Override
                            public void run() {
                                titleBanner.a();
                                ads.setBannerVisible(false);
                            }
                        });
                    }
                });
                addActor(titleBanner);
            }
        }
    }

    public void slideScreen(final boolean down){
        final j l = (j) getViewport().l();
        // the camera follows this invisible actor while it is moved
        final b_2 action = new b_2(){
            @Override
            public void a(float delta) {
                super.a(delta);
                l.a.b = m();
            }
        };
        action.c(l.a.b);
        final GameBase game = this.getGame();
        final GameScreen gameScreen = game.getScreen(GameScreen.class);
        this.addActor(action);
        action.a(Actions.a(
                Actions.a(0,down ? 960 : -1920,0.4f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        action.a();
                        if (!down) {
                            game.popScreen();
                        } else{
                            getGame().getShared(AdService.class).setBannerVisible(true);
                            final CloudSpawner spawner = gameScreen.getSpawner();
                            spawner.d(true);
                            spawner.h(40);
                            final Duck duck = gameScreen.getBird().getDuck();
                            duck.a(true);
                            duck.setState(Duck.DuckState.FLY_RIGHT);
                        }
                    }
                })));
    }

    public boolean isReady(){
        return birdPanel.b().b == 0 && startButton.b().b == 0 && logo.b().b == 0;
    }

    public void animatePanels(){
        birdPanel.a(Actions.a(
                Actions.b(1080,0,1f),
                Actions.c(0.8f),
                Actions.b(-1080,0,0.3f)));
        startButton.a(Actions.a(
                Actions.b(1080,0,1f),
                Actions.c(1.1f),
                Actions.b(-1080,0,0.3f)));
        logo.a(Actions.a(
                Actions.b(1080,0,1),
                Actions.c(1.4f),
                Actions.b(-1080,0,0.3f)));
    }

    @Override
    public void update() {
        super.update();
        // 131 is the Escape key code
        if (Gdx.d.c(131))
            this.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        final GameBase game = this.getGame();
        game.popScreen();
        game.showScreen(ExitScreen.class);
    }
}
