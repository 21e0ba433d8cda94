/*
 * Minimal scope that only holds an execution context, returns it from getContext and shows it in
 * toString.
 */
package coroutines;

import app.auth.ui.Helpers;

import context.ExecutionContext;

import runtime.Scope;

public final class CoroutineScopeImpl implements Scope {
    public final ExecutionContext context;

    public CoroutineScopeImpl(ExecutionContext context) {
        this.context = context;
    }

    @Override
    public final ExecutionContext getContext() {
        return this.context;
    }

    @Override
    public final String toString() {
        // For example, it yields CoroutineScope(coroutineContext=X), where X is the context's own
        // string form.
        StringBuilder stringBuilder = Helpers.newBuilder("CoroutineScope(coroutineContext=");
        stringBuilder.append(getContext());
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
