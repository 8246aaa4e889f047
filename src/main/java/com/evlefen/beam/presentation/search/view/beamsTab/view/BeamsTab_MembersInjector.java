/*
 * Dagger members injector for BeamsTab: it fills the fragment's presenter field from a provider.
 * The field is package-private, which lets this class assign it directly.
 */
package com.evlefen.beam.presentation.search.view.beamsTab.view;

import com.evlefen.beam.presentation.search.view.beamsTab.BeamsTabContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BeamsTab_MembersInjector implements MembersInjector<BeamsTab> {
  private final Provider<BeamsTabContract.Presenter> presenterProvider;

  public BeamsTab_MembersInjector(Provider<BeamsTabContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BeamsTab> create(
      Provider<BeamsTabContract.Presenter> presenterProvider) {
    return new BeamsTab_MembersInjector(presenterProvider);
  }

  /**
   * Throws NullPointerException for a null fragment; otherwise takes a fresh presenter from the
   * provider.
   */
  @Override
  public void injectMembers(BeamsTab instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static form that sets the presenter field from a given provider, without the null check that
   * injectMembers has.
   */
  public static void injectPresenter(
      BeamsTab instance, Provider<BeamsTabContract.Presenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
