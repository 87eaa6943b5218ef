package com.xy.domes.dthttp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.xy.domes.dthttp";
  public static final String BUILD_TYPE = "release";
  public static final String ENVIRONMENT = "http://api.test.appservice.example:18080/web/";
}
