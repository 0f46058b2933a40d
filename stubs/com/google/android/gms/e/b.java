// Stand-in for Google Play services: a task's on-complete listener.
package com.google.android.gms.e;

public interface b<T> {
    void a(e<T> task);
}
