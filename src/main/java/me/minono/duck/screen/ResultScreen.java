/*
 * Shows the end-of-run result: a banner, the shared share button and score HUD, and after a loss
 * an again button. setState must be called before the game is set, because setGame switches on the
 * stored ResultState and a null value throws there. slideIn moves the camera up and then hands
 * over to StartScreen.
 */
package me.minono.duck.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import me.minono.duck.actor.Duck;
import me.minono.duck.actor.ScoreHud;
import me.minono.duck.ui.message.EndMessage;
import me.minono.duck.ui.button.CircleButton;
import me.minono.duck.ui.button.ShareButton;
import me.minono.duck.util.GameAssets;
import me.minono.engine.base.BaseScreen;
import me.minono.engine.core.GameBase;

public class ResultScreen extends BaseScreen {
    private final EndMessage resultBanner;
    private final CircleButton againButton;
    private ResultState state;

    public ResultScreen(GameBase game) {
        super(new com.badlogic.gdx.utils.viewport.FitViewport(GameAssets.WIDTH, GameAssets.HEIGHT), game);
        resultBanner = new EndMessage(EndMessage.MessageStage.GAME_OVER);
        addActor(resultBanner);

        // Built once here but added only by showPanel in the GAME_OVER case.
        againButton = new CircleButton(game);
    }

    public void showPanel(){
        addActor(againButton);
    }

    @Override
    public void setGame(GameBase game) {
        super.setGame(game);
        if(game != null){
            // Recentres the camera at y 960, so the 2880 left by an earlier slideIn does not carry
            // over.
            getViewport().getCamera().position.y = 960;

            // The share button and HUD are shared instances from StartScreen and GameScreen;
            // addActor moves them from their old parent onto this screen with new positions.
            final ShareButton shareButton = game.getShared(ShareButton.class);
            shareButton.setPosition(540 - shareButton.getWidth()/2,1140);
            addActor(shareButton);

            final ScoreHud scoreHud = game.getShared(ScoreHud.class);
            scoreHud.setY(1500);
            scoreHud.setShowScore(true);
            addActor(scoreHud);

            Duck duck = game.getScreen(GameScreen.class).getBird().getDuck();

            switch (state){
                case GAME_OVER:
                    showPanel();
                    resultBanner.setStage(EndMessage.MessageStage.GAME_OVER);
                    shareButton.setState(ShareButton.ShareState.END);
                    shareButton.setScore(scoreHud.getDistance());
                    duck.setState(Duck.DuckState.FOOT_FROM_TREE);
                    break;
                case WIN:
                    // A win removes the again button in case an earlier game-over result added it.
                    againButton.remove();
                    resultBanner.setStage(EndMessage.MessageStage.WIN);
                    duck.setFloorY(0);
                    duck.setFallSpeed(15);
                    shareButton.setState(ShareButton.ShareState.WINNER);
                    game.getScreen(GameScreen.class).getSpawner().removeOffscreen();
                    break;
            }

        }
    }

    public void setState(ResultState state) {
        this.state = state;
    }

    /**
     * Scrolls the camera from its current y to 2880 over 0.4 s, then pops this screen, shows
     * StartScreen and has it slide down.
     */
    public void slideIn(){
        final Camera camera = getViewport().getCamera();
        // the camera follows this invisible actor while it is moved
        final Actor cameraTarget = new Actor(){
            @Override
            public void act(float delta) {
                super.act(delta);
                camera.position.y = getY();
            }
        };
        // Starting at the camera's own y keeps the move from jumping.
        cameraTarget.setY(camera.position.y);
        addActor(cameraTarget);
        cameraTarget.addAction(Actions.sequence(
                Actions.moveTo(0,2880,0.4f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        cameraTarget.remove();
                        GameBase game = getGame();
                        game.popScreen();
                        game.showScreen(StartScreen.class);
                        game.getScreen(StartScreen.class).slideScreen(true);
                    }
                })));
    }

    public enum ResultState{
        GAME_OVER,WIN
    }
}
