package com.brarevio.urhttp;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.brarevio.urhttp";
  public static final String BUILD_TYPE = "release";
  public static final String ENVIRONMENT = "https://api.backend.example";
}
