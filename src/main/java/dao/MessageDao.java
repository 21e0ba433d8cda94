package dao;

/**
 * Data access object of MessageRoom, the Room database of messages. Nothing in the app builds that
 * database or calls its DAO, so it declares no queries.
 */
public interface MessageDao {
}
