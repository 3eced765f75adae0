/*
 * Build settings as compile-time constants, which the compiler inlines into every class that reads
 * them.
 */
package com.gartalix.gona;

public final class BuildInfo {
  public static final boolean DEBUG_MODE = false;
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "TSZMarket";
  public static final int VERSION_CODE = 82;
  public static final String VERSION_NAME = "1.2.0";
  public static final String PACKAGE_NAME = "com.gartalix.gona";
}
