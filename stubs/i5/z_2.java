// Stand-in for Facebook's LoginManager (renamed i5.z_2; also named login.AuthLoginManager and
// session.AuthLoginManager, which extend it). Facebook sign-in needs the Facebook app or web
// service, which do not run here, so every login reports cancel to the registered callback (on the
// main thread, as a login result would arrive). c() = getInstance, h() = logOut,
// k(callbackManager, callback) = registerCallback, g(activity, permissions) and
// e(activity, configuration) = logIn.
package i5;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Collection;

import k4.m_2;
import k4.q_2;

public class z_2 {
    private static z_2 instance;
    private z4.d_2 callbackManager;

    public static synchronized z_2 c() {
        if (instance == null) {
            instance = new login.AuthLoginManager();
        }
        return instance;
    }

    public void h() {
        k4.a_2.current = null;
        app.listeners.h0_2.current = null;
    }

    public void k(m_2 manager, q_2<b0_2> callback) {
        callbackManager = (z4.d_2) manager;
        callbackManager.register(z4.d_2.LOGIN_REQUEST_CODE, callback);
    }

    public void g(Activity activity, Collection<String> permissions) {
        e(activity, new s_2(permissions));
    }

    public void e(Activity activity, s_2 configuration) {
        z4.d_2 manager = callbackManager;
        // Without a registered callback the login does nothing, while the Facebook SDK would still
        // open its login screen and only report the result to no callback.
        if (manager != null) {
            new Handler(Looper.getMainLooper()).post(
                    () -> manager.a(z4.d_2.LOGIN_REQUEST_CODE, Activity.RESULT_CANCELED, null));
        }
    }
}
