/*
 * Supplies the activity's presenter field from a provider. The field is package-private, which
 * lets this class assign it directly.
 */
package com.evlefen.beam.presentation.authentication.signUp.selectAppeals.view;

import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.SelectAppealsContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectAppealsActivity_MembersInjector
    implements MembersInjector<SelectAppealsActivity> {
  private final Provider<SelectAppealsContract.Presenter> presenterProvider;

  public SelectAppealsActivity_MembersInjector(
      Provider<SelectAppealsContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SelectAppealsActivity> create(
      Provider<SelectAppealsContract.Presenter> presenterProvider) {
    return new SelectAppealsActivity_MembersInjector(presenterProvider);
  }

  /**
   * Rejects a null activity with a NullPointerException before anything is fetched from the
   * provider.
   */
  @Override
  public void injectMembers(SelectAppealsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Makes the same assignment as injectMembers, but without the null check, and calls the provider
   * each time it is used.
   */
  public static void injectPresenter(
      SelectAppealsActivity instance,
      Provider<SelectAppealsContract.Presenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
