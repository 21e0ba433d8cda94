// Stand-in for Glide's Util under a renamed name (Glide is served only as an AAR): the thread check the
// code makes before choosing a request manager.
package imageutil;

import android.os.Looper;

public final class Util {
    private Util() {
    }

    public static boolean isOnBackgroundThread() {
        return Looper.myLooper() != Looper.getMainLooper();
    }
}
