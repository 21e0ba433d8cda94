/*
 * Wraps a Logger with a fixed tag and an optional prefix. It formats each message and appends
 * stack traces before passing the message on. Every logging method casts the wrapped logger to
 * LogcatLogger, so it must be one (ConsoleLogger qualifies); otherwise a ClassCastException is
 * thrown on the first call.
 */
package app.logging;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class TaggedLogger {
    public final Logger logger;
    public final String tag;
    public final String prefix;

    public TaggedLogger(Logger logger, String tag, String prefix) {
        this.logger = logger;
        this.tag = tag;
        this.prefix = prefix;
    }

    /**
     * The message is formatted only when arguments are given, so text containing a literal % with
     * no arguments passes through unchanged. With prefix "Net", message "x=%d" and argument 3, the
     * result is "Net - x=3".
     */
    public String formatMessage(String message, Object... formatArgs) {
        if (formatArgs.length > 0) {
            message = String.format(message, formatArgs);
        }
        if (this.prefix != null) {
            message = this.prefix + " - " + message;
        }
        return message;
    }

    public void debug(String message, Throwable cause, Object... formatArgs) {
        // Returning early skips the formatting and stack-trace work when DEBUG output would be
        // dropped anyway.
        if (!isDebugEnabled()) {
            return;
        }

        message = formatMessage(message, formatArgs);

        if (cause != null) {
            message += "\n" + stackTraceToString(cause);
        }
        System.currentTimeMillis();
        ((LogcatLogger) this.logger).log(Logger.LogLevel.DEBUG, this.tag, message);
    }

    public boolean isDebugEnabled() {
        LogcatLogger dlogger = (LogcatLogger) this.logger;
        // True only when the minimum level is DEBUG, since DEBUG has the lowest ordinal.
        return dlogger.minLevel.ordinal() <= Logger.LogLevel.DEBUG.ordinal();
    }

    public void warn(String message) {
        // Called with no format arguments, so the message text is never treated as a format
        // string.
        message = formatMessage(message);
        System.currentTimeMillis();
        ((LogcatLogger) this.logger).log(Logger.LogLevel.WARN, this.tag, message);
    }

    public void error(String message, Throwable cause) {
        message = formatMessage(message);
        // Unlike debug, there is no null check here: cause must be non-null, or printStackTrace
        // throws NullPointerException.
        message += "\n" + stackTraceToString(cause);
        System.currentTimeMillis();
        ((LogcatLogger) this.logger).log(Logger.LogLevel.ERROR, this.tag, message);
    }

    public static String stackTraceToString(Throwable t) {
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        return sw.toString();}
}
