// Stand-in for androidx.lifecycle's Lifecycle (androidx.lifecycle ships only as AARs): holds a
// state and tells its observers each move; a new observer is first brought up to the state.
package androidx.lifecycle;

import java.util.ArrayList;

/**
 * Has no DESTROYED state and no way to remove an observer, so f is never called and observers stay
 * for good, unlike the library's Lifecycle.
 */
public class Lifecycle {
    static final int INITIALIZED = 0;
    static final int CREATED = 1;
    static final int STARTED = 2;
    static final int RESUMED = 3;

    int mState = INITIALIZED;
    private final ArrayList<e_2> mObservers = new ArrayList<>();

    /** Renamed addObserver. */
    public void a(e_2 observer) {
        mObservers.add(observer);
        if (mState >= CREATED) observer.i();
        if (mState >= STARTED) observer.e();
        if (mState >= RESUMED) observer.g();
    }

    void moveTo(int state) {
        while (mState < state) {
            mState++;
            for (e_2 o : new ArrayList<>(mObservers)) {
                if (mState == CREATED) o.i();
                else if (mState == STARTED) o.e();
                else o.g();
            }
        }
        while (mState > state) {
            for (e_2 o : new ArrayList<>(mObservers)) {
                if (mState == RESUMED) o.h();
                else if (mState == STARTED) o.c();
            }
            mState--;
        }
    }
}
