// Stands in for Kotlin's CoroutineContext as the copied coroutine classes (coroutines/*) use it:
// a value that a scope holds and a dispatcher receives with each task. A dispatcher is one itself.
package context;

public interface ExecutionContext {
}
