/*
 * Wraps one Bundle call so that callers store binders through it.
 */
package app.compat;

import android.os.Bundle;
import android.os.IBinder;

/**
 * Bundle helpers of the support library (BundleCompat).
 */
public final class CompatHelper {

    /** Puts a binder, possibly null, under the key. */
    public static void putValue(Bundle bundle, String key, IBinder value) {
        // A null binder is stored under the key as well, and any earlier value under that key is
        // replaced.
        bundle.putBinder(key, value);
    }
}
