package com.tm.sdk.ftptool;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.tm.sdk.ftptool";
  public static final String BUILD_TYPE = "release";
}
