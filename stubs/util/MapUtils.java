// Stands in for Kotlin's Intrinsics as the copied flows in app.flow call them under this name: null-
// safe equality and the not-null check.
package util;

public final class MapUtils {
    private MapUtils() {
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static void checkNotNull(Object object) {
        if (object == null) {
            throw new NullPointerException();
        }
    }
}
