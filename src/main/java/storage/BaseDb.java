package storage;

/**
 * Common superclass of the static helpers that read and write the app's Realm cache (MessageDb,
 * NotificationMessageDb, StoreQuery). They share no state or behaviour through it.
 */
public abstract class BaseDb {
}
