// Stand-in for Google Play services: hands out the games clients.
package com.google.android.gms.games;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class e_2 {
    /**
     * Ignores the account; real Play clients act for it.
     */
    public static a_2 a(Activity activity, GoogleSignInAccount account) {
        return new a_2();
    }

    public static j b(Activity activity, GoogleSignInAccount account) {
        return new j();
    }

    public static PopupClient c(Activity activity, GoogleSignInAccount account) {
        return new PopupClient();
    }

    public static class PopupClient {
        public View view;

        // where the games pop-ups show
        public void a(View view) {
            this.view = view;
        }
    }

    // for tests: no scores, no achievements
    public static void reset() {
        j.scores.clear();
        j.submitted.clear();
        j.offline = false;
        a_2.unlocked.clear();
        a_2.steps.clear();
    }
}
