// Stand-in for Firebase Performance's PerfSession proto message (renamed ma.k_2): a session id and
// its verbosities, built through va.r.a_2. E() = newBuilder, A = set session id, B = add verbosity.
package ma;

import java.util.ArrayList;
import java.util.List;

import va.r;

public class k_2 {
    public String sessionId = "";
    public final List<l_2> verbosity = new ArrayList<>();

    public static r.a_2 E() {
        return new r.a_2(new k_2());
    }

    public static void A(k_2 message, String sessionId) {
        message.sessionId = sessionId;
    }

    public static void B(k_2 message, l_2 verbosity) {
        message.verbosity.add(verbosity);
    }
}
