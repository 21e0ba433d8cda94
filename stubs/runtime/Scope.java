// Stands in for kotlinx-coroutines' CoroutineScope as coroutines.CoroutineScopeImpl implements it.
package runtime;

import context.ExecutionContext;

public interface Scope {
    ExecutionContext getContext();
}
