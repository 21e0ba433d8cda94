package loyalty;

import measurement.MeasurementFlags;

import flags.FlagStore;
import flags.FlagRegistry;
import flags.FlagSupplier;

import loyalty.network.LoyaltyApi;
import loyalty.network.LoyaltyErrorParser;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;

/**
 * Maps errors through the configured loyalty error parser into an error stream,
 * and supplies a configuration flag value.
 */
public final class ErrorMapper
  implements Function, FlagSupplier {
  /**
   * Holds no state, so this one shared instance serves every caller.
   */
  public static final ErrorMapper INSTANCE = new ErrorMapper();

  @Override
  public Object apply(Object o) {
    Throwable e = (Throwable) o;
    LoyaltyErrorParser parser = LoyaltyApi.errorParser;
    // With no parser configured, the original throwable goes into the error stream unchanged.
    Throwable error = parser != null
      ? parser.parseThrowable(e) : e;
    return Single.error(error);
  }

  @Override
  public Object get() {
    FlagStore handler = FlagRegistry.instance;
    // The flag value is narrowed to int before it is boxed and returned.
    return (int) MeasurementFlags.instance.get().value();
  }
}
