// Stand-in for the marketing SDK's in-app rule (see Gardatra): a rule read from its JSON, with the
// event that triggers it (trigger.event.eventId).
package com.pritanor.android.rules;

import org.json.JSONObject;

public class InAppRule {
    public final JSONObject json;

    public InAppRule(JSONObject json) {
        this.json = json;
    }

    public Trigger getTrigger() {
        JSONObject trigger = json.optJSONObject("trigger");
        return new Trigger(trigger != null ? trigger : new JSONObject());
    }

    public static class Trigger {
        private final JSONObject json;

        Trigger(JSONObject json) {
            this.json = json;
        }

        public Event getEvent() {
            JSONObject event = json.optJSONObject("event");
            return new Event(event != null ? event : new JSONObject());
        }
    }

    public static class Event {
        private final JSONObject json;

        Event(JSONObject json) {
            this.json = json;
        }

        public String getEventId() {
            return json.optString("eventId");
        }
    }
}
