/*
 * Passes hub events on to the router's sink as message 2, carrying only the event name under
 * "events"; the source, params and timestamp are dropped. The name is replaced by NameSanitizer's
 * mapping when that mapping is non-null, and kept as it is otherwise.
 */
package analytics;

import android.os.Bundle;

import bridge.EventSink;

import java.util.HashSet;

import measurement.AnalyticsHub;
import naming.NameSanitizer;

public final class EventForwarder
        implements AnalyticsHub.EventListener {

    public final EventRouter router;

    public EventForwarder(EventRouter router) {
        this.router = router;
    }

    @Override
    public final void onEvent(String source, String name, Bundle params, long timestampInMillis) {

        // EventRouter creates this set empty, so events are dropped here until names are added to
        // it.
        if (!router.allowedEvents.contains(name)) {
            return;
        }

        Bundle bundle = new Bundle();

        // read but not used
        HashSet excluded = ProxyContext.EXCLUDED_EVENTS;

        String sanitized = NameSanitizer.mapName(name);

        bundle.putString("events", sanitized != null ? sanitized : name);

        ((EventSink) router.sink).send(2, bundle);
    }
}
