// Stand-in for Google Play services: loaded data holding one value.
package com.google.android.gms.games;

public class b_2<T> {
    private final T value;

    public b_2(T value) {
        this.value = value;
    }

    public T a() {
        return value;
    }
}
