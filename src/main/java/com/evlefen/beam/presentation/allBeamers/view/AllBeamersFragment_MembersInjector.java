/*
 * Sets the fragment's presenter field from a provider on Dagger's behalf. injectMembers rejects a
 * null fragment with a NullPointerException and then assigns the field. injectPresenter makes the
 * same assignment without the null check. Both write the field directly, which works because the
 * field is package-private and this class is in the same package.
 */
package com.evlefen.beam.presentation.allBeamers.view;

import com.evlefen.beam.presentation.allBeamers.AllBeamersContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AllBeamersFragment_MembersInjector
    implements MembersInjector<AllBeamersFragment> {
  private final Provider<AllBeamersContract.Presenter> presenterProvider;

  public AllBeamersFragment_MembersInjector(
      Provider<AllBeamersContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AllBeamersFragment> create(
      Provider<AllBeamersContract.Presenter> presenterProvider) {
    return new AllBeamersFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AllBeamersFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // One provider call per injection; whether this is a new presenter depends on the provider's
    // scope.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      AllBeamersFragment instance, Provider<AllBeamersContract.Presenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
