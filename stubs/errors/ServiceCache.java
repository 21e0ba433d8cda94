// Stands in for kotlinx-coroutines' handleCoroutineException, which coroutines.LimitedDispatcher
// calls with a task's failure: with no handler in the context, the failure goes to the current
// thread's uncaught-exception handler.
package errors;

import context.ExecutionContext;

public final class ServiceCache {
    private ServiceCache() {
    }

    public static void handleException(ExecutionContext context, Throwable exception) {
        // The context is ignored; kotlinx first looks there for a handler.
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
    }
}
