package com.base;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.base";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ori";
  public static final int VERSION_CODE = 28;
  public static final String VERSION_NAME = "1.1.8";
}
