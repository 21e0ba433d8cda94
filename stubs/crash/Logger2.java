// Stand-in: the crash log (Crashlytics) under the name crash.Logger2; the one implementation is
// e8.e_2 (stubs), which logs to Logcat.
package crash;

public class Logger2 extends e8.e_2 {
}
