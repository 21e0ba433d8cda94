/*
 * Unbounded lock-free queue made of fixed-capacity segments, starting with one segment of capacity
 * 8. Each operation acts on the current segment. When that segment can no longer serve the
 * operation, the operation moves _cur to the segment's successor with compareAndSet and retries.
 * size reads only the current segment.
 */
package coroutines;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class LockFreeQueue<E> {
    public static final AtomicReferenceFieldUpdater curUpdater = AtomicReferenceFieldUpdater.newUpdater(LockFreeQueue.class, Object.class, "_cur");
    private volatile Object _cur;

    public LockFreeQueue() {
        this._cur = new QueueSegment<>(8, false);
    }

    public final int size() {
        return ((QueueSegment) this._cur).size();
    }

    /**
     * Retries on successive segments until one reports that it closed.
     */
    public final void close() {
        while (true) {
            QueueSegment curHead = (QueueSegment) this._cur;
            if (curHead.close()) {
                return;
            }
            AtomicReferenceFieldUpdater referenceFieldUpdater = curUpdater;
            QueueSegment next = curHead.next();
            // Empty-bodied loop: it ends once this CAS succeeds or another thread has already
            // moved _cur past curHead, so no thread waits on another.
            while (!referenceFieldUpdater.compareAndSet(this, curHead, next) && referenceFieldUpdater.get(this) == curHead) {
            }
        }
    }

    public final boolean addLast(E element) {
        while (true) {
            QueueSegment curHead = (QueueSegment) this._cur;
            int result = curHead.addLast(element);
            // Segment result 0 means stored, 1 means move to the next segment and retry, and 2
            // makes this method return false; any other code retries the same segment.
            if (result == 0) {
                return true;
            }
            QueueSegment next;
            if (result != 1) {
                if (result == 2) {
                    return false;
                }
            } else {
                AtomicReferenceFieldUpdater referenceFieldUpdater = curUpdater;
                next = curHead.next();
                while (!referenceFieldUpdater.compareAndSet(this, curHead, next) && referenceFieldUpdater.get(this) == curHead) {
                }
            }
        }
    }

    public final E removeFirstOrNull() {
        while (true) {
            QueueSegment curHead = (QueueSegment) this._cur;
            Object result = curHead.removeFirstOrNull();
            // FROZEN means this segment no longer gives up elements; any other value, null
            // included, is returned to the caller as is.
            if (result != QueueSegment.FROZEN) {
                return (E) result;
            }
            AtomicReferenceFieldUpdater referenceFieldUpdater = curUpdater;
            QueueSegment next = curHead.next();
            while (!referenceFieldUpdater.compareAndSet(this, curHead, next) && referenceFieldUpdater.get(this) == curHead) {
            }
        }
    }
}
