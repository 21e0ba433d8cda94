// Stand-in for the marketing SDK's notification channel description (see Gardatra), made by
// Builder and created by SmartPush.
package com.pritanor.android.smartechpush.notification.channel;

public class SMTNotificationChannel {
    public final String id, name, description;
    public final int importance;

    private SMTNotificationChannel(Builder b) {
        id = b.id;
        name = b.name;
        importance = b.importance;
        description = b.description;
    }

    public static class Builder {
        private final String id, name;
        private final int importance;
        private String description;

        public Builder(String id, String name, int importance) {
            this.id = id;
            this.name = name;
            this.importance = importance;
        }

        public Builder setChannelDescription(String description) {
            this.description = description;
            return this;
        }

        public SMTNotificationChannel build() {
            return new SMTNotificationChannel(this);
        }
    }
}
