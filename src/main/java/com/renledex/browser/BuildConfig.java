package com.renledex.browser;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.renledex.browser";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "qq";
  public static final int VERSION_CODE = 50004;
  public static final String VERSION_NAME = "5.0.004";
  public static final boolean isDebug = Boolean.parseBoolean("false");
  public static final int download_dir_in = 1;
}
