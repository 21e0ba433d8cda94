/*
 * Callback contract that delivers a string together with an arbitrary object payload.
 */
package app.loyalty.callback;

public interface EventListener {
    void onEvent(String str, Object obj);
}
