package com.zensatia.hongyangmbr;

/**
 * The merchant build's BuildConfig (Maven profile "merchant"), compiled in place of
 * src/main/java's: the same values with IS_MERCHANT true.
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.zensatia.hongyangmbr";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ori";
  public static final int VERSION_CODE = 28;
  public static final String VERSION_NAME = "1.1.8";
  public static final boolean IS_MERCHANT = true;
}
