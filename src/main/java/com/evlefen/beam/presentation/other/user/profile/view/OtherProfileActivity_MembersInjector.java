/*
 * Fills OtherProfileActivity's presenter field from a Provider. create wraps the provider, and
 * injectMembers rejects a null instance before assigning a presenter fetched from it.
 * injectPresenter makes the same assignment for a given instance without the null check.
 */
package com.evlefen.beam.presentation.other.user.profile.view;

import com.evlefen.beam.presentation.other.user.profile.OtherUserProfileContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OtherProfileActivity_MembersInjector implements MembersInjector<OtherProfileActivity> {
  private final Provider<OtherUserProfileContract.Presenter> presenterProvider;

  public OtherProfileActivity_MembersInjector(
      Provider<OtherUserProfileContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OtherProfileActivity> create(
          Provider<OtherUserProfileContract.Presenter> presenterProvider) {
    return new OtherProfileActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(OtherProfileActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Takes a presenter from the provider on each call; whether instances are shared depends on
    // the provider.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      OtherProfileActivity instance, Provider<OtherUserProfileContract.Presenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
