/*
 * Fills ListBeamsFragment's presenter field from a Provider. injectMembers rejects a null fragment
 * with a NullPointerException, while the static injectPresenter performs the same assignment
 * without that check.
 */
package com.evlefen.beam.presentation.profile.presentation.view.list.beams.view;

import com.evlefen.beam.presentation.profile.presentation.view.list.beams.ListBeamsContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ListBeamsFragment_MembersInjector implements MembersInjector<ListBeamsFragment> {
  private final Provider<ListBeamsContract.Presenter> presenterProvider;

  public ListBeamsFragment_MembersInjector(Provider<ListBeamsContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ListBeamsFragment> create(
      Provider<ListBeamsContract.Presenter> presenterProvider) {
    return new ListBeamsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ListBeamsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection takes a new get() from the provider; whether that yields a shared presenter
    // depends on the provider's scope.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      ListBeamsFragment instance, Provider<ListBeamsContract.Presenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
