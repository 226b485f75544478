package com.bratanor.xst;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.bratanor.xst";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "normalPrd";
  public static final int VERSION_CODE = 193;
  public static final String VERSION_NAME = "1.5.8.193";
  // Fields from product flavor: normal
  public static final String FLAVOR_mode = "normal";
  // Fields from product flavor: prd
  public static final String FLAVOR_envi = "prd";
}
