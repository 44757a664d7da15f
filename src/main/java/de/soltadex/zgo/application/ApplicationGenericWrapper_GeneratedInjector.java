/*
 * Declares a single method taking an ApplicationGenericWrapper to inject into.
 */
package de.soltadex.zgo.application;

public interface ApplicationGenericWrapper_GeneratedInjector {
  void injectApplicationGenericWrapper(ApplicationGenericWrapper applicationGenericWrapper);
}
