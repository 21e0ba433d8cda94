/*
 * Caches the first value from a wrapped provider so every later get returns that same object. The
 * volatile instance holds a private sentinel until set, and get uses double-checked locking on
 * this object.
 */
package core.scoping;

import inject.Provider;

public final class ScopedProvider<T> implements Provider<T> {
    public static final Object UNINITIALIZED = new Object();
    public volatile Provider<T> provider;
    public volatile Object instance = UNINITIALIZED;

    public ScopedProvider(final Provider<T> provider) {
        this.provider = provider;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    result = provider.get();
                    // A recursive get on the same thread re-enters this lock and may already have
                    // stored a value; the outer result is accepted only if it is that same object,
                    // so inner A then outer B throws.
                    checkNonRecursive(instance, result);
                    instance = result;
                    // The provider is not needed once instance is set, so the reference is
                    // dropped.
                    provider = null;
                }
            }
        }
        return (T) result;
    }

    public static Object checkNonRecursive(Object oldInstance, Object newInstance) {
        final boolean alreadyInitialized = oldInstance != UNINITIALIZED;
        if (alreadyInitialized && oldInstance != newInstance) {
            throw new IllegalStateException(
                    "Scoped provider was invoked recursively returning different results: "
                            + oldInstance
                            + " & "
                            + newInstance
                            + ". This is likely due to a circular dependency.");
        }
        return newInstance;
    }
}
