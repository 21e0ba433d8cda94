package storage;

import app.mapping.DataSource;

/**
 * The local data source, kept in app.mapping.Helpers beside the RemoteSource. Nothing reads
 * either field yet, so it has no members.
 */
public final class Store implements DataSource {
}
