// Stand-in for Firebase's deferred Provider, as app/perf's generated module holds it: a value made
// on first get().
package deferred;

public interface Lazy<T> {
    T get();
}
