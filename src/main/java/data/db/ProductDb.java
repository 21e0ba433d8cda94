/*
 * Holds a zero flag constant and makes a log-tag call when the class is loaded.
 */
package data.db;

import logging.NativeLibLoader;

public final class ProductDb {
  public static final int DEFAULT_FLAG = 0b000;

  static {
    NativeLibLoader.tag("ProductDb");
  }
}
