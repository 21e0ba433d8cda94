// Stand-in for Firebase Crashlytics (renamed e8.e_2 in the code; also named crash/log/logging/
// reporting.Logger2, which extend this class). Crashlytics needs a Firebase project; here the log
// lines, recorded exceptions and user id go to Logcat, and the user id is kept in memory.
// Members: a()/getInstance, b(String)/log, c(Throwable)/recordException (also called record,
// report and logException), d(String)/setUserId.
package e8;

import android.util.Log;

public class e_2 {
    private static final String TAG = "CrashLog";
    private static final e_2 INSTANCE = new e_2();
    public String userId = "";

    public static e_2 a() {
        return INSTANCE;
    }

    public static e_2 getInstance() {
        return INSTANCE;
    }

    public void b(String message) {
        Log.i(TAG, message);
    }

    public void c(Throwable throwable) {
        Log.w(TAG, "non-fatal (user '" + userId + "')", throwable);
    }

    public void d(String id) {
        userId = id;
        Log.i(TAG, "user id: " + id);
    }

    public void log(String message) { b(message); }
    public void recordException(Throwable throwable) { c(throwable); }
    public void record(Throwable throwable) { c(throwable); }
    public void report(Throwable throwable) { c(throwable); }
    public void logException(Throwable throwable) { c(throwable); }
    public void setUserId(String id) { d(id); }
}
