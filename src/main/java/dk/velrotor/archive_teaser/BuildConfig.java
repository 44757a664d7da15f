package dk.velrotor.archive_teaser;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "dk.velrotor.archive_teaser";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "2012312909-1-g16c7571";
  public static final String BRANCH = "13.7.0-release";
}
