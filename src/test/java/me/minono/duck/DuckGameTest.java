/*
 * Plays the game as a user would, driving a real DuckGame through GameRunner: taps land on
 * buttons, the level can be replaced with a small JSON layout, and state is read on the game
 * thread. Each test starts from cleared preferences and a new runner, and the runner is exited
 * afterwards. Platform calls are checked by counting entries in the DesktopAdService log, such as
 * share game or distance 3.
 */
package me.minono.duck;

import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;

import com.google.gson.GsonBuilder;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import me.minono.duck.actor.Duck;
import me.minono.duck.actor.ObstacleGroup;
import me.minono.duck.actor.ScoreHud;
import me.minono.duck.level.LevelData;
import me.minono.duck.level.LevelDeserializer;
import me.minono.duck.screen.ExitScreen;
import me.minono.duck.screen.GameScreen;
import me.minono.duck.screen.MainMenuScreen;
import me.minono.duck.screen.ResultScreen;
import me.minono.duck.screen.StartScreen;
import me.minono.duck.screen.TutorialScreen;
import me.minono.duck.ui.button.CircleButton;
import me.minono.duck.ui.button.CloseButton;
import me.minono.duck.ui.button.LabelButton;
import me.minono.duck.ui.button.RewardButton;
import me.minono.duck.ui.button.ShareButton;
import me.minono.duck.ui.button.TopButton;
import me.minono.duck.util.GameAssets;
import me.minono.engine.base.BaseScreen;

/** What the player does, played through DuckGame as the desktop start runs it. */
public class DuckGameTest {
    private GameRunner runner;
    private GameScreen gameScreen;

    @Before
    public void start() {
        GameRunner.clearPreferences();
        startGame();
    }

    private void startGame() {
        runner = new GameRunner();
        gameScreen = runner.screen(GameScreen.class);
    }

    @After
    public void exit() {
        runner.exit();
    }

    /**
     * A screen has input when its stage is the current input processor, which only one stage can
     * be at a time.
     */
    private boolean hasInput(Class<? extends BaseScreen> screen) {
        return Gdx.input.getInputProcessor() == runner.screen(screen).getStage();
    }

    /**
     * Preferences are read and written on the game thread, between frames.
     */
    private void setPreference(String key, long value) {
        runner.run(() -> GameAssets.getInstance().preferences.putLong(key, value));
    }

    private long preference(String key) {
        return runner.on(() -> GameAssets.getInstance().preferences.getLong(key));
    }

    private long count(String logged) {
        // Counts exact matches, so distance 3 is not counted for distance 30.
        return Collections.frequency(runner.platform.log, logged);
    }

    private Duck duck() {
        return runner.on(() -> gameScreen.getBird().getDuck());
    }

    private long distance() {
        return runner.on(() -> runner.game.getShared(ScoreHud.class).getDistance());
    }

    /** Rows of single crosses at the sides, which never meet the duck: only a homing cross does. */
    private static final String SIDES = "{'states':[{'crosses':[{'pos':{'x':'left','y':'def'},'actions':[]}]},"
            + "{'crosses':[{'pos':{'x':'right','y':'def'},'actions':[]}]},{'again':0},{'again':1},{'again':0},{'again':1}]}";

    /**
     * Single quotes become double quotes before Gson parses the text; the result replaces the
     * loaded levels on the shared GameAssets, and every test that uses it sets it before the run
     * starts.
     */
    private void useLevel(String json) {
        GameAssets.getInstance().levels = new GsonBuilder().registerTypeAdapter(LevelData.class, new LevelDeserializer())
                .create().fromJson(json.replace('\'', '"'), LevelData.class);
    }

    /**
     * The start screen's first CloseButton begins a run; this returns once the game screen holds
     * input.
     */
    private void startRun() {
        runner.tap(runner.find(StartScreen.class, CloseButton.class).first());
        runner.until(() -> hasInput(GameScreen.class));
    }

    /**
     * Waits, without tapping, until the result screen appears.
     */
    private void toGameOver() {
        startRun();
        runner.until(() -> runner.shown(ResultScreen.class));
    }

    private void tapShare(Class<? extends BaseScreen> screen) {
        runner.tap(runner.find(screen, ShareButton.class).first());
    }

    @Test
    public void loadingReachesTheStartScreenOverTheGame() {
        assertTrue(runner.on(() -> runner.shown(GameScreen.class) && hasInput(StartScreen.class)));
        assertNotNull(GameAssets.getInstance().levels);
        // The banner shows while the start screen waits; the next test expects it hidden once a
        // run starts.
        assertTrue(runner.platform.bannerVisible);
        tapShare(StartScreen.class);
        assertEquals(1, count("share game"));
    }

    @Test
    public void tapOnStartBeginsARun() {
        startRun();
        assertFalse(runner.shown(StartScreen.class));
        assertFalse(runner.platform.bannerVisible);
        ObstacleGroup crosses = runner.on(gameScreen::getObstacles);
        assertTrue(runner.on(() -> crosses.hasParent() && crosses.getChildren().size > 0));
        assertEquals(Duck.DuckState.NORMAL, duck().getState());
    }

    @Test
    public void aFlapLiftsTheDuck() {
        startRun();
        // Waiting for the duck to rest on its floor first means the 100-unit lift is measured from
        // a fixed height.
        runner.until(() -> duck().getY() == duck().getFloorY());
        float floor = duck().getFloorY();
        runner.tap(runner.on(gameScreen::getBird));
        runner.until(() -> duck().getY() > floor + 100);
        assertEquals(1, count("event flap"));
    }

    @Test
    public void passingAGroupScoresAndUnlocksAnAchievementOnce() {
        // At 12 stored units per point, as 36 for 3 and 12000 for 1000 show, a start_level of 108
        // starts the count at 9, so the first group passed gives 10 and the first-steps
        // achievement; reaching 11 must not log it again.
        useLevel(SIDES);
        setPreference("start_level", 108);
        startRun();
        runner.until(() -> distance() == 10);
        assertEquals(1, count("achievement achievement_first_steps"));
        runner.until(() -> distance() == 11);
        assertEquals(1, count("achievement achievement_first_steps"));
    }

    @Test
    public void aCollisionEndsInTheGameOverResultWithTheBestSavedAndReported() {
        useLevel(SIDES);
        // three groups pass with no flap, then a single cross homes in on the duck
        toGameOver();
        // Three groups give a distance of 3, saved as 36 in past_level and reported once; a loss
        // offers one CircleButton, which the win test expects to be missing.
        assertEquals(3, distance());
        assertEquals(36, preference("past_level"));
        assertEquals(1, count("distance 3"));
        assertEquals(1, runner.find(ResultScreen.class, CircleButton.class).size);
        tapShare(ResultScreen.class);
        assertEquals(1, count("share score 3"));
    }

    @Test
    public void replayReturnsToTheStartScreenThatStartsAgain() {
        toGameOver();
        // Tapping the CircleButton leads back to the start screen, and one interstitial is
        // expected on the way.
        runner.tap(runner.find(ResultScreen.class, CircleButton.class).first());
        runner.until(() -> hasInput(StartScreen.class) && !runner.shown(ResultScreen.class));
        // the start screen slides back down to where it was first shown
        runner.until(() -> runner.screen(StartScreen.class).getViewport().getCamera().position.y == 960);
        assertEquals(1, count("interstitial"));
        // The next run starts only after the start screen reports that it is ready.
        runner.until(() -> runner.screen(StartScreen.class).isReady());
        startRun();
    }

    @Test
    public void reaching1000WinsAndSetsTheNextStart() {
        useLevel(SIDES);
        // 11988 is 999 points at 12 each, so one group reaches 1000, which stores 12000 as the
        // next start and unlocks the level-complete achievement.
        setPreference("start_level", 11988);
        startRun();
        runner.until(() -> distance() == 1000);
        assertEquals(12000, preference("start_level"));
        assertEquals(1, count("achievement achievement_level_complete"));
        runner.until(() -> runner.shown(ResultScreen.class));
        // A win offers no CircleButton and its share logs a win instead of a score; the duck then
        // reaches HEAD_FROM_WATER.
        assertEquals(0, runner.find(ResultScreen.class, CircleButton.class).size);
        tapShare(ResultScreen.class);
        assertEquals(1, count("share win"));
        runner.until(() -> duck().getState() == Duck.DuckState.HEAD_FROM_WATER);
    }

    @Test
    public void mainMenuBackReturnsToAStartThatStillStarts() {
        // The start screen's TopButton opens the main menu, which takes input and hides the start
        // screen.
        runner.tap(runner.find(StartScreen.class, TopButton.class).first());
        assertTrue(runner.on(() -> hasInput(MainMenuScreen.class) && !runner.shown(StartScreen.class)));
        // achievements, leaderboard, back, in the order the menu adds them
        for (LabelButton button : runner.find(MainMenuScreen.class, LabelButton.class))
            runner.tap(button);
        assertEquals(1, count("achievements"));
        assertEquals(1, count("leaderboard"));
        assertTrue(runner.on(() -> hasInput(StartScreen.class) && !runner.shown(MainMenuScreen.class)));
        startRun();
    }

    @Test
    public void backAndEscapeOpenTheExitScreenThatPlaysOrExits() {
        // BACK arrives as a key event at the start screen's stage, while ESCAPE below is only held
        // down for the game to find by polling.
        runner.keyDown(Input.Keys.BACK);
        assertTrue(runner.on(() -> hasInput(ExitScreen.class) && !runner.shown(StartScreen.class)));
        // exit is added first, then play
        runner.tap(runner.find(ExitScreen.class, LabelButton.class).get(1));
        assertTrue(runner.on(() -> hasInput(StartScreen.class) && !runner.shown(ExitScreen.class)));
        // Held until the exit screen shows, then released so that it does not open again.
        runner.pressedKey = Input.Keys.ESCAPE;
        runner.until(() -> runner.shown(ExitScreen.class));
        runner.pressedKey = -1;
        runner.tap(runner.find(ExitScreen.class, LabelButton.class).get(0));
        assertTrue(runner.stopped());
    }

    @Test
    public void pauseDuringARunShowsTheTutorialAndPlayResumes() {
        startRun();
        ObstacleGroup crosses = runner.on(gameScreen::getObstacles);
        // Pausing twice shows the tutorial twice; the crosses must then stay at exactly the same y
        // over 30 frames.
        runner.run(runner.game::pause);
        runner.run(runner.game::pause);
        float y = runner.on(crosses::getY);
        assertTrue(runner.on(() -> hasInput(TutorialScreen.class)));
        runner.frames(30);
        assertEquals(y, runner.on(crosses::getY), 0);
        int[] acted = {0};
        runner.run(() -> runner.screen(TutorialScreen.class).addActor(new Actor() {
            @Override
            public void act(float delta) {
                acted[0]++;
            }
        }));
        runner.tap(runner.find(TutorialScreen.class, LabelButton.class).first());
        assertTrue(runner.on(() -> hasInput(GameScreen.class) && !runner.shown(TutorialScreen.class)));
        runner.until(() -> crosses.getY() != y);
        // shown twice by the two pauses, the tutorial is still off the screen after one play
        assertEquals(0, acted[0]);
    }

    @Test
    public void theRewardChangesTheDuckColourAndKeepsIt() {
        Duck first = duck();
        // The expected colour is given as a packed RGBA int, in the form Color(int) reads.
        Color second = new Color(269371647);
        runner.tap(runner.find(StartScreen.class, RewardButton.class).first());
        // The reward builds a new duck actor, so the wait is for a different instance; colour
        // index 1 is saved and still applies after a restart that keeps the preferences.
        runner.until(() -> duck() != first);
        assertEquals(second, duck().getColor());
        assertEquals(1, preference("color_duck"));
        runner.exit();
        startGame();
        assertEquals(second, duck().getColor());
    }

    @Test
    public void removeAdsStaysUnpaid() {
        // The start screen's first LabelButton buys ad removal: unpaid, it logs and leaves both
        // button and banner, and once paid the button is removed and the banner hidden.
        LabelButton removeAds = runner.find(StartScreen.class, LabelButton.class).first();
        runner.tap(removeAds);
        assertEquals(1, count("purchase remove_ads unpaid"));
        assertTrue(runner.on(removeAds::hasParent) && runner.platform.bannerVisible);
        runner.platform.paid = true;
        runner.tap(removeAds);
        assertFalse(runner.on(removeAds::hasParent) || runner.platform.bannerVisible);
    }

    @Test
    public void rowsSpawnInOrder() {
        useLevel(SIDES);
        startRun();
        // Each row holds one cross, at x 0 for left and 972 for right, so the rows come left,
        // right, then left again.
        for (float x : new float[]{0, 972, 0})
            runner.until(() -> gameScreen.getObstacles().getChildren().size == 1
                    && gameScreen.getObstacles().getChildren().first().getX() == x);
    }

    @Test
    public void aFlapPutsOffTheHomingCross() {
        useLevel(SIDES);
        startRun();
        // A flap at distance 2 lets the run last until 5, against the 3 reached with no flap.
        runner.until(() -> distance() == 2);
        runner.tap(runner.on(gameScreen::getBird));
        runner.until(() -> runner.shown(ResultScreen.class));
        assertEquals(5, distance());
    }

    @Test
    public void passingABonusCrossPutsOffTheHomingCross() {
        // Every cross is made a bonus cross; by distance 6 no game over may have come.
        useLevel(SIDES.replace("'actions'", "'bonus':true,'actions'"));
        startRun();
        runner.until(() -> distance() == 6);
        assertFalse(runner.shown(ResultScreen.class));
    }

    @Test
    public void aRowScoresEachOfItsGroupsWithoutWaitingForUnscoredCrosses() {
        // the first cross ends a group; the third, far below, is left out of the scoring
        useLevel("{'states':[{'crosses':[{'pos':{'x':'left','y':'def'},'iterate_part':true,'actions':[]},"
                + "{'pos':{'x':'right','y':'def'},'actions':[]},"
                + "{'pos':{'x':'left','y':'20x'},'no_iterate':true,'actions':[]}]}]}");
        startRun();
        // both groups score while the whole row, the unscored cross too, is still on the screen
        runner.until(() -> distance() == 2 && gameScreen.getObstacles().getChildren().size == 3);
    }
}
