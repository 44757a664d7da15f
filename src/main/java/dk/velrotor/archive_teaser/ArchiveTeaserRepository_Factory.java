/*
 * Builds an ArchiveTeaserRepository around the content API taken from a single provider. get()
 * resolves that provider on every call, so each returned repository is a new object, while
 * newInstance builds one from an API already in hand.
 */
package dk.velrotor.archive_teaser;

import com.velrotor.reader.base.network.api.ContentApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ArchiveTeaserRepository_Factory implements Factory<ArchiveTeaserRepository> {
  private final Provider<ContentApi> contentApiProvider;

  public ArchiveTeaserRepository_Factory(Provider<ContentApi> contentApiProvider) {
    this.contentApiProvider = contentApiProvider;
  }

  @Override
  public ArchiveTeaserRepository get() {
    return newInstance(contentApiProvider.get());
  }

  public static ArchiveTeaserRepository_Factory create(Provider<ContentApi> contentApiProvider) {
    return new ArchiveTeaserRepository_Factory(contentApiProvider);
  }

  public static ArchiveTeaserRepository newInstance(ContentApi contentApi) {
    return new ArchiveTeaserRepository(contentApi);
  }
}
