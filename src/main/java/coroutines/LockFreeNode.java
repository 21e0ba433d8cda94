/*
 * Node of a circular lock-free doubly linked list, where a node with no neighbours links to
 * itself. Removal has two phases: remove replaces the next link with a RemovedMarker wrapping the
 * successor, which makes isRemoved true. findPrevActive then walks from the successor, unlinks
 * marked nodes and repairs prev links. A next field may also hold a PendingOperation such as
 * RemoveOp; getNext and findPrevActive decide it before using the link. All links change only
 * through the field updaters.
 */
package coroutines;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import runtime.DebugStrings;

public class LockFreeNode {
    public static final AtomicReferenceFieldUpdater nextUpdater = AtomicReferenceFieldUpdater.newUpdater(LockFreeNode.class, Object.class, "_next");
    public static final AtomicReferenceFieldUpdater prevUpdater = AtomicReferenceFieldUpdater.newUpdater(LockFreeNode.class, Object.class, "_prev");
    public static final AtomicReferenceFieldUpdater removedRefUpdater = AtomicReferenceFieldUpdater.newUpdater(LockFreeNode.class, Object.class, "_removedRef");
    /**
     * Both links start at the node itself, so a fresh node forms a one-element ring.
     */
    public volatile Object _next = this;
    public volatile Object _prev = this;
    /**
     * Marker wrapping this node, stored lazily when its predecessor is removed so that later
     * removals can reuse it instead of allocating a new one.
     */
    private volatile Object _removedRef = null;

    /**
     * Operation placed in a node's next field. Once decided, complete replaces it with node when
     * the consensus is null (success), or with the affected field otherwise.
     */
    public static abstract class RemoveOp extends ConsensusLazy {
        public LockFreeNode affected;
        public final LockFreeNode node;

        public RemoveOp(LockFreeNode node) {
            this.node = node;
        }

        @Override
        public final void complete(Object affected, Object failure) {
            // The complete parameter named affected is the node holding this operation in its next
            // field; the field with the same name is the fallback link used on failure.
            boolean z = false;
            boolean success = failure == null;
            LockFreeNode node = success ? this.node : this.affected;
            if (node != null) {
                AtomicReferenceFieldUpdater referenceFieldUpdater;
                do {
                    // The CAS replaces only this operation; if another thread already swapped it
                    // out, the loop stops without writing.
                    if (LockFreeNode.nextUpdater.compareAndSet(affected, this, node)) {
                        z = true;
                        break;
                    }
                    referenceFieldUpdater = LockFreeNode.nextUpdater;
                } while (referenceFieldUpdater.get(affected) == this);
                // Only the thread whose swap succeeded on success repairs the back link, by
                // setting the affected field's prev to node while node still links forward to it.
                if (z && success) {
                    LockFreeNode lockFreeNode = this.node;
                    LockFreeNode lockFreeNode2 = this.affected;
                    lockFreeNode.addBefore(lockFreeNode2);
                }
            }
        }
    }

    // Walks back to the node whose next is this node, unlinking removed nodes on the way;
    // returns null when this node itself is removed.
    public final LockFreeNode findPrevActive() {
        retry:
        while (true) {
            // Starts at the cached prev and walks forward until it finds the node whose next is
            // this node; last remembers the live node before _cur so a marked _cur can be
            // unlinked.
            LockFreeNode _prev = (LockFreeNode) this._prev;
            LockFreeNode _cur = _prev;
            while (true) {
                LockFreeNode last = null;
                while (true) {
                    Object _next = _cur._next;
                    boolean success = false;
                    if (_next == this) {
                        // If the cached prev was already right, nothing is written; otherwise prev
                        // moves to the found node, and a lost race restarts the whole search.
                        if (_prev == _cur) {
                            return _cur;
                        }
                        do {
                            if (prevUpdater.compareAndSet(this, _prev, _cur)) {
                                success = true;
                                break;
                            }
                        } while (prevUpdater.get(this) == _prev);
                        if (!success) {
                            continue retry;
                        }
                        return _cur;
                    }
                    // Once this node is marked there is no active predecessor to report, so the
                    // caller gets null.
                    if (isRemoved()) {
                        return null;
                    }
                    if (_next == null) {
                        return _cur;
                    }
                    // Helps finish an operation on the current node, then restarts because links
                    // around it may have changed.
                    if (_next instanceof PendingOperation) {
                        ((PendingOperation) _next).decide(_cur);
                        continue retry;
                    }
                    // _cur is marked: with a live node before it, that node's next is swung past
                    // _cur to the marker's target, unlinking it, and the walk resumes from that
                    // node; with none, the walk steps back through _cur's prev.
                    if (_next instanceof RemovedMarker) {
                        if (last != null) {
                            LockFreeNode target = ((RemovedMarker) _next).ref;
                            do {
                                if (nextUpdater.compareAndSet(last, _cur, target)) {
                                    success = true;
                                    break;
                                }
                            } while (nextUpdater.get(last) == _cur);
                            if (!success) {
                                continue retry;
                            }
                            _cur = last;
                            break;
                        }
                        _cur = (LockFreeNode) _cur._prev;
                        continue;
                    }
                    last = _cur;
                    _cur = (LockFreeNode) _next;
                }
            }
        }
    }

    /**
     * Sets the given node's prev to this node, but only while this node's next is still that node.
     * It retries if the node's prev changes during the CAS. If this node has been removed
     * meanwhile, the given node's prev is repaired at once through findPrevActive.
     */
    public final void addBefore(LockFreeNode node) {
        while (true) {
            LockFreeNode _prev = (LockFreeNode) node._prev;
            if (getNext() != node) {
                return;
            }
            AtomicReferenceFieldUpdater atomicRefUpdater = prevUpdater;
            boolean success;
            while (true) {
                if (atomicRefUpdater.compareAndSet(node, _prev, this)) {
                    success = true;
                    break;
                }
                if (atomicRefUpdater.get(node) != _prev) {
                    success = false;
                    break;
                }
            }
            if (success) {
                if (isRemoved()) {
                    node.findPrevActive();
                }
                return;
            }
        }
    }

    /**
     * Loops until the link is not a PendingOperation, deciding each one it meets, so callers see a
     * node or a RemovedMarker but never an operation.
     */
    public final Object getNext() {
        while (true) {
            Object next = this._next;
            if (!(next instanceof PendingOperation)) {
                return next;
            }
            ((PendingOperation) next).decide(this);
        }
    }

    /**
     * For a removed node, the marker is unwrapped, so this returns the successor the node pointed
     * to when it was removed.
     */
    public final LockFreeNode getNextSkipRemoved() {
        Object next = getNext();
        RemovedMarker removed = next instanceof RemovedMarker ? (RemovedMarker) next : null;
        LockFreeNode nextRemoved = removed != null ? removed.ref : null;
        return nextRemoved == null ? (LockFreeNode) next : nextRemoved;
    }

    /**
     * Same as findPrevActive while this node is live; once it is removed, it follows prev links
     * back to the first node that is not removed instead of returning null.
     */
    public final LockFreeNode findPrevOrHead() {
        LockFreeNode prevActive = findPrevActive();
        if (prevActive == null) {
            Object _prev = this._prev;
            while (true) {
                prevActive = (LockFreeNode) _prev;
                if (!prevActive.isRemoved()) {
                    break;
                }
                _prev = prevActive._prev;
            }
        }
        return prevActive;
    }

    /**
     * Marks this node by swapping its next link for the successor's marker, then runs
     * findPrevActive on the successor to unlink it physically. Returns true only for the call that
     * placed the mark, and false when the node was already marked or links to itself.
     */
    public final boolean remove() {
        boolean ret;
        Object _r;
        while (true) {
            Object next = getNext();
            if (next instanceof RemovedMarker) {
                _r = ((RemovedMarker) next).ref;
                break;
            }
            if (next == this) {
                _r = next;
                break;
            }
            LockFreeNode _n = (LockFreeNode) next;
            RemovedMarker r = (RemovedMarker) _n._removedRef;
            if (r == null) {
                r = new RemovedMarker(_n);
                // lazySet only caches the marker; the CAS below is the step that makes the removal
                // visible.
                removedRefUpdater.lazySet(_n, r);
            }
            AtomicReferenceFieldUpdater atomicRefUpdater = nextUpdater;
            boolean success;
            while (true) {
                // The CAS fails when next changed, for example through an insert or an installed
                // operation; the outer loop then rereads the link and tries again.
                if (atomicRefUpdater.compareAndSet(this, next, r)) {
                    success = true;
                    break;
                }
                if (atomicRefUpdater.get(this) != next) {
                    success = false;
                    break;
                }
            }
            if (success) {
                _r = null;
                _n.findPrevActive();
                break;
            }
        }
        if (_r != null) {
            ret = false;
        } else {
            ret = true;
        }
        return ret;
    }

    /**
     * Returns {@code true} if this node is logically removed.
     */
    public boolean isRemoved() {
        return getNext() instanceof RemovedMarker;
    }

    @Override
    public String toString() {
        // Joins the descriptor text and the object's hex identity for debug output.
        return new NodeDescriptor(this) + "@" + DebugStrings.hexAddress(this);
    }
}
