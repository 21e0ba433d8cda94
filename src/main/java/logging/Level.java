/*
 * Two logging levels; declaration order gives NONE ordinal zero.
 */
package logging;

/**
 * How much LoggingInterceptor prints: NONE prints nothing, BASIC prints the request and the
 * response with their headers and text bodies.
 */
public enum Level {
    NONE,
    BASIC
}
