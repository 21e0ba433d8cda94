// Stand-in for androidx.core's NotificationCompat (androidx.core ships only as an AAR whose
// resources Debian's aapt cannot build): the builder and big-text style over the framework's
// Notification.Builder. As in androidx, the builder's notification holds the small icon and
// channelId the channel until build(); the map geofence screen sets both directly and calls
// setContentTitle and setContentText under the names setTitle and setText.
package androidx.core.app;

import android.app.Notification;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;

public class NotificationCompat {
    public static class Builder {
        private final Notification.Builder mBuilder;
        public final Notification notification = new Notification();
        public String channelId;

        public Builder(Context context, String channelId) {
            mBuilder = new Notification.Builder(context, channelId);
            this.channelId = channelId;
        }

        public Builder setContentTitle(CharSequence title) {
            mBuilder.setContentTitle(title);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            return setContentTitle(title);
        }

        public Builder setContentText(CharSequence text) {
            mBuilder.setContentText(text);
            return this;
        }

        public Builder setText(CharSequence text) {
            return setContentText(text);
        }

        public Builder setSmallIcon(int icon) {
            notification.icon = icon;
            return this;
        }

        public Builder setSound(Uri sound) {
            mBuilder.setSound(sound, new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
            return this;
        }

        public Builder setOnlyAlertOnce(boolean onlyAlertOnce) {
            mBuilder.setOnlyAlertOnce(onlyAlertOnce);
            return this;
        }

        public Builder setOngoing(boolean ongoing) {
            mBuilder.setOngoing(ongoing);
            return this;
        }

        public Builder setGroup(String groupKey) {
            mBuilder.setGroup(groupKey);
            return this;
        }

        public Builder setStyle(BigTextStyle style) {
            mBuilder.setStyle(style.mStyle);
            return this;
        }

        public Notification build() {
            // Only icon is carried over from notification, so anything else written into it is
            // lost. androidx also copies fields such as flags, sound and when into the built
            // notification.
            if (notification.icon != 0) {
                mBuilder.setSmallIcon(notification.icon);
            }
            mBuilder.setChannelId(channelId);
            return mBuilder.build();
        }
    }

    public static class BigTextStyle {
        final Notification.BigTextStyle mStyle = new Notification.BigTextStyle();

        public BigTextStyle() {
        }

        public BigTextStyle bigText(CharSequence text) {
            mStyle.bigText(text);
            return this;
        }
    }
}
