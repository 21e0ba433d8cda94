/*
 * Writes messages to the Android log at the matching priority. Messages below the minimum level
 * set at construction are dropped. Levels are compared by enum order, with DEBUG lowest.
 */
package app.logging;

import android.util.Log;

import java.util.HashSet;

public class LogcatLogger implements Logger {
    public final Logger.LogLevel minLevel;
    /**
     * When non-null, this set limits DEBUG messages to its tags, and levels above DEBUG ignore it.
     * Since it is final and null here, the tag test never filters anything.
     */
    public final HashSet allowedTags = null;

    public LogcatLogger(Logger.LogLevel minLevel) {
        this.minLevel = minLevel;
    }

    public final void log(final LogLevel level, final String tag, final String message) {
        // With minLevel INFO (ordinal 1), a DEBUG message (0) is dropped and a WARN message (2) is
        // printed.
        boolean shouldPrint = (level.ordinal() >= this.minLevel.ordinal() &&
                (allowedTags == null ||
                        level.ordinal() > Logger.LogLevel.DEBUG.ordinal() ||
                        allowedTags.contains(tag)));

        if (shouldPrint) {
            switch (level) {
                case ERROR:
                    Log.e(tag, message);
                    break;
                case WARN:
                    Log.w(tag, message);
                    break;
                case INFO:
                    Log.i(tag, message);
                    break;
                case DEBUG:
                    Log.d(tag, message);
                    break;
                // NONE passes the threshold for every minLevel and then throws, so callers must
                // never log at NONE. A minLevel of NONE therefore suppresses every real level.
                case NONE:
                default:
                    throw new RuntimeException("Should not reach here!");
            }
        }
    }
}
