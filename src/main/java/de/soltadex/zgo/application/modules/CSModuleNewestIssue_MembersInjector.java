/*
 * Sets the userPrefs member of a CSModuleNewestIssue that already exists, using the same call the
 * factory makes after construction.
 */
package de.soltadex.zgo.application.modules;

import com.velrotor.reader.base.preferences.UserPreferences;

import dagger.MembersInjector;
import dagger.internal.Provider;

import dk.velrotor.newest_issue.NewestIssueModule_MembersInjector;

public final class CSModuleNewestIssue_MembersInjector implements MembersInjector<CSModuleNewestIssue> {
  private final Provider<UserPreferences> userPrefsProvider;

  public CSModuleNewestIssue_MembersInjector(Provider<UserPreferences> userPrefsProvider) {
    this.userPrefsProvider = userPrefsProvider;
  }

  public static MembersInjector<CSModuleNewestIssue> create(
      Provider<UserPreferences> userPrefsProvider) {
    return new CSModuleNewestIssue_MembersInjector(userPrefsProvider);
  }

  @Override
  public void injectMembers(CSModuleNewestIssue instance) {
    // Calls get() on the preferences provider on every injection, so injecting two instances asks
    // the provider twice.
    NewestIssueModule_MembersInjector.injectUserPrefs(instance, userPrefsProvider.get());
  }
}
