/*
 * Supplies AgreementContract.Presenter to Dagger by running
 * PresentationModule.providesAgreementPresenter on an AgreementPresenter taken from a Provider.
 * The module and provider are fixed at construction, either directly or through the static
 * create().
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.authentication.agreement.AgreementContract;
import com.evlefen.beam.presentation.authentication.agreement.presenter.AgreementPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentationModule_ProvidesAgreementPresenterFactory implements Factory<AgreementContract.Presenter> {
  private final PresentationModule module;

  private final Provider<AgreementPresenter> presenterProvider;

  public PresentationModule_ProvidesAgreementPresenterFactory(
      PresentationModule module, Provider<AgreementPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public AgreementContract.Presenter get() {
    // The result is checked on every call, and a null stops injection with a NullPointerException
    // carrying this message.
    return Preconditions.checkNotNull(
        module.providesAgreementPresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AgreementContract.Presenter> create(
      PresentationModule module, Provider<AgreementPresenter> presenterProvider) {
    return new PresentationModule_ProvidesAgreementPresenterFactory(module, presenterProvider);
  }

  /** Proxies {@link PresentationModule#providesAgreementPresenter(AgreementPresenter)}. */
  public static AgreementContract.Presenter proxyProvidesAgreementPresenter(
      PresentationModule instance, AgreementPresenter presenter) {
    // Unlike get(), this path does not check the result for null, so whatever the module returns
    // reaches the caller as is.
    return instance.providesAgreementPresenter(presenter);
  }
}
