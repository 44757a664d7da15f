/*
 * Builds MyDownloadsItemsAdapter objects from six Dagger providers: the owning
 * MyDownloadsFragment, an OpenCatalogHelper, a LifecycleCoroutineScope, a
 * CatalogInteraction.Interaction, an AuthenticateManager and a LifecycleOwner. The constructor
 * stores the providers, and get() reads each one once per call. newInstance() then passes the six
 * values to the adapter's constructor in the same order, creating a new adapter each time.
 */
package dk.velrotor.my_downloads;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;

import com.velrotor.reader.base.authenticate.AuthenticateManager;
import com.velrotor.reader.base.modules.managers.OpenCatalogHelper;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MyDownloadsItemsAdapter_Factory implements Factory<MyDownloadsItemsAdapter> {
  private final Provider<MyDownloadsFragment> myDownloadsFragmentProvider;

  private final Provider<OpenCatalogHelper> openCatalogHelperProvider;

  /**
   * The coroutine scope and the later LifecycleOwner come from separate providers. Nothing here
   * ties them together; each value is read on its own and passed to its own constructor parameter.
   */
  private final Provider<LifecycleCoroutineScope> fragmentLifecycleScopeProvider;

  private final Provider<CatalogInteraction.Interaction> interactionProvider;

  private final Provider<AuthenticateManager> authenticateManagerProvider;

  private final Provider<LifecycleOwner> downloadsLifecycleOwnerProvider;

  public MyDownloadsItemsAdapter_Factory(
      Provider<MyDownloadsFragment> myDownloadsFragmentProvider,
      Provider<OpenCatalogHelper> openCatalogHelperProvider,
      Provider<LifecycleCoroutineScope> fragmentLifecycleScopeProvider,
      Provider<CatalogInteraction.Interaction> interactionProvider,
      Provider<AuthenticateManager> authenticateManagerProvider,
      Provider<LifecycleOwner> downloadsLifecycleOwnerProvider) {
    this.myDownloadsFragmentProvider = myDownloadsFragmentProvider;
    this.openCatalogHelperProvider = openCatalogHelperProvider;
    this.fragmentLifecycleScopeProvider = fragmentLifecycleScopeProvider;
    this.interactionProvider = interactionProvider;
    this.authenticateManagerProvider = authenticateManagerProvider;
    this.downloadsLifecycleOwnerProvider = downloadsLifecycleOwnerProvider;
  }

  @Override
  public MyDownloadsItemsAdapter get() {
    // All six providers are read on every call, the fragment first and the lifecycle owner last.
    // If any provider throws, the call ends before the adapter is constructed.
    return newInstance(myDownloadsFragmentProvider.get(), openCatalogHelperProvider.get(), fragmentLifecycleScopeProvider.get(), interactionProvider.get(), authenticateManagerProvider.get(), downloadsLifecycleOwnerProvider.get());
  }

  public static MyDownloadsItemsAdapter_Factory create(
      Provider<MyDownloadsFragment> myDownloadsFragmentProvider,
      Provider<OpenCatalogHelper> openCatalogHelperProvider,
      Provider<LifecycleCoroutineScope> fragmentLifecycleScopeProvider,
      Provider<CatalogInteraction.Interaction> interactionProvider,
      Provider<AuthenticateManager> authenticateManagerProvider,
      Provider<LifecycleOwner> downloadsLifecycleOwnerProvider) {
    return new MyDownloadsItemsAdapter_Factory(myDownloadsFragmentProvider, openCatalogHelperProvider, fragmentLifecycleScopeProvider, interactionProvider, authenticateManagerProvider, downloadsLifecycleOwnerProvider);
  }

  /**
   * Static entry point for callers that already hold all six values. It performs no checks and
   * only forwards the values, so a null argument reaches the constructor unchanged.
   */
  public static MyDownloadsItemsAdapter newInstance(MyDownloadsFragment myDownloadsFragment,
      OpenCatalogHelper openCatalogHelper, LifecycleCoroutineScope fragmentLifecycleScope,
      CatalogInteraction.Interaction interaction, AuthenticateManager authenticateManager,
      LifecycleOwner downloadsLifecycleOwner) {
    return new MyDownloadsItemsAdapter(myDownloadsFragment, openCatalogHelper, fragmentLifecycleScope, interaction, authenticateManager, downloadsLifecycleOwner);
  }
}
