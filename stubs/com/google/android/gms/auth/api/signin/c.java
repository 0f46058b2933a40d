// Stand-in for Google Play services: the sign-in client.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.b;
import com.google.android.gms.e.e;

public class c {
    public static final String SIGN_IN = "com.google.android.gms.auth.SIGN_IN";

    // the sign-in screen's Intent
    public Intent a() {
        return new Intent(SIGN_IN);
    }

    // silent sign-in: succeeds only when someone is signed in already
    public e<GoogleSignInAccount> b() {
        return a.account != null ? e.done(a.account) : e.failed(new b("sign in required"));
    }
}
