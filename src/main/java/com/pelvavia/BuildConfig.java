package com.pelvavia;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.pelvavia";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "production";
  public static final int VERSION_CODE = 59;
  public static final String VERSION_NAME = "9.6";
  // Fields from product flavor: production
  public static final String DOMAIN = System.getProperty("pelvavia.domain", "https://app.example/");
  public static final String BASE_URL = System.getProperty("pelvavia.apiUrl", "https://api.app.example/api/");
}
