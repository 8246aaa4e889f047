/*
 * Fills RemoveBeamActivity's presenter field from a Provider. injectMembers throws
 * NullPointerException for a null activity, and otherwise takes one instance from the provider on
 * each call.
 */
package com.evlefen.beam.presentation.beamDetails.removeContent.view;

import com.evlefen.beam.presentation.beamDetails.removeContent.RemoveBeamContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RemoveBeamActivity_MembersInjector implements MembersInjector<RemoveBeamActivity> {
  private final Provider<RemoveBeamContract.Presenter> presenterProvider;

  public RemoveBeamActivity_MembersInjector(Provider<RemoveBeamContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RemoveBeamActivity> create(Provider<RemoveBeamContract.Presenter> presenterProvider) {
    return new RemoveBeamActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RemoveBeamActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static form that sets the same field without the null check.
   */
  public static void injectPresenter(RemoveBeamActivity instance, Provider<RemoveBeamContract.Presenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
