/*
 * Holds a history service, a cache threshold read from remote config with a built-in default, and
 * the most recently mapped batch.
 */
package loyalty;

import defaults.PointDefaults;

import history.HistoryService;

import config.RemoteConfig;

public final class PointsRepository implements points.PointHistorySource {
  public final HistoryService store;
  public final long pointThreshold;

  public PointBatch cachedBatch;

  public static long lastUpdated;

  public PointsRepository(HistoryService store) {
    this.store = store;
    // The threshold is read once, when the repository is built; later config changes do not affect
    // an existing instance.
    pointThreshold = RemoteConfig.getLong(":loyalty:point:cache-threshold",
      PointDefaults.cacheThreshold).longValue();
  }
}
