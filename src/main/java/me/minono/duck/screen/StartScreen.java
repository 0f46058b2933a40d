package me.minono.duck.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import me.minono.duck.actor.CloudSpawner;
import me.minono.duck.actor.Duck;
import me.minono.duck.ui.message.EndMessage;
import me.minono.duck.ui.button.InstagramButton;
import me.minono.duck.ui.button.LabelButton;
import me.minono.duck.ui.button.TopButton;
import me.minono.duck.ui.button.RewardButton;
import me.minono.duck.ui.button.ShareButton;
import me.minono.duck.ui.button.CloseButton;
import me.minono.duck.util.AdService;
import me.minono.duck.util.Billing;
import me.minono.duck.util.GameAssets;
import me.minono.duck.util.Strings;
import me.minono.engine.base.BaseScreen;
import me.minono.engine.core.GameBase;

public class StartScreen extends BaseScreen
{
    private final InstagramButton birdPanel;
    private final CloseButton startButton;
    private final ShareButton logo;
    private LabelButton titleBanner;

    public StartScreen(final GameBase game) {
        super(new com.badlogic.gdx.utils.viewport.FitViewport(1080, 1920), game);

        this.birdPanel = new InstagramButton();
        this.addActor(this.birdPanel);
        this.startButton = new CloseButton(game);
        this.addActor(this.startButton);
        this.logo = new ShareButton(game);
        game.addShared(this.logo);
        this.addActor(new TopButton(game));
        this.addActor(new EndMessage(EndMessage.MessageStage.NORMAL));
        this.addActor(new RewardButton(game));
    }

    @Override
    public void setGame(final GameBase game) {
        super.setGame(game);
        if(game != null){
            logo.setPosition(689,185);
            logo.setState(ShareButton.ShareState.BEGIN);
            addActor(logo);

            if(!GameAssets.getInstance().preferences.getBoolean(Billing.Achievement.removeAds) && titleBanner == null){
                titleBanner = new LabelButton(Strings.removeAds,false);
                titleBanner.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener() {
                    @Override
                    public void touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
                        final AdService ads = game.getShared(AdService.class);
                        ads.purchase(Billing.Achievement.removeAds, new Runnable() {
                            @Override
                            public void run() {
                                titleBanner.remove();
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
        final OrthographicCamera l = (OrthographicCamera) getViewport().getCamera();
        // the camera follows this invisible actor while it is moved
        final Actor action = new Actor(){
            @Override
            public void act(float delta) {
                super.act(delta);
                l.position.y = getY();
            }
        };
        action.setY(l.position.y);
        final GameBase game = this.getGame();
        final GameScreen gameScreen = game.getScreen(GameScreen.class);
        this.addActor(action);
        action.addAction(Actions.sequence(
                Actions.moveTo(0,down ? 960 : -1920,0.4f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        action.remove();
                        if (!down) {
                            game.popScreen();
                        } else{
                            getGame().getShared(AdService.class).setBannerVisible(true);
                            final CloudSpawner spawner = gameScreen.getSpawner();
                            spawner.setHorizontal(true);
                            spawner.setSpeedScale(40);
                            final Duck duck = gameScreen.getBird().getDuck();
                            duck.setVisible(true);
                            duck.setState(Duck.DuckState.FLY_RIGHT);
                        }
                    }
                })));
    }

    public boolean isReady(){
        return birdPanel.getActions().size == 0 && startButton.getActions().size == 0 && logo.getActions().size == 0;
    }

    public void animatePanels(){
        birdPanel.addAction(Actions.sequence(
                Actions.moveBy(1080,0,1f),
                Actions.delay(0.8f),
                Actions.moveBy(-1080,0,0.3f)));
        startButton.addAction(Actions.sequence(
                Actions.moveBy(1080,0,1f),
                Actions.delay(1.1f),
                Actions.moveBy(-1080,0,0.3f)));
        logo.addAction(Actions.sequence(
                Actions.moveBy(1080,0,1),
                Actions.delay(1.4f),
                Actions.moveBy(-1080,0,0.3f)));
    }

    @Override
    public void update() {
        super.update();
        // 131 is the Escape key code
        if (Gdx.input.isKeyPressed(com.badlogic.gdx.Input.Keys.ESCAPE))
            this.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        final GameBase game = this.getGame();
        game.popScreen();
        game.showScreen(ExitScreen.class);
    }
}
