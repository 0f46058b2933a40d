// Stand-in for Google Play services: sign-in options (g: the games options) and their builder a.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions g = new GoogleSignInOptions();

    public static class a {
        private final GoogleSignInOptions options;

        public a(GoogleSignInOptions options) {
            this.options = options;
        }

        public GoogleSignInOptions c() {
            return options;
        }
    }
}
