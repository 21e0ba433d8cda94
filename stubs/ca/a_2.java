// Stand-in for Firebase Performance's ConfigResolver (renamed ca.a_2), which session/PerfSession
// reads for the session sampling rate. Without a Firebase project there is no manifest, remote or
// cached rate, so every lookup is absent and PerfSession falls back to its default rate; c is the
// device cache the resolver writes an accepted remote rate to.
package ca;

import java.util.HashMap;
import java.util.Map;

import la.d_2;

public class a_2 {
    public final Cache c = new Cache();

    /** The one resolver, also named perfconfig.PerfConfig. */
    public static a_2 e() {
        return perfconfig.PerfConfig.getInstance();
    }

    /** Whether performance collection is enabled. */
    public boolean p() {
        // Fixed true, unlike ConfigResolver, which checks stored and manifest settings.
        return true;
    }

    /** The rate from the manifest. */
    public d_2<Float> h(q_2 flag) {
        // Always absent, unlike ConfigResolver, which reads the app manifest.
        return d_2.absent();
    }

    /** The rate from remote config. */
    public d_2<Float> k(q_2 flag) {
        // Always absent, unlike ConfigResolver, which reads Remote Config.
        return d_2.absent();
    }

    /** The rate from the device cache. */
    public d_2<Float> b(q_2 flag) {
        Float v = c.values.get("com.google.firebase.perf.SessionSamplingRate");
        return v != null ? d_2.of(v) : d_2.<Float>absent();
    }

    /** A sampling rate is valid when it lies in [0, 1]. */
    public boolean q(float rate) {
        return rate >= 0.0f && rate <= 1.0f;
    }

    public static class Cache {
        final Map<String, Float> values = new HashMap<>();

        public void c(String key, float value) {
            values.put(key, value);
        }
    }
}
