package com.example.servyouappzhuhai;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.servyouappzhuhai";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "pro";
  public static final int VERSION_CODE = 112;
  public static final String VERSION_NAME = "2.31.1";
  public static final boolean ISBETA = false;
}
