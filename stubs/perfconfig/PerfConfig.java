// Stand-in: Firebase Performance's ConfigResolver under the name app/perf provides it by
// (perfconfig.PerfConfig); the implementation is ca.a_2 (stubs).
package perfconfig;

public class PerfConfig extends ca.a_2 {
    private static final PerfConfig INSTANCE = new PerfConfig();

    public static PerfConfig getInstance() {
        return INSTANCE;
    }
}
