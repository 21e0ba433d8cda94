// Stand-in for the marketing SDK's request queue (see Gardatra): one background thread on which
// SMTNetworkManager runs its requests in order.
package com.pritanor.android.network;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SMTRequestQueue {
    public static final Companion Companion = new Companion();
    private static final SMTRequestQueue INSTANCE = new SMTRequestQueue();
    final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static final class Companion {
        public SMTRequestQueue getInstance() {
            return INSTANCE;
        }
    }
}
