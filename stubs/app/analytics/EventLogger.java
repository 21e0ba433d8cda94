// Stand-in for the Facebook SDK's app-events logger (AppEventsLogger; renamed
// app.analytics.EventLogger). Facebook analytics are not reachable here; events are logged to Logcat.
package app.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class EventLogger {
    /**
     * Both arguments are ignored here, unlike the SDK's logger, which ties its events to the
     * application id.
     */
    public EventLogger(Context context, String applicationId) {
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.i("AppEvents", eventName + (parameters != null ? " " + parameters : ""));
    }
}
