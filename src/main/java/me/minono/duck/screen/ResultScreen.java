package me.minono.duck.screen;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.graphics.j;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import me.minono.duck.actor.Duck;
import me.minono.duck.actor.ScoreHud;
import me.minono.duck.ui.message.EndMessage;
import me.minono.duck.ui.button.CircleButton;
import me.minono.duck.ui.button.ShareButton;
import me.minono.engine.base.BaseScreen;
import me.minono.engine.base.GameBase;

public class ResultScreen extends BaseScreen {
    private final EndMessage resultBanner;
    private final CircleButton resultPanel;
    private ResultState state;

    public ResultScreen(GameBase game) {
        super(new com.badlogic.gdx.utils.c.c(1080, 1920), game);
        resultBanner = new EndMessage(EndMessage.MessageStage.GAME_OVER);
        addActor(resultBanner);

        resultPanel = new CircleButton(game);
    }

    public void showPanel(){
        addActor(resultPanel);
    }

    @Override
    public void setGame(GameBase game) {
        super.setGame(game);
        if(game != null){
            ((j)getViewport().l()).a.b = 960;

            final ShareButton shareButton = game.getShared(ShareButton.class);
            shareButton.a(540 - shareButton.n()/2,1140);
            addActor(shareButton);

            final ScoreHud scoreHud = game.getShared(ScoreHud.class);
            scoreHud.c(1500);
            scoreHud.d(true);
            addActor(scoreHud);

            Duck duck = game.getScreen(GameScreen.class).getBird().getDuck();

            switch (state){
                case GAME_OVER:
                    showPanel();
                    resultBanner.setStage(EndMessage.MessageStage.GAME_OVER);
                    shareButton.setState(ShareButton.ShareState.END);
                    shareButton.setScore(scoreHud.getScore());
                    duck.setState(Duck.DuckState.FOOT_FROM_TREE);
                    break;
                case WIN:
                    resultPanel.a();
                    resultBanner.setStage(EndMessage.MessageStage.WIN);
                    duck.h(0);
                    duck.j(15);
                    shareButton.setState(ShareButton.ShareState.WINNER);
                    game.getScreen(GameScreen.class).getSpawner().onWin();
                    break;
            }

        }
    }

    public void setState(ResultState state) {
        this.state = state;
    }

    public void slideIn(){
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
        addActor(action);
        action.a(Actions.a(
                Actions.a(0,2880,0.4f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        action.a();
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
