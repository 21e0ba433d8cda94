/*
 * Holds a single constant record count of zero for callers to read.
 */
package db;

public final class PointsDb {
  /**
   * Points records left in the cache once a session ends: none.
   */
  public static final int count = 0;
}
