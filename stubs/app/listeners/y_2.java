// Stand-in for FacebookSdk (renamed app.listeners.y_2): j() = isInitialized. The stand-in needs no
// set-up, so it is always ready.
package app.listeners;

public final class y_2 {
    private y_2() {
    }

    public static boolean j() {
        return true;
    }
}
