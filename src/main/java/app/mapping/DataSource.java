package app.mapping;

/**
 * Where a presenter's data comes from (see RemoteSource).
 */
public interface DataSource {
}
