/*
 * Creates CSYoutubeModule instances, which need no dependencies. create hands back one shared
 * factory held in a nested class and built on first use, while get() builds a new module on each
 * call.
 */
package de.soltadex.zgo.application.modules;

import dagger.internal.Factory;

public final class CSYoutubeModule_Factory implements Factory<CSYoutubeModule> {
  @Override
  public CSYoutubeModule get() {
    return newInstance();
  }

  public static CSYoutubeModule_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CSYoutubeModule newInstance() {
    return new CSYoutubeModule();
  }

  private static final class InstanceHolder {
    static final CSYoutubeModule_Factory INSTANCE = new CSYoutubeModule_Factory();
  }
}
