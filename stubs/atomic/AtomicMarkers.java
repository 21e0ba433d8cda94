// Stands in for kotlinx-coroutines' internal NO_DECISION marker: the value of an operation's
// consensus before any thread has decided it (coroutines.ConsensusLazy).
package atomic;

public final class AtomicMarkers {
    public static final Object UNDECIDED = new Object() {
        @Override
        public String toString() {
            return "UNDECIDED";
        }
    };

    private AtomicMarkers() {
    }
}
