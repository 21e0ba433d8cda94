// Stand-in for the Play-services measurement flag registry (renamed flags.FlagRegistry; Play
// services do not run off a device): the one flag store, instance.
package flags;

public final class FlagRegistry {
    public static final FlagStore instance = new FlagStore();

    private FlagRegistry() {
    }
}
