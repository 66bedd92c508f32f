package com.miravo.GM;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.miravo.GM";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 809;
  public static final String VERSION_NAME = "8.09";
}
