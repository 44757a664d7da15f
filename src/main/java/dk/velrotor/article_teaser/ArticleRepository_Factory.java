/*
 * Builds an ArticleRepository from an audio repository supplied by a provider. The provider is
 * stored as given and only read in get(), so a null provider fails with a NullPointerException at
 * get(), not when the factory is constructed.
 */
package dk.velrotor.article_teaser;

import com.velrotor.reader.base.audio.AudioRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ArticleRepository_Factory implements Factory<ArticleRepository> {
  private final Provider<AudioRepository> audioRepositoryProvider;

  public ArticleRepository_Factory(Provider<AudioRepository> audioRepositoryProvider) {
    this.audioRepositoryProvider = audioRepositoryProvider;
  }

  @Override
  public ArticleRepository get() {
    return newInstance(audioRepositoryProvider.get());
  }

  public static ArticleRepository_Factory create(Provider<AudioRepository> audioRepositoryProvider) {
    return new ArticleRepository_Factory(audioRepositoryProvider);
  }

  public static ArticleRepository newInstance(AudioRepository audioRepository) {
    return new ArticleRepository(audioRepository);
  }
}
