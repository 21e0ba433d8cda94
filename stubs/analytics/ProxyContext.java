// Stand-in for the Firebase analytics connector's shared settings (renamed analytics.ProxyContext;
// Firebase does not run off a device): EXCLUDED_EVENTS holds the event names the connector files
// must not pass on. No measurement service reserves names on this machine, so it starts empty.
package analytics;

import java.util.HashSet;

public final class ProxyContext {

    public static final HashSet<String> EXCLUDED_EVENTS = new HashSet<>();

    private ProxyContext() {
    }
}
