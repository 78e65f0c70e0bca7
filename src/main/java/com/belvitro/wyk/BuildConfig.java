package com.belvitro.wyk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.belvitro.wyk";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 104;
  public static final String VERSION_NAME = "1.0.4";
  public static final String URL_OSS = "https://app-oss-bucket.oss-cn-hangzhou.aliyuncs.com/";
  public static final boolean IS_DEBUG = false;
  public static final boolean IS_LOG = false;
  public static final String URL_COMMON = "https://gateway.example/gateway/";
}
