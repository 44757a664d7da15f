/*
 * Fills the userPrefs field of an already built NewestIssueModule, either from the held provider
 * through injectMembers or directly through the static injectUserPrefs, which the factory uses.
 */
package dk.velrotor.newest_issue;

import com.velrotor.reader.base.preferences.UserPreferences;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class NewestIssueModule_MembersInjector implements MembersInjector<NewestIssueModule> {
  private final Provider<UserPreferences> userPrefsProvider;

  public NewestIssueModule_MembersInjector(Provider<UserPreferences> userPrefsProvider) {
    this.userPrefsProvider = userPrefsProvider;
  }

  public static MembersInjector<NewestIssueModule> create(
      Provider<UserPreferences> userPrefsProvider) {
    return new NewestIssueModule_MembersInjector(userPrefsProvider);
  }

  @Override
  public void injectMembers(NewestIssueModule instance) {
    injectUserPrefs(instance, userPrefsProvider.get());
  }

  public static void injectUserPrefs(NewestIssueModule instance, UserPreferences userPrefs) {
    // Writes the field directly with no null check, and a later call overwrites an earlier value.
    instance.userPrefs = userPrefs;
  }
}
