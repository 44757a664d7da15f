package dk.velrotor.section;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "dk.velrotor.section";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "2012312909-1-g16c7571";
  public static final String BRANCH = "13.7.0-release";
}
