package cn.ixlelor.tage;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.ixlelor.tage";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "channel_baidu";
  public static final int VERSION_CODE = 22;
  public static final String VERSION_NAME = "1.4.0";
}
