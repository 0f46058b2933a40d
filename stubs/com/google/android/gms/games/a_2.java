// Stand-in for Google Play services: the achievements client; unlocks and increments are kept in memory.
package com.google.android.gms.games;

import android.content.Intent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.google.android.gms.e.e;

public class a_2 {
    public static final String SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
    public static final Set<String> unlocked = new HashSet<>();
    public static final Map<String, Integer> steps = new HashMap<>();

    // the achievements screen's Intent
    public e<Intent> a() {
        return e.done(new Intent(SHOW_ACHIEVEMENTS));
    }

    public void a(String id) {
        unlocked.add(id);
    }

    public void a(String id, int n) {
        // Steps never cap or unlock, unlike Play services.
        steps.merge(id, n, Integer::sum);
    }
}
