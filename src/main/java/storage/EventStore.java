package storage;

import sessions.SessionKey;

import records.EventMetadata;

import java.util.Set;
import java.util.concurrent.Callable;

import events.EventId;
import events.EventValue;
import records.EventSession;
import sessions.SessionRecord;

/**
 * Abstracts persistence of event sessions keyed by SessionKey and of single events keyed by
 * EventId, holding EventValue payloads and EventMetadata records. Some writes carry a millisecond
 * time, rows can be purged by age, and a Callable can run as one transaction that returns its
 * result.
 */
public interface EventStore {

    void insertSessions(SessionKey sk,
                        Set<EventSession> sessions);

    /**
     * Receives the previous set as well as the replacement set for the same key.
     */
    void replaceSessions(SessionKey sk,
                         Set<EventSession> oldSessions,
                         Set<EventSession> newSessions);

    void insertSession(SessionKey sk, EventMetadata record);

    void deleteSession(SessionKey sk);

    void insertRecord(EventId id, EventMetadata record);

    void updateEvent(EventId key, EventValue value);

    void clearSession(SessionKey sk);

    void updateEventTime(EventId id, EventValue bytes, long timeInMillis);

    void insertMetadata(EventId id, EventMetadata metadata, long timeInMillis);

    void deleteOlderThan(long millisEpoch);

    void removeSession(SessionKey sk);

    SessionRecord queryCursor(SessionKey sk);

    void insertEvent(EventId key, EventValue value);

    <T> T runInTransaction(Callable<T> body);
}
