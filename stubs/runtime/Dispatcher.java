// Stands in for kotlinx-coroutines' CoroutineDispatcher as the copied coroutines.LimitedDispatcher
// wraps and extends it: runs a task in some thread, and is itself a context.
package runtime;

import context.ExecutionContext;

public abstract class Dispatcher implements ExecutionContext {
    public abstract void dispatch(ExecutionContext context, Runnable block);

    /** Whether tasks must be handed to dispatch rather than run in place; true unless overridden. */
    public boolean isDispatchNeeded() {
        // Takes no context argument here, unlike kotlinx-coroutines' isDispatchNeeded(context).
        return true;
    }
}
