package net.duohuo.magapp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "net.duohuo.magapp.dqhw";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "flavor";
  public static final int VERSION_CODE = 58;
  public static final String VERSION_NAME = "4.0.61";
  public static final String appUrlBase = "http://m.city-portal.example/";
  public static final Boolean circleIndexFind = false;
  public static final String applicationId = "net.duohuo.magapp.dqhw";
}
