// Stand-in for the Firebase analytics connector (renamed connector.EventConnector; Firebase does not
// run off a device). EventSettings is the listener that the connector files keep and cast to
// bridge.EventSink before sending; one thing under two names, so it extends EventSink.
package connector;

import bridge.EventSink;

public interface EventConnector {

    interface EventSettings extends EventSink {
    }
}
