package com.rich.oauth;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  @Deprecated
  public static final String APPLICATION_ID = "com.rich.oauth";
  public static final String LIBRARY_PACKAGE_NAME = "com.rich.oauth";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 4011;
  public static final String VERSION_NAME = "4.1.1";
}
