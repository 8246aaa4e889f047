/*
 * Sets the fragment's presenter field from a provider. injectMembers rejects a null fragment,
 * while the static injectPresenter does the same assignment without that check.
 */
package com.evlefen.beam.presentation.authentication.signUp.selectAppeals.appeals.view;

import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.appeals.AppealContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppealsFragment_MembersInjector implements MembersInjector<AppealsFragment> {
  private final Provider<AppealContract.Presenter> presenterProvider;

  public AppealsFragment_MembersInjector(Provider<AppealContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AppealsFragment> create(
      Provider<AppealContract.Presenter> presenterProvider) {
    return new AppealsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AppealsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is package-visible in the fragment, so it is assigned directly here with no
    // reflection.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      AppealsFragment instance, Provider<AppealContract.Presenter> presenterProvider) {
    // A null instance here fails with a NullPointerException from the field access itself.
    instance.presenter = presenterProvider.get();
  }
}
