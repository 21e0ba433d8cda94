package p1;

/**
 * Stands in for Room's RoomDatabase (androidx.room) under its obfuscated name. Room ships as an AAR
 * whose databases are built by its annotation processor on Android's SQLite; the app's only Room
 * database, MessageRoom, is abstract and nothing in the app builds or reads it, so the type is all
 * that is needed.
 */
public abstract class s_2 {
}
