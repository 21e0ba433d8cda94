// Stand-in for androidx.lifecycle's ProcessLifecycleOwner under its renamed name u_2
// (androidx.lifecycle ships only as AARs): the lifecycle of the whole app, created at once,
// started while any activity is started and resumed while any is resumed. Activities report to
// it through the Application's activity callbacks once the first one is created.
package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts activities only after attach is called, where the library's is hooked up at process
 * start.
 */
public final class u_2 {
    private static final u_2 sInstance = new u_2();

    private final Lifecycle mLifecycle = new Lifecycle();
    private Application mApplication;
    private int mStarted;
    private int mResumed;

    private u_2() {
        mLifecycle.moveTo(Lifecycle.CREATED);
    }

    /** Renamed get(). */
    public static u_2 c() {
        return sInstance;
    }

    public Lifecycle getLifecycle() {
        return mLifecycle;
    }

    /** Starts following the activities of the application (called by the activities). */
    public void attach(Application application) {
        if (application == null || mApplication == application) return;
        mApplication = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (++mStarted == 1) mLifecycle.moveTo(Math.max(Lifecycle.STARTED, mLifecycle.mState));
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (++mResumed == 1) mLifecycle.moveTo(Lifecycle.RESUMED);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Moves down at once when the last activity pauses or stops; the library waits a
                // short delay first, so a configuration change does not show as a pause.
                if (mResumed > 0 && --mResumed == 0) mLifecycle.moveTo(Lifecycle.STARTED);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (mStarted > 0 && --mStarted == 0) mLifecycle.moveTo(Lifecycle.CREATED);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
