// Stand-in for Google Play services: the API failure exception.
package com.google.android.gms.common.api;

public class b extends Exception {
    public b(String message) {
        super(message);
    }
}
