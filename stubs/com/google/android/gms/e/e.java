// Stand-in for Google Play services: a task, complete as soon as it is made; listeners run at once.
package com.google.android.gms.e;

import android.app.Activity;

public class e<T> {
    private final T result;
    private final Exception failure;

    private e(T result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    public static <T> e<T> done(T result) {
        return new e<>(result, null);
    }

    public static <T> e<T> failed(Exception failure) {
        return new e<>(null, failure);
    }

    // succeeded
    public boolean a() {
        return failure == null;
    }

    // the result
    public T c() {
        if (failure != null)
            throw new IllegalStateException(failure);
        return result;
    }

    // the result, or the failure thrown as X
    public <X extends Throwable> T a(Class<X> type) throws X {
        if (type.isInstance(failure))
            throw type.cast(failure);
        return c();
    }

    public e<T> a(Activity activity, b<T> listener) {
        return a(listener);
    }

    public e<T> a(b<T> listener) {
        listener.a(this);
        return this;
    }

    public e<T> a(c<T> listener) {
        if (failure == null)
            listener.a(result);
        return this;
    }
}
