// Stands in for kotlinx-coroutines' AbstractSharedFlow, the base of the copied flows in app.flow
// (RingBuffer, StateHolder). They use none of its collector slots, so it holds nothing.
package base;

/**
 * Holds no collector slots, unlike AbstractSharedFlow.
 */
public abstract class FlowBase {
}
