// Stand-in for Facebook's GraphRequest (renamed app.listeners.a0): j.i(token, callback) =
// newMeRequest, d = its parameters, d() = executeAsync. The Graph API is not reachable here, so the
// request answers the callback with no object on the main thread, as a failed request does.
package app.listeners;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class a0 {
    public static final Companion j = new Companion();
    public final k4.a_2 token;
    public final d_2 callback;
    public Bundle d = new Bundle();

    a0(k4.a_2 token, d_2 callback) {
        this.token = token;
        this.callback = callback;
    }

    public void d() {
        new Handler(Looper.getMainLooper()).post(() -> callback.a(null));
    }

    /** GraphJSONObjectCallback. */
    public interface d_2 {
        void a(JSONObject object);
    }

    public static final class Companion {
        public a0 i(k4.a_2 token, d_2 callback) {
            return new a0(token, callback);
        }
    }
}
