package analytics;

import connector.EventConnector;

import java.util.HashSet;

import measurement.AnalyticsHub;

/**
 * Event router.
 *
 * <p>
 * Subscribes an {@link EventForwarder} to {@link AnalyticsHub}, which passes on
 * the events whose names are in {@link #allowedEvents}.
 */
public final class EventRouter {

    public final EventConnector.EventSettings sink;
    /**
     * Names that EventForwarder lets through; the set is empty when construction ends.
     */
    public final HashSet<String> allowedEvents;

    /**
     * Each construction adds one more forwarder to hub, and nothing here removes it.
     */
    public EventRouter(AnalyticsHub hub, EventConnector.EventSettings sink) {

        this.sink = sink;
        hub.addListener(new EventForwarder(this));

        allowedEvents = new HashSet<>();
    }
}
