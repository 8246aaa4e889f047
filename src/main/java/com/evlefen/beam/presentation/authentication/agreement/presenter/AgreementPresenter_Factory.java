/*
 * Supplies AgreementPresenter instances for injection. get asks the view provider for a view and
 * builds a new presenter on every call, with no caching. create and newAgreementPresenter are
 * static shortcuts that make the factory or a presenter directly.
 */
package com.evlefen.beam.presentation.authentication.agreement.presenter;

import com.evlefen.beam.presentation.authentication.agreement.AgreementContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AgreementPresenter_Factory implements Factory<AgreementPresenter> {
  private final Provider<AgreementContract.View> viewProvider;

  public AgreementPresenter_Factory(Provider<AgreementContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public AgreementPresenter get() {
    return new AgreementPresenter(viewProvider.get());
  }

  public static Factory<AgreementPresenter> create(Provider<AgreementContract.View> viewProvider) {
    return new AgreementPresenter_Factory(viewProvider);
  }

  /** Proxies {@link AgreementPresenter#AgreementPresenter(AgreementContract.View)}. */
  public static AgreementPresenter newAgreementPresenter(AgreementContract.View view) {
    return new AgreementPresenter(view);
  }
}
