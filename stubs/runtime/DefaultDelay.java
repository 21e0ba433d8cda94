// Stands in for kotlinx-coroutines' default delay (DefaultExecutor), which coroutines.LimitedDispatcher
// takes when the dispatcher it wraps offers none.
package runtime;

public final class DefaultDelay implements Delay {
    public static final DefaultDelay INSTANCE = new DefaultDelay();

    private DefaultDelay() {
    }
}
