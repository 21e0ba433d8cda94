// Stands in for kotlinx-coroutines' internal operation descriptor (OpDescriptor), which the copied
// lock-free list in this package places in a node's next link. kotlinx keeps it internal, so the
// copy gets its own: a pending operation that any thread meeting it helps to decide.
package coroutines;

public abstract class PendingOperation {
    /** Decides the operation for the node it was found in; returns the outcome (null = success). */
    public abstract Object decide(Object affected);
}
