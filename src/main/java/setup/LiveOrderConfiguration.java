/*
 * A static int with no instances. It starts at 0, and nothing in this class ever changes it.
 */
package setup;

/**
 * Set-up state of the live order module. It is 0 until the application has joined the live order
 * cart cache (LiveOrderCartSchema) to its Realm configuration, and LiveOrderActivity refuses to
 * start before that.
 */
public final class LiveOrderConfiguration {

    public static int initState;

    private LiveOrderConfiguration() {
    }
}
