/*
 * Dagger members injector for Application that holds one Provider per injected field. create and
 * the constructor only store those providers, and nothing is resolved until injectMembers runs.
 * injectMembers then asks each provider for a value and passes it to a static setter that assigns
 * the matching field on the instance. The setters are public and static, so they can also set a
 * single field without the providers.
 */
package com.velrotor.reader;

import androidx.hilt.work.HiltWorkerFactory;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.ContextHolder;
import com.velrotor.reader.base.authenticate.AuthenticateManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class Application_MembersInjector implements MembersInjector<Application> {
  private final Provider<ContextHolder> nonStaticContextHolderProvider;

  private final Provider<ForegroundBackgroundListener> daggerForegroundBackgroundProvider;

  private final Provider<AppResources> appResourcesProvider;

  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  private final Provider<AuthenticateManager> authenticateManagerProvider;

  /**
   * Arguments are stored unchanged and must arrive in the same order as create's parameters.
   */
  public Application_MembersInjector(Provider<ContextHolder> nonStaticContextHolderProvider,
      Provider<ForegroundBackgroundListener> daggerForegroundBackgroundProvider,
      Provider<AppResources> appResourcesProvider, Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<AuthenticateManager> authenticateManagerProvider) {
    this.nonStaticContextHolderProvider = nonStaticContextHolderProvider;
    this.daggerForegroundBackgroundProvider = daggerForegroundBackgroundProvider;
    this.appResourcesProvider = appResourcesProvider;
    this.workerFactoryProvider = workerFactoryProvider;
    this.authenticateManagerProvider = authenticateManagerProvider;
  }

  /**
   * Static equivalent of the constructor, which the Dagger component uses to obtain the injector.
   */
  public static MembersInjector<Application> create(
      Provider<ContextHolder> nonStaticContextHolderProvider,
      Provider<ForegroundBackgroundListener> daggerForegroundBackgroundProvider,
      Provider<AppResources> appResourcesProvider, Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<AuthenticateManager> authenticateManagerProvider) {
    return new Application_MembersInjector(nonStaticContextHolderProvider, daggerForegroundBackgroundProvider, appResourcesProvider, workerFactoryProvider, authenticateManagerProvider);
  }

  @Override
  public void injectMembers(Application instance) {
    // Fields are filled in a fixed order, context holder first and authenticate manager last.
    // Whether each get() builds a new object or returns a shared one depends on the binding's
    // scope, not on this class.
    injectNonStaticContextHolder(instance, nonStaticContextHolderProvider.get());
    injectDaggerForegroundBackground(instance, daggerForegroundBackgroundProvider.get());
    injectAppResources(instance, appResourcesProvider.get());
    injectWorkerFactory(instance, workerFactoryProvider.get());
    injectAuthenticateManager(instance, authenticateManagerProvider.get());
  }

  public static void injectNonStaticContextHolder(Application instance,
      ContextHolder nonStaticContextHolder) {
    // The setters write the field directly, so these fields cannot be private on Application.
    instance.nonStaticContextHolder = nonStaticContextHolder;
  }

  public static void injectDaggerForegroundBackground(Application instance,
      ForegroundBackgroundListener daggerForegroundBackground) {
    instance.daggerForegroundBackground = daggerForegroundBackground;
  }

  public static void injectAppResources(Application instance, AppResources appResources) {
    instance.appResources = appResources;
  }

  public static void injectWorkerFactory(Application instance, HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }

  public static void injectAuthenticateManager(Application instance,
      AuthenticateManager authenticateManager) {
    instance.authenticateManager = authenticateManager;
  }
}
