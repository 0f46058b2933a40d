// Stand-in for Google Play services: a signed-in player.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    public final String name;

    public GoogleSignInAccount(String name) {
        this.name = name;
    }
}
