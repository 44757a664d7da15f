/*
 * Creates SearchModule objects for Dagger by passing an AppResources, a ContentApi and an
 * OpenCatalogHelper straight to the constructor, with no field injection afterwards. create()
 * fixes the three providers. Each get() reads all three and builds a new module from them.
 * newInstance() lets callers supply the arguments themselves.
 */
package dk.velrotor.search;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.modules.managers.OpenCatalogHelper;
import com.velrotor.reader.base.network.api.ContentApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SearchModule_Factory implements Factory<SearchModule> {
  private final Provider<AppResources> appResourcesProvider;

  private final Provider<ContentApi> contentApiProvider;

  private final Provider<OpenCatalogHelper> openCatalogHelperProvider;

  public SearchModule_Factory(Provider<AppResources> appResourcesProvider,
      Provider<ContentApi> contentApiProvider,
      Provider<OpenCatalogHelper> openCatalogHelperProvider) {
    this.appResourcesProvider = appResourcesProvider;
    this.contentApiProvider = contentApiProvider;
    this.openCatalogHelperProvider = openCatalogHelperProvider;
  }

  @Override
  public SearchModule get() {
    // Argument order must match the SearchModule constructor: AppResources, then ContentApi, then
    // OpenCatalogHelper.
    return newInstance(appResourcesProvider.get(), contentApiProvider.get(), openCatalogHelperProvider.get());
  }

  public static SearchModule_Factory create(Provider<AppResources> appResourcesProvider,
      Provider<ContentApi> contentApiProvider,
      Provider<OpenCatalogHelper> openCatalogHelperProvider) {
    return new SearchModule_Factory(appResourcesProvider, contentApiProvider, openCatalogHelperProvider);
  }

  public static SearchModule newInstance(AppResources appResources, ContentApi contentApi,
      OpenCatalogHelper openCatalogHelper) {
    return new SearchModule(appResources, contentApi, openCatalogHelper);
  }
}
