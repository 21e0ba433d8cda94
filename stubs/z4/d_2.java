// Stand-in for Facebook's CallbackManagerImpl (renamed z4.d_2): routes an activity result to the
// callback registered for its request code. a(requestCode, resultCode, data) = onActivityResult;
// the login request code reports cancel unless the result is RESULT_OK, and no login result is
// ever carried (the stand-in has no sign-in service), so RESULT_OK reports an error.
package z4;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import k4.m_2;
import k4.q_2;
import k4.s_2;

public class d_2 implements m_2 {
    public static final int LOGIN_REQUEST_CODE = 64206;
    private final Map<Integer, q_2<?>> callbacks = new HashMap<>();

    public void register(int requestCode, q_2<?> callback) {
        callbacks.put(requestCode, callback);
    }

    public boolean a(int requestCode, int resultCode, Intent data) {
        q_2<?> callback = callbacks.get(requestCode);
        if (callback == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            callback.c(new s_2("No login result: Facebook sign-in is not available"));
        } else {
            callback.b();
        }
        return true;
    }
}
