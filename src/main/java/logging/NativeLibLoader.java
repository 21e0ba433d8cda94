/*
 * Static helper that builds log tags by prefixing a name and writes messages to Logcat at info or
 * debug priority. Every tag method delegates to tag, so callers using any of them get identical
 * tags.
 */
package logging;

import android.util.Log;

/**
 * Makes the app's log tags ("wb_" and the class name, as the other tags in the app read) and
 * writes to Logcat under them. Every name below makes the same tag.
 */
public final class NativeLibLoader {

    /**
     * There is no length check; for example "Home" gives "wb_Home", and a null name gives
     * "wb_null" through string concatenation.
     */
    public static String tag(String name) {
        return "wb_" + name;
    }

    public static String logTag(String name) {
        return tag(name);
    }

    public static String createTag(String name) {
        return tag(name);
    }

    public static String get(String name) {
        return tag(name);
    }

    public static String getLogTag(String name) {
        return tag(name);
    }

    public static String tagFor(String name) {
        return tag(name);
    }

    public static String tagOf(String name) {
        return tag(name);
    }

    public static String makeLogTag(String name) {
        return tag(name);
    }

    public static String load(String name) {
        return tag(name);
    }

    public static String register(String name) {
        return tag(name);
    }

    public static String loadLibrary(String name) {
        return tag(name);
    }

    /**
     * Writes at info priority, while debug below writes at debug priority; both pass the tag
     * unchanged.
     */
    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
