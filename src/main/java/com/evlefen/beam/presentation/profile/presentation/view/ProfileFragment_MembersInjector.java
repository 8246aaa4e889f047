/*
 * Sets a ProfileFragment's presenter field from a Provider on an instance that already exists.
 * injectMembers throws on a null fragment, while the static injectPresenter sets the field
 * directly.
 */
package com.evlefen.beam.presentation.profile.presentation.view;

import com.evlefen.beam.presentation.profile.presentation.ProfileContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  private final Provider<ProfileContract.Presenter> presenterProvider;

  public ProfileFragment_MembersInjector(Provider<ProfileContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ProfileFragment> create(
      Provider<ProfileContract.Presenter> presenterProvider) {
    return new ProfileFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call takes a value from provider.get(); whether it is a new presenter depends on how
    // the binding is scoped.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      ProfileFragment instance, Provider<ProfileContract.Presenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
