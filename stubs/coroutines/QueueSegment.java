// Stands in for kotlinx-coroutines' internal task-queue segment (LockFreeTaskQueueCore), which the
// copied LockFreeQueue chains. Here a segment is a fixed-size ring guarded by its own lock: when full
// it freezes and next() hands over a segment of twice the size holding the remaining items.
package coroutines;

/**
 * Every method here holds this segment's monitor, whereas the kotlinx segment works without locks,
 * by compare-and-set on a packed state word.
 */
public final class QueueSegment<E> {
    /** Returned by removeFirstOrNull once this segment has moved its items on to next(). */
    public static final Object FROZEN = new Object();
    /** addLast results. */
    static final int ADDED = 0, MOVED = 1, CLOSED = 2;

    private final Object[] items;
    /**
     * Only handed on to the next segment; kotlinx uses it to let removal skip compare-and-set.
     */
    private final boolean singleConsumer;
    private int head;
    private int size;
    private boolean closed;
    private boolean frozen;
    private QueueSegment<E> next;

    public QueueSegment(int capacity, boolean singleConsumer) {
        this.items = new Object[capacity];
        this.singleConsumer = singleConsumer;
    }

    public synchronized int size() {
        return size;
    }

    /** Closes this segment to further adds; false when it has moved on and next() must be closed. */
    public synchronized boolean close() {
        if (frozen) {
            return false;
        }
        closed = true;
        return true;
    }

    public synchronized int addLast(E element) {
        if (closed) {
            return CLOSED;
        }
        if (frozen || size == items.length) {
            frozen = true;
            return MOVED;
        }
        items[(head + size) % items.length] = element;
        size++;
        return ADDED;
    }

    public synchronized Object removeFirstOrNull() {
        if (frozen) {
            return FROZEN;
        }
        if (size == 0) {
            return null;
        }
        Object first = items[head];
        items[head] = null;
        head = (head + 1) % items.length;
        size--;
        return first;
    }

    /** Freezes this segment and returns the one that continues it. */
    @SuppressWarnings("unchecked")
    public synchronized QueueSegment<E> next() {
        frozen = true;
        if (next == null) {
            next = new QueueSegment<>(items.length * 2, singleConsumer);
            next.closed = closed;
            for (int i = 0; i < size; i++) {
                next.items[i] = items[(head + i) % items.length];
            }
            next.size = size;
            size = 0;
        }
        return next;
    }
}
