package com.renrenor.simpleapp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.rocketapp.wordpad.keyboard";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "play";
  public static final int VERSION_CODE = 13;
  public static final String VERSION_NAME = "1.13.0-release";
  public static final String APP_METRICA_KEY = "SOME_VALUE";
}
