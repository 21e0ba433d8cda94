/*
 * Process-wide listener registry; add and notify are synchronized on the class, and
 * notifyListeners passes name and data to each listener in the order they were added.
 */
package app.session;

import app.loyalty.callback.EventListener;

import java.util.ArrayList;

public final class EventBus {
    public static final ArrayList<EventListener> listeners = new ArrayList<>();

    static {
        new ArrayList<>();
    }

    public static synchronized void notifyListeners(String name, Object data) {
        for (EventListener listener : listeners) {
            listener.onEvent(name, data);
        }
    }

    public static synchronized void addListener(EventListener listener) {
        listeners.add(listener);
    }
}
