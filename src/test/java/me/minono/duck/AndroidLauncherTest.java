/*
 * Exercises the launcher's play-games behaviour under Robolectric, with a headless libGDX
 * application in place and fresh preferences on the shared GameAssets. The activity is built
 * without running its lifecycle, so each test calls launcher methods directly and drains the main
 * looper with idle before asserting.
 */
package me.minono.duck;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.google.android.gms.auth.api.signin.a;
import com.google.android.gms.auth.api.signin.c;
import com.google.android.gms.games.a_2;
import com.google.android.gms.games.e_2;
import com.google.android.gms.games.j;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import me.minono.duck.util.Achievements;
import me.minono.duck.util.GameAssets;
import me.minono.engine.data.Preferences;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
    private AndroidLauncher launcher;
    private String board;

    @Before
    public void setUp() {
        a.reset();
        e_2.reset();
        // Created only when no application is set yet, since Gdx.app is static.
        if (Gdx.app == null)
            new HeadlessApplication(new ApplicationAdapter() {});
        GameAssets.getInstance().preferences = new Preferences("duck-android-test");
        // get() returns the activity without calling onCreate or onResume, so nothing signs in on
        // its own.
        launcher = Robolectric.buildActivity(AndroidLauncher.class).get();
        board = launcher.getString(R.string.leaderboard_top_players);
    }

    /**
     * Opens the sign-in activity through showLeaderboard, takes it off the started queue so later
     * checks see the next one, and answers it with RESULT_OK under request code 9009.
     */
    private void signIn() {
        launcher.showLeaderboard();
        shadowOf(launcher).getNextStartedActivityForResult();
        launcher.onActivityResult(9009, Activity.RESULT_OK, new Intent());
    }

    private void idle() {
        // Runs whatever has been posted to the main looper, so it has finished before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signsInOnlyThroughTheSignInScreen() {
        launcher.signInAndCheckScores();
        launcher.reportDistance(5);
        launcher.unlockAchievement(Achievements.FIRST_STEPS);
        idle();
        // None of the three calls made before any sign-in result is expected to have had an
        // effect.
        assertNull(a.a(launcher));
        assertTrue(j.submitted.isEmpty());
        assertTrue(a_2.unlocked.isEmpty());

        // Before sign-in, showLeaderboard is expected to start an activity for result with code
        // 9009; a cancelled result must leave the player signed out, and only RESULT_OK signs in.
        launcher.showLeaderboard();
        IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(c.SIGN_IN, started.intent.getAction());
        assertEquals(9009, started.requestCode);
        launcher.onActivityResult(9009, Activity.RESULT_CANCELED, null);
        assertNull(a.a(launcher));
        launcher.onActivityResult(9009, Activity.RESULT_OK, new Intent());
        assertNotNull(a.a(launcher));
    }

    @Test
    public void signedInReachesLeaderboardAndScreens() {
        signIn();
        launcher.reportDistance(40);
        idle();
        assertEquals(Long.valueOf(40), j.scores.get(board));

        launcher.showLeaderboard();
        assertEquals(j.SHOW_LEADERBOARDS, shadowOf(launcher).getNextStartedActivity().getAction());
        launcher.showAchievements();
        assertEquals(a_2.SHOW_ACHIEVEMENTS, shadowOf(launcher).getNextStartedActivity().getAction());
    }

    @Test
    public void resumeSubmitsSavedBestOnlyWhenItBeatsTheLeaderboard() {
        signIn();
        // The stored best is 12 per distance point: 240 is 20 and does not beat the board's 20,
        // 300 is 25 and is submitted once, and 360 is 30 but must stay unsubmitted while offline.
        j.scores.put(board, 20L);
        Preferences preferences = GameAssets.getInstance().preferences;

        preferences.putLong("past_level", 12 * 20);
        launcher.signInAndCheckScores();
        idle();
        assertTrue(j.submitted.isEmpty());

        preferences.putLong("past_level", 12 * 25);
        launcher.signInAndCheckScores();
        idle();
        assertEquals(List.of(25L), j.submitted);
        assertEquals(Long.valueOf(25), j.scores.get(board));

        j.offline = true;
        preferences.putLong("past_level", 12 * 30);
        launcher.signInAndCheckScores();
        idle();
        assertEquals(List.of(25L), j.submitted);
    }

    @Test
    public void achievementsUnlockAndIncrement() {
        signIn();
        launcher.unlockAchievement(Achievements.FIRST_STEPS);
        // Called on the helper directly, since the launcher has no increment method; two calls are
        // expected to give 2 steps.
        launcher.helper.incrementAchievement(Achievements.LONG_FLIGHT);
        launcher.helper.incrementAchievement(Achievements.LONG_FLIGHT);
        idle();
        assertTrue(a_2.unlocked.contains(Achievements.FIRST_STEPS));
        assertEquals(Integer.valueOf(2), a_2.steps.get(Achievements.LONG_FLIGHT));
    }
}
