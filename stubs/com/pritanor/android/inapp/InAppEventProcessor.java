// Stand-in for the marketing SDK's in-app event processor (see Gardatra). It shows no in-app
// messages; an event offered to it is logged.
package com.pritanor.android.inapp;

import android.util.Log;

import java.util.HashMap;

public class InAppEventProcessor {
    public static final Companion Companion = new Companion();
    private static final InAppEventProcessor INSTANCE = new InAppEventProcessor();

    public void processEvent(HashMap<String, Object> event) {
        Log.i("InAppEventProcessor", "event " + event);
    }

    public static final class Companion {
        public InAppEventProcessor getInstance() {
            return INSTANCE;
        }
    }
}
