/*
 * Supplies YoutubeModule objects, which need no dependencies. create() always returns the single
 * factory held lazily in InstanceHolder, but each get() still constructs a separate module.
 */
package dk.velrotor.youtube.kiosk;

import dagger.internal.Factory;

public final class YoutubeModule_Factory implements Factory<YoutubeModule> {
  @Override
  public YoutubeModule get() {
    return newInstance();
  }

  public static YoutubeModule_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static YoutubeModule newInstance() {
    return new YoutubeModule();
  }

  private static final class InstanceHolder {
    static final YoutubeModule_Factory INSTANCE = new YoutubeModule_Factory();
  }
}
