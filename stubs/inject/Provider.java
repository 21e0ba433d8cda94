// Stand-in for javax.inject.Provider, which the generated injection code (app/perf,
// core/scoping/ScopedProvider) implements.
package inject;

public interface Provider<T> {
    T get();
}
