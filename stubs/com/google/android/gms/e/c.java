// Stand-in for Google Play services: a task's on-success listener.
package com.google.android.gms.e;

public interface c<T> {
    void a(T result);
}
