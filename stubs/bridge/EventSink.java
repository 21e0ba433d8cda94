// Stand-in for the Firebase analytics connector's listener callback (renamed bridge.EventSink;
// Firebase does not run off a device): the connector files hand each passed event to it as an id
// and a bundle.
package bridge;

import android.os.Bundle;

public interface EventSink {
    void send(int id, Bundle extras);
}
