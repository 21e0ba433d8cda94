package coroutines;

/**
 * Head node of a lock-free list; the head itself is never removed.
 */
public class ListHeadNode extends LockFreeNode {
    /**
     * Always false, so a backward walk past removed nodes stops here at the latest.
     */
    @Override
    public final boolean isRemoved() {
        return false;
    }
}
