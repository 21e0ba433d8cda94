// Stands in for kotlinx-coroutines' StateFlow as the copied flow classes in app.flow use it: a
// source with a current value.
package app.flow;

public interface ValueSource<T> {
    T getValue();
}
