// Stand-in for Google Play services: the leaderboards client; the best score per leaderboard is kept in memory.
package com.google.android.gms.games;

import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.android.gms.e.e;

public class j {
    public static final String SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";
    public static final Map<String, Long> scores = new HashMap<>();
    // every score submitted, in order
    public static final List<Long> submitted = new ArrayList<>();
    // for tests: the server can't be reached, so loading a score fails
    public static boolean offline;

    // the player's score on a leaderboard (the value is null when there is none)
    public e<b_2<com.google.android.gms.games.d.e>> a(String id, int span, int collection) {
        if (offline)
            return e.failed(new com.google.android.gms.common.api.b("offline"));
        Long score = scores.get(id);
        return e.done(new b_2<>(score == null ? null : new com.google.android.gms.games.d.e(score)));
    }

    // the leaderboards screen's Intent
    public e<Intent> a() {
        return e.done(new Intent(SHOW_LEADERBOARDS));
    }

    public void a(String id, long score) {
        submitted.add(score);
        // Keeps the higher score always; real leaderboards can rank lower scores best.
        scores.merge(id, score, Math::max);
    }
}
