// Stand-in for the marketing SDK's push part (see Gardatra): keeps the device push token in
// memory, creates the notification channels it is given, and logs the pushes it is offered. It
// runs no campaigns, so no push is its own: handlePushNotification answers false and the app
// shows the push itself.
package com.pritanor.android.smartechpush;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;
import com.pritanor.android.smartechpush.notification.channel.SMTNotificationChannel;

import java.lang.ref.WeakReference;

public class SmartPush {
    private static final String TAG = "SmartPush";
    private static SmartPush instance;
    private final Context context;
    public String pushToken;

    private SmartPush(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SmartPush getInstance(WeakReference<Context> context) {
        if (instance == null) {
            instance = new SmartPush(context.get());
        }
        return instance;
    }

    public void fetchAlreadyGeneratedTokenFromFCM() {
        FirebaseMessaging.c().j().addOnSuccessListener(Runnable::run, this::setDevicePushToken);
    }

    public void setDevicePushToken(String token) {
        pushToken = token;
        Log.i(TAG, "push token set");
    }

    public void createNotificationChannel(SMTNotificationChannel channel) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel c = new NotificationChannel(channel.id, channel.name, channel.importance);
            c.setDescription(channel.description);
            context.getSystemService(NotificationManager.class).createNotificationChannel(c);
        }
    }

    public boolean handlePushNotification(String payload) {
        Log.i(TAG, "push offered: " + payload);
        return false;
    }
}
