// Stand-in for androidx.core's NotificationManagerCompat (androidx.core ships only as an AAR
// whose resources Debian's aapt cannot build), over the framework NotificationManager. The map
// geofence screen makes one with its constructor and posts through post, under id 0.
package androidx.core.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public class NotificationManagerCompat {
    private final NotificationManager mManager;

    /**
     * Public here, while androidx.core's constructor is private, so the real class is reached only
     * through from.
     */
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

    public void notify(int id, Notification notification) {
        notify(null, id, notification);
    }

    public void post(Notification notification) {
        notify(0, notification);
    }
}
