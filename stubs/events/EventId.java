// Stand-in for a type of Google's event-transport store (renamed events.EventId; that runtime ships only as an
// AAR and sends to Google's servers). storage/EventStore names it only as a parameter or result type.
package events;

public final class EventId {
}
