// Stand-in for androidx.core's NotificationManagerCompat (androidx.core ships only as an AAR
// whose resources Debian's aapt cannot build), over the framework NotificationManager. The map
// geofence screen makes one with its constructor and posts through post, the same as b.
package androidx.core.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public class NotificationManagerCompat {
    private final NotificationManager mManager;

    public NotificationManagerCompat(Context context) {
        mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationManagerCompat from(Context context) {
        return new NotificationManagerCompat(context);
    }

    public void cancel(String tag, int id) {
        mManager.cancel(tag, id);
    }

    public void notify(String tag, int id, Notification notification) {
        mManager.notify(tag, id, notification);
    }

    /** Renamed notify with its id folded in: posts under id 0, replacing the last one posted so. */
    public void b(Notification notification) {
        notify(null, 0, notification);
    }

    public void post(Notification notification) {
        b(notification);
    }
}
