/*
 * A rewarded-video button: on touch, while StartScreen is ready, it asks the shared AdService for
 * a rewarded video and, on reward, launches the current duck and brings in a new one. After the
 * first accepted touch it polls AdService every 0.2 seconds through a forever-repeating action,
 * switching between the watch-video look and a plain white no-video label. refresh writes
 * labelOffset, adUnavailable, the label and the colour, and draw reads them.
 */
package me.minono.duck.ui.button;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import me.minono.engine.core.GameBase;
import me.minono.duck.actor.Duck;
import me.minono.duck.actor.LevelStage;
import me.minono.duck.util.AdListener;
import me.minono.duck.util.AdService;
import me.minono.duck.util.GameAssets;
import me.minono.duck.util.Strings;
import me.minono.duck.util.TextRenderer;
import me.minono.duck.screen.GameScreen;
import me.minono.duck.screen.StartScreen;

public class RewardButton extends Actor {

    private final TextureAtlas.AtlasRegion roundBg, watchIcon, videoIcon;
    private final BitmapFont font;
    /**
     * Left inset of the text box that keeps it clear of the icons: 164 - 94 = 70 while a video is
     * ready, 0 otherwise.
     */
    private float labelOffset;
    private String label;
    private final GameBase game;
    /**
     * When true, draw skips both icons; it stays false until refresh finds no video.
     */
    private boolean adUnavailable;

    public RewardButton(GameBase game) {
        this.game = game;
        roundBg = GameAssets.getInstance().atlas.findRegion("btn_watch_round");
        watchIcon = GameAssets.getInstance().atlas.findRegion("btn_watch");
        videoIcon = GameAssets.getInstance().atlas.findRegion("video_icon");
        setBounds( 540 - roundBg.getRegionWidth()/2.0f,703 - 30, roundBg.getRegionWidth(),roundBg.getRegionHeight());
        font = GameAssets.getInstance().assets.get("fonts/font.fnt", BitmapFont.class);
        labelOffset = 164 - 94;
        label = Strings.watchVideoText;

        setColor(GameAssets.accentColor);

        addListener(new ActorGestureListener() {
            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(game.getScreen(StartScreen.class).isReady()) {

                    game.getShared(AdService.class).showRewardedVideo(new AdListener() {

                        @Override
                        public void onClose(){};

                        @Override
                        public void onReward() {
                            // The reward callback hands its work to Gdx.app.postRunnable, which
                            // runs it on the render thread before the next frame, where stage and
                            // actor changes are made.
                            Gdx.app.postRunnable(new Runnable() {
                                public void run() {
                                    LevelStage stage = game.getScreen(GameScreen.class).getBird();
                                    // The current duck is captured before createDuck so it can
                                    // still be passed to launchDuck; the getDuck calls after
                                    // createDuck are used for the new duck, which is shifted one
                                    // screen width to the left and gets cycleColor.
                                    Duck leftDuck = stage.getDuck();
                                    stage.createDuck();
                                    stage.getDuck().moveBy(-GameAssets.screenWidth, 0);
                                    stage.launchDuck(leftDuck);
                                    game.getScreen(StartScreen.class).animatePanels();
                                    stage.getDuck().cycleColor();
                                }
                            });
                        }
                    });

                    // re-check the ad state repeatedly once no action is running
                    if(RewardButton.this.getActions().size == 0) {
                        // repeat(-1) repeats forever, and the size check keeps later touches from
                        // stacking more loops. Until the loop first runs, the constructor's
                        // watch-video look stays even when no video is available.
                        RewardButton.this.addAction(Actions.repeat(-1,
                                Actions.sequence(Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        refresh();
                                    }
                                }), Actions.delay(0.2f))));
                    }
                }
            }});
    }


    /**
     * Ready gives the accent colour, the watch text and offset 70; not ready gives white, the
     * no-video text and offset 0.
     */
    private void refresh() {
        if(game.getShared(AdService.class).isVideoReady() ) {
            adUnavailable = false;
            labelOffset = 164 - 94;
            setColor(GameAssets.accentColor);
            label = Strings.watchVideoText;
        } else {
            adUnavailable = true;
            setColor(Color.WHITE);
            label = Strings.noVideoText;
            labelOffset = 0;
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(roundBg, getX(), getY());
        if(!adUnavailable) {
            batch.draw(watchIcon, getX() + 75 - 64, getY() + 75  - 64);
            // The video icon sits 65 units in from the left and is centred vertically on the
            // button.
            batch.draw(videoIcon, getX() + 65, getY() + getHeight()/2 - videoIcon.getRegionHeight()/2);
        }

        // The box starts labelOffset to the right and is narrowed by the same amount, so its right
        // edge stays at the button's right edge.
        TextRenderer.drawTextInBox( batch, font, label, getX() + labelOffset,getY(), 0.45f, getColor(), getWidth() - labelOffset, 1, false, getHeight() );
    }
}
