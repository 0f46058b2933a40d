/*
 * Wraps the Google Play Games calls for one Android activity: sign-in, score submission and
 * lookup, achievements, and the screens that show them. leaderboardsClient and achievementsClient
 * stay null until onSignedIn runs, either after an interactive sign-in result with request code
 * 9009 or after a silent sign-in whose task reports success. Each public action checks its client
 * first. Score and achievement updates are posted to the UI thread, and the two show methods start
 * a sign-in instead when no client exists. checkTopScore compares a value derived from stored
 * preferences with the score that requestTopScores returns.
 */
package me.minono.duck;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.a;
import com.google.android.gms.auth.api.signin.c;
import com.google.android.gms.common.api.b;
import com.google.android.gms.e.e;
import com.google.android.gms.games.e_2;
import com.google.android.gms.games.j;

import me.minono.duck.util.GameAssets;

public class GoogleGamesHelper {

    private final Activity activity;
    private final c signInClient;
    private j leaderboardsClient;
    private com.google.android.gms.games.a_2 achievementsClient;

    public GoogleGamesHelper(Activity activity) {
        this.activity = activity;
        signInClient = a.a(activity, new GoogleSignInOptions.a(GoogleSignInOptions.g).c());
    }

    private void onSignInResult(e<GoogleSignInAccount> task) {
        // The task's a() result picks the branch; only the success branch builds the clients.
        if (task.a()) {
            onSignedIn(task.c());
        } else {
            onSignInFailed();
        }
    }

    private void onSignInFailed() {

    }

    private void onSignedIn(GoogleSignInAccount signedInAccount) {
        // Storing both clients is what lets the guarded methods below start working.
        leaderboardsClient = e_2.b(activity, signedInAccount);
        achievementsClient = e_2.a(activity, signedInAccount);
        e_2.c(activity, signedInAccount).a(activity.findViewById(R.id.background));
    }

    private boolean isSignedIn() {
        return a.a(activity) != null;
    }

    public void signIn() {
        // Skips the sign-in screen when a.a(activity) already returns an account; the result comes
        // back through onActivityResult under code 9009.
        if (!isSignedIn()) {
            Intent signInIntent = signInClient.a();
            activity.startActivityForResult(signInIntent, 9009);
        }
    }

    public void silentSignIn() {
        // Completion goes through onSignInResult, so a failed silent attempt leaves the clients
        // null without launching any screen.
        signInClient.b().a(activity, (com.google.android.gms.e.b<GoogleSignInAccount>) this::onSignInResult);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the sign-in request code is handled here.
        if (requestCode == 9009) {
            e<GoogleSignInAccount> task = a.a(data);
            try {
                // a(b.class) either gives the account or throws b, which is caught below and
                // handled as a failed sign-in.
                GoogleSignInAccount account = task.a(b.class);
                onSignedIn(account);
            } catch (b ex) {
                ex.printStackTrace();
                onSignInFailed();
            }
        }
    }

    public void submitScore(long score) {
        // Dropped without effect when no client has been created yet.
        if(leaderboardsClient != null)
            activity.runOnUiThread(() -> doSubmitScore(score));
    }

    public void requestTopScores() {
        if(leaderboardsClient == null)
            return;
        // The result arrives later in checkTopScore; nothing is requested when not signed in.
        leaderboardsClient.a(activity.getString(R.string.leaderboard_top_players), 2, 0)
                .a((com.google.android.gms.e.b<com.google.android.gms.games.b_2<com.google.android.gms.games.d.e>>) this::checkTopScore);
    }

    public void showLeaderboardUi() {
        if(leaderboardsClient != null) {
            leaderboardsClient.a().a(new com.google.android.gms.e.c<Intent>() {
                @Override
                public void a(Intent intent) {
                    activity.startActivityForResult(intent, 5005);
                }
            });
        } else {
            // Without a client, the tap starts sign-in instead of showing the leaderboard.
            signIn();
        }
    }

    public void incrementAchievement(String achievementKey) {
        if(achievementsClient != null)
            activity.runOnUiThread(() -> doIncrementAchievement(achievementKey));
    }

    public void unlockAchievement(String achievementKey) {
        if(achievementsClient != null)
            activity.runOnUiThread(() -> doUnlockAchievement(achievementKey));
    }

    public void showAchievementsUi() {
        if(achievementsClient != null) {
            achievementsClient.a().a(new com.google.android.gms.e.c<Intent>() {
                @Override
                public void a(Intent intent) {
                    activity.startActivityForResult(intent, 5005);
                }
            });
        } else {
            // Same fallback as the leaderboard: no client means a sign-in attempt.
            signIn();
        }
    }

    // Submits the locally stored progress when it beats the player's leaderboard score
    private void checkTopScore(e<com.google.android.gms.games.b_2<com.google.android.gms.games.d.e>> task) {
        // A failed task or an empty result yields null, and then nothing is submitted.
        com.google.android.gms.games.d.e score = task.a() ? task.c().a() : null;
        if(score != null) {
            long leaderboardScore = score.e();
            // Long division truncates: past_level 50 gives 50 / 12 = 4, which is submitted only if
            // the fetched score is 3 or less.
            long best = GameAssets.getInstance().preferences.getLong("past_level") / 12;
            if(best > leaderboardScore) {
                submitScore(best);
            }
        }
    }

    private void doSubmitScore(long score) {
        leaderboardsClient.a(activity.getString(R.string.leaderboard_top_players), score);
    }

    private void doUnlockAchievement(String achievementId) {
        achievementsClient.a(achievementId);
    }

    private void doIncrementAchievement(String achievementId) {
        achievementsClient.a(achievementId, 1);
    }
}
