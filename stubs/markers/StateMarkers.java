// Stands in for kotlinx-coroutines' NULL symbol of a state flow: the stored form of a null value
// (app.flow.StateHolder).
package markers;

import symbols.Marker;

public final class StateMarkers {
    public static final Marker NULL = new Marker("NULL");

    private StateMarkers() {
    }
}
