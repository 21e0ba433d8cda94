// Stands in for kotlinx-coroutines' internal debug strings: an object's identity as hex, as the
// copied lock-free list prints it in toString.
package runtime;

public final class DebugStrings {
    private DebugStrings() {
    }

    public static String hexAddress(Object o) {
        return Integer.toHexString(System.identityHashCode(o));
    }
}
