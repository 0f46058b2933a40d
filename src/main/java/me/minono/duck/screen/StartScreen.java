/*
 * Builds the title screen with its panels, the shared share button and an optional remove-ads
 * button, and animates moves to and from the game. slideScreen scrolls the camera by moving an
 * invisible actor. Sliding up pops the screen; sliding down re-enables the banner and returns the
 * game's clouds and duck to their idle fly-by. animatePanels and isReady let callers start a panel
 * animation and wait for it, and Escape and back both lead to ExitScreen.
 */
package me.minono.duck.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.graphics.Camera;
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
    private final InstagramButton instagramButton;
    private final CloseButton startButton;
    private final ShareButton shareButton;
    private LabelButton removeAdsButton;

    public StartScreen(final GameBase game) {
        super(new com.badlogic.gdx.utils.viewport.FitViewport(GameAssets.WIDTH, GameAssets.HEIGHT), game);

        this.instagramButton = new InstagramButton();
        this.addActor(this.instagramButton);
        this.startButton = new CloseButton(game);
        this.addActor(this.startButton);
        this.shareButton = new ShareButton(game);
        // Shared so ResultScreen can fetch and reposition the same button; setGame puts it back at
        // 689, 185 each time this screen is set.
        game.addShared(this.shareButton);
        this.addActor(new TopButton(game));
        this.addActor(new EndMessage(EndMessage.MessageStage.NORMAL));
        this.addActor(new RewardButton(game));
    }

    @Override
    public void setGame(final GameBase game) {
        super.setGame(game);
        if(game != null){
            shareButton.setPosition(689,185);
            shareButton.setState(ShareButton.ShareState.BEGIN);
            addActor(shareButton);

            // Created at most once per StartScreen and only while the removeAds preference is
            // false; a later setGame finds it non-null and adds nothing.
            if(!GameAssets.getInstance().preferences.getBoolean(Billing.Achievement.removeAds) && removeAdsButton == null){
                removeAdsButton = new LabelButton(Strings.removeAds,false);
                removeAdsButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener() {
                    @Override
                    public void touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
                        final AdService ads = game.getShared(AdService.class);
                        // When AdService runs this callback, the button is removed and the banner
                        // hidden.
                        ads.purchase(Billing.Achievement.removeAds, new Runnable() {
                            @Override
                            public void run() {
                                removeAdsButton.remove();
                                ads.setBannerVisible(false);
                            }
                        });
                    }
                });
                addActor(removeAdsButton);
            }
        }
    }

    /**
     * down true moves the camera target to y 960; false moves it to minus GameAssets.HEIGHT, which
     * is -1920 for a height of 1920.
     */
    public void slideScreen(final boolean down){
        final Camera camera = getViewport().getCamera();
        // the camera follows this invisible actor while it is moved
        final Actor cameraTarget = new Actor(){
            @Override
            public void act(float delta) {
                super.act(delta);
                camera.position.y = getY();
            }
        };
        cameraTarget.setY(camera.position.y);
        final GameBase game = this.getGame();
        // Fetched before the animation and used in its callback, so GameScreen must already be
        // registered with the game.
        final GameScreen gameScreen = game.getScreen(GameScreen.class);
        this.addActor(cameraTarget);
        cameraTarget.addAction(Actions.sequence(
                Actions.moveTo(0,down ? 960 : -GameAssets.HEIGHT,0.4f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        cameraTarget.remove();
                        // Sliding up only pops this screen; GameScreen.startRun calls
                        // slideScreen(false) as a run begins.
                        if (!down) {
                            game.popScreen();
                        } else{
                            // Sliding down restores the idle state: banner shown, clouds
                            // horizontal at scale 40 as in the GameScreen constructor, duck
                            // visible and flying right.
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

    /**
     * True when none of the three panels has pending actions, which is once the sequences from
     * animatePanels have completed.
     */
    public boolean isReady(){
        return instagramButton.getActions().size == 0 && startButton.getActions().size == 0 && shareButton.getActions().size == 0;
    }

    /**
     * Each panel moves one screen width right over 1 s, waits, then returns over 0.3 s. The 0.8,
     * 1.1 and 1.4 s delays bring them back in order, finishing 2.1, 2.4 and 2.7 s after the call.
     */
    public void animatePanels(){
        instagramButton.addAction(Actions.sequence(
                Actions.moveBy(GameAssets.WIDTH,0,1f),
                Actions.delay(0.8f),
                Actions.moveBy(-GameAssets.WIDTH,0,0.3f)));
        startButton.addAction(Actions.sequence(
                Actions.moveBy(GameAssets.WIDTH,0,1f),
                Actions.delay(1.1f),
                Actions.moveBy(-GameAssets.WIDTH,0,0.3f)));
        shareButton.addAction(Actions.sequence(
                Actions.moveBy(GameAssets.WIDTH,0,1),
                Actions.delay(1.4f),
                Actions.moveBy(-GameAssets.WIDTH,0,0.3f)));
    }

    @Override
    public void update() {
        super.update();
        // isKeyPressed reports the held state, not a new press, so this check repeats on each
        // frame Escape stays down.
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
