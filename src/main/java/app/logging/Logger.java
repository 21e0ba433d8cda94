/*
 * Declares only the LogLevel enum. Its declaration order, from DEBUG up to NONE, is the severity
 * order that loggers compare by ordinal.
 */
package app.logging;

public interface Logger {
    public enum LogLevel {
        DEBUG, INFO, WARN, ERROR, NONE
    }
}
