// Stand-in for Firebase Performance's SessionVerbosity proto enum (renamed ma.l_2).
package ma;

public enum l_2 {
    SESSION_VERBOSITY_NONE,
    GAUGES_AND_SYSTEM_EVENTS
}
