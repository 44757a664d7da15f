package com.velrotor.reader.template;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "de.soltadex.ozapp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "oz";
  public static final int VERSION_CODE = 2012312910;
  public static final String VERSION_NAME = "13.7.0";
}
