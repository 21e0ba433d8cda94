/*
 * Mutable value holder that stores null as the StateMarkers.NULL marker and replaces state under
 * the instance lock only when the new value differs. updateCount is even while idle and odd while
 * an update runs, so a concurrent setter hands its change to the running one.
 */
package app.flow;

import base.FlowBase;

import markers.StateMarkers;

import symbols.Marker;

import util.MapUtils;

public final class StateHolder<T> extends FlowBase implements MutableValue<T> {

    public int updateCount;
    private volatile Object _state;

    public StateHolder(Object obj) {
        this._state = obj;
    }

    @Override
    public final void setValue(T value) {
        Object newState;
        if (value == null) {
            newState = StateMarkers.NULL;
        } else {
            newState = value;
        }
        int i = 0;
        synchronized (this) {
            if (!MapUtils.areEqual(this._state, newState)) {
                this._state = newState;
                int i2 = this.updateCount;
                // An odd counter means an update is already being processed
                if ((i2 & 1) != 0) {
                    this.updateCount = i2 + 2;
                    return;
                }
                i = i2 + 1;
                this.updateCount = i;
            } else {
                return;
            }
        }
        // Loops until no other setter moved the counter since the last check, then makes it even.
        // For example 0 becomes 1, a concurrent set makes 3, the loop adopts 3 and ends at 4.
        while (true) {
            synchronized (this) {
                int i3 = this.updateCount;
                if (i3 == i) {
                    this.updateCount = i + 1;
                    return;
                }
                i = i3;
            }
        }
    }

    @Override
    public final T getValue() {
        Marker marker = StateMarkers.NULL;
        Object obj = this._state;
        if (obj == marker) {
            return null;
        }
        return (T) obj;
    }
}
