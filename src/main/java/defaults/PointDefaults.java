/*
 * Holds one fallback value in milliseconds; the private constructor keeps the class from being
 * instantiated.
 */
package defaults;

/**
 * Point settings used when the remote config names none.
 */
public final class PointDefaults {

    /** How long a loaded point history is reused before it is fetched again: one minute. */
    public static final Long cacheThreshold = 60_000L;

    private PointDefaults() {
    }
}
