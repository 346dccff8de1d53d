package com.mimenix.cooking.crazy.burger.wala.games;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.mimenix.cooking.crazy.burger.wala.games";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 32515086;
  public static final String VERSION_NAME = "3.0";
}
