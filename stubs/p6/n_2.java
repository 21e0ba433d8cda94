// Stand-in for Play services' Preconditions (renamed p6.n_2): f = checkMainThread,
// k = checkNotNull.
package p6;

import android.os.Looper;

public final class n_2 {
    private n_2() {
    }

    public static void f(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }

    public static <T> T k(T value, Object message) {
        if (value == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return value;
    }
}
