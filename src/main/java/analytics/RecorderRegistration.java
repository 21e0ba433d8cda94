package analytics;

import connector.EventConnector;

import measurement.AnalyticsHub;

/**
 * Event recorder.
 *
 * <p>
 * Subscribes an {@link EventRecorder} that passes on every event whose source
 * is set and not "crash" and whose name is not excluded.
 */
public final class RecorderRegistration {

    public final EventConnector.EventSettings sink;

    /**
     * Each construction adds a new EventRecorder to hub, so every event that passes is sent once
     * per instance.
     */
    public RecorderRegistration(AnalyticsHub hub, EventConnector.EventSettings sink) {
        this.sink = sink;
        hub.addListener(new EventRecorder(this));
    }
}
