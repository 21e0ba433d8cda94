// Stands in for kotlinx-coroutines' Delay, which coroutines.LimitedDispatcher implements and
// forwards to; no delay member is called in this tree.
package runtime;

public interface Delay {
}
