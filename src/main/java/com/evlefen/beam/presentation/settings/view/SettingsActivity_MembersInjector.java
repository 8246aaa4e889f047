/*
 * Assigns SettingsActivity's presenter field from a Provider on an activity that already exists.
 * injectMembers rejects a null activity with an explicit message. The static injectPresenter does
 * the same assignment with no guard.
 */
package com.evlefen.beam.presentation.settings.view;

import com.evlefen.beam.presentation.settings.SettingsContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  private final Provider<SettingsContract.Presenter> presenterProvider;

  public SettingsActivity_MembersInjector(Provider<SettingsContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SettingsActivity> create(
      Provider<SettingsContract.Presenter> presenterProvider) {
    return new SettingsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * With a null instance, the field write throws a plain NullPointerException rather than the
   * descriptive one above.
   */
  public static void injectPresenter(
      SettingsActivity instance, Provider<SettingsContract.Presenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
