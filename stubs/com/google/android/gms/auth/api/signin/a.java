// Stand-in for Google Play services: sign-in; the signed-in player is kept in memory.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.b;
import com.google.android.gms.e.e;

public class a {
    static GoogleSignInAccount account;

    public static c a(Activity activity, GoogleSignInOptions options) {
        return new c();
    }

    // the signed-in player, or null
    public static GoogleSignInAccount a(Activity activity) {
        return account;
    }

    // the sign-in screen's result: any result Intent signs a player in, none fails
    public static e<GoogleSignInAccount> a(Intent data) {
        if (data == null)
            return e.failed(new b("sign in cancelled"));
        // Every sign-in gets the same name, unlike Play services' chosen account.
        account = new GoogleSignInAccount("player");
        return e.done(account);
    }

    // for tests: nobody signed in
    public static void reset() {
        account = null;
    }
}
