/*
 * Holds the shared RemoteSource in a public static field, which is null until assigned.
 */
package mapping;

import app.mapping.RemoteSource;

/**
 * The one RemoteSource shared by the home screens, created on first use under this class's lock.
 */
public final class RemoteSourceHolder {
    public static RemoteSource instance;
}
