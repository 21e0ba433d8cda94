/*
 * Forwards hub events to the registration's sink as message 3. Each bundle carries the name, the
 * timestamp and the original params bundle, nested unchanged.
 */
package analytics;

import android.os.Bundle;

import bridge.EventSink;

import measurement.AnalyticsHub;

public final class EventRecorder
        implements AnalyticsHub.EventListener {

    public final RecorderRegistration recorder;

    public EventRecorder(RecorderRegistration recorder) {
        this.recorder = recorder;
    }

    @Override
    public final void onEvent(String source, String name, Bundle params, long timestampInMillis) {

        // Skips events with no source, events from "crash" and names in
        // ProxyContext.EXCLUDED_EVENTS; the null check runs first, so equals is never called on
        // null.
        if (source == null
                || source.equals("crash")
                || ProxyContext.EXCLUDED_EVENTS.contains(name)) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putLong("timestampInMillis", timestampInMillis);
        bundle.putBundle("params", params);

        ((EventSink) recorder.sink).send(3, bundle);
    }
}
