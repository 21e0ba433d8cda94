// Stand-in for the Firebase measurement SDK's event hub (renamed measurement.AnalyticsHub; Play
// services measurement does not run off a device). The analytics connector files subscribe their
// listeners with addListener; the hub keeps them. No measurement service logs events on this
// machine, so nothing is dispatched to them.
package measurement;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsHub {

    /** Called for each logged event: its source ("app", "crash", ...), name, params and time. */
    public interface EventListener {
        void onEvent(String source, String name, Bundle params, long timestampInMillis);
    }

    private final List<EventListener> listeners = new ArrayList<>();

    public void addListener(EventListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }
}
