/*
 * Abstract one-shot decision shared by racing threads. The first value published into the
 * consensus field by compareAndSet becomes the result of every decide call. Each caller then
 * passes that agreed value to complete. Subclasses supply compute and complete.
 */
package coroutines;

import atomic.AtomicMarkers;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class ConsensusLazy<T> extends PendingOperation {
    public static final AtomicReferenceFieldUpdater consensusUpdater = AtomicReferenceFieldUpdater.newUpdater(ConsensusLazy.class, Object.class, "_consensus");
    private volatile Object _consensus = AtomicMarkers.UNDECIDED;

    public abstract Object compute(T oldValue);

    @Override
    public final Object decide(Object affected) {
        T t = (T) affected;
        Object obj = this._consensus;
        // compute can run on several threads at once and only one result survives, so a computed
        // value may be thrown away; the second read lets a late thread adopt an existing decision
        // without a CAS.
        if (obj == AtomicMarkers.UNDECIDED) {
            Object compute = compute(t);
            obj = this._consensus;
            if (obj == AtomicMarkers.UNDECIDED) {
                AtomicReferenceFieldUpdater referenceFieldUpdater = consensusUpdater;
                boolean won;
                // The loop retries only a CAS that failed while the field was still undecided;
                // once another thread has stored a value, this thread takes that value instead of
                // its own.
                while (true) {
                    if (referenceFieldUpdater.compareAndSet(this, AtomicMarkers.UNDECIDED, compute)) {
                        won = true;
                        break;
                    }
                    if (referenceFieldUpdater.get(this) != AtomicMarkers.UNDECIDED) {
                        won = false;
                        break;
                    }
                }
                obj = won ? compute : this._consensus;
            }
        }
        complete(t, obj);
        return obj;
    }

    public abstract void complete(T t, Object consensus);
}
