// Stand-in for Firebase's push service base class (needs Google Play services). A push is delivered
// by starting the service's onMessageReceived with a RemoteMessage, as the platform would; a new
// token by onNewToken. Both do nothing here; the app's subclasses override them.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
