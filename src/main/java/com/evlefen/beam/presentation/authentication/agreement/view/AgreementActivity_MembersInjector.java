/*
 * Fills AgreementActivity's presenter field from a provider. injectMembers rejects a null activity
 * and then assigns whatever the provider returns. The static injectPresenter makes the same
 * assignment without the null check. Both write the package-visible field directly.
 */
package com.evlefen.beam.presentation.authentication.agreement.view;

import com.evlefen.beam.presentation.authentication.agreement.AgreementContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AgreementActivity_MembersInjector implements MembersInjector<AgreementActivity> {
  private final Provider<AgreementContract.Presenter> presenterProvider;

  public AgreementActivity_MembersInjector(Provider<AgreementContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AgreementActivity> create(
      Provider<AgreementContract.Presenter> presenterProvider) {
    return new AgreementActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AgreementActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      AgreementActivity instance, Provider<AgreementContract.Presenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
