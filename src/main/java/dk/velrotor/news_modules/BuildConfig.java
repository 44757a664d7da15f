package dk.velrotor.news_modules;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "dk.velrotor.news_modules";
  public static final String BUILD_TYPE = "release";
  public static final String BRANCH = "13.7.0-release";
  public static final String VERSION_NAME = "2012312909-1-g16c7571";
}
