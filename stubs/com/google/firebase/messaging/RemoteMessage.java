// Stand-in for Firebase's push message (needs Google Play services). It reads the push extras the
// way the platform delivers them: "gcm.notification.*" (or "gcm.n.*") keys form the notification
// part; every other key that is not a "google."/"gcm." marker, "from", "collapse_key" or
// "message_type" is a data entry.
package com.google.firebase.messaging;

import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    public final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle != null ? bundle : new Bundle();
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                    && !key.equals("from") && !key.equals("collapse_key") && !key.equals("message_type")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    /** Null when the push carries no notification part. */
    public Notification getNotification() {
        String title = value("title"), body = value("body"), image = value("image");
        // Here a notification part exists when any of title, body or image is set; Firebase's own
        // class instead requires the push's enable-notification flag ("gcm.n.e" set to "1").
        if (title == null && body == null && image == null) {
            return null;
        }
        return new Notification(title, body, image != null ? Uri.parse(image) : null);
    }

    private String value(String name) {
        String v = bundle.getString("gcm.notification." + name);
        return v != null ? v : bundle.getString("gcm.n." + name);
    }

    public static class Notification {
        private final String title, body;
        private final Uri imageUrl;

        Notification(String title, String body, Uri imageUrl) {
            this.title = title;
            this.body = body;
            this.imageUrl = imageUrl;
        }

        public String getTitle() { return title; }
        public String getBody() { return body; }
        public Uri getImageUrl() { return imageUrl; }
    }
}
