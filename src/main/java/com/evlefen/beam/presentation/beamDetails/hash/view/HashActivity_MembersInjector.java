/*
 * Sets the presenter field on a HashActivity from a provider. injectMembers rejects a null
 * activity with a NullPointerException before assigning, while the static injectPresenter assigns
 * without that check. Both take a new value from the provider each time they run.
 */
package com.evlefen.beam.presentation.beamDetails.hash.view;

import com.evlefen.beam.presentation.beamDetails.hash.HashContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HashActivity_MembersInjector implements MembersInjector<HashActivity> {
  private final Provider<HashContract.Presenter> presenterProvider;

  public HashActivity_MembersInjector(Provider<HashContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HashActivity> create(
      Provider<HashContract.Presenter> presenterProvider) {
    return new HashActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(HashActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      HashActivity instance, Provider<HashContract.Presenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
