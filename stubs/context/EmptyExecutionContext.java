// Stands in for Kotlin's EmptyCoroutineContext (see ExecutionContext).
package context;

public final class EmptyExecutionContext implements ExecutionContext {
    public static final EmptyExecutionContext INSTANCE = new EmptyExecutionContext();

    private EmptyExecutionContext() {
    }

    @Override
    public String toString() {
        return "EmptyExecutionContext";
    }
}
