// Stand-in for Google Play services: a leaderboard score.
package com.google.android.gms.games.d;

public class e {
    private final long score;

    public e(long score) {
        this.score = score;
    }

    // the raw score
    public long e() {
        return score;
    }
}
