// Stand-in for the Play-services measurement flag supplier interface (renamed flags.FlagSupplier in
// the code; Play services do not run off a device): get() supplies one flag's current value.
package flags;

public interface FlagSupplier {
    Object get();
}
