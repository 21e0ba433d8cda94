/*
 * Stand-in for RxAndroid's AndroidSchedulers (io.reactivex.rxjava3:rxandroid). RxAndroid is served
 * only as an AAR, and the code calls one member of it: mainThread(), the scheduler that delivers
 * results on the main thread. This one posts each task to the main Looper through a Handler, built
 * on RxJava's own Schedulers.from, so observeOn(mainThread()) runs callbacks on the UI thread.
 */
package io.reactivex.rxjava3.android.schedulers;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class AndroidSchedulers {
    /**
     * Unlike RxAndroid, no RxAndroidPlugins hook applies, and delayed tasks are not posted with
     * Handler.postDelayed.
     */
    private static final Scheduler MAIN_THREAD =
            Schedulers.from(runnable -> new Handler(Looper.getMainLooper()).post(runnable));

    private AndroidSchedulers() {
    }

    /** The scheduler that runs its tasks on the main thread's Looper. */
    public static Scheduler mainThread() {
        return MAIN_THREAD;
    }
}
