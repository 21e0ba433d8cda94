/*
 * Bound reference wrapping a node, used as the first part of LockFreeNode's debug string.
 */
package coroutines;

import reflect.BoundReference;

public final class NodeDescriptor extends BoundReference {
    public NodeDescriptor(Object ref) {
        super(ref);
    }
}
