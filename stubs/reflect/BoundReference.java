// Stands in for the Kotlin bound reference through which the copied lock-free list names a node in
// toString (coroutines.NodeDescriptor): it prints the bound object's simple class name.
package reflect;

public class BoundReference {
    public final Object receiver;

    public BoundReference(Object receiver) {
        this.receiver = receiver;
    }

    @Override
    public String toString() {
        return receiver.getClass().getSimpleName();
    }
}
