// Stands in for kotlinx-coroutines' internal "Removed" link of its lock-free list: a removed node's
// next link is this marker, which wraps the node that followed it.
package coroutines;

public final class RemovedMarker {
    public final LockFreeNode ref;

    public RemovedMarker(LockFreeNode ref) {
        this.ref = ref;
    }

    @Override
    public String toString() {
        return "Removed[" + ref + "]";
    }
}
