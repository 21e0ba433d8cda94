/*
 * Adds nothing to LogcatLogger beyond passing the minimum level up, so its output also goes to the
 * Android log.
 */
package app.logging;

public final class ConsoleLogger extends LogcatLogger {
    public ConsoleLogger(LogLevel minLevel) {
        super(minLevel);
    }
}
