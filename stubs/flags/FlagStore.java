// Stand-in for the Play-services measurement flag store (renamed flags.FlagStore; see FlagRegistry).
// No flags are fetched off a device, so it holds nothing; the flags keep their defaults
// (measurement.MeasurementFlags).
package flags;

public final class FlagStore {
}
