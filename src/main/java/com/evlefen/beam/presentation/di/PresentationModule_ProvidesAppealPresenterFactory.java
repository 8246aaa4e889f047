/*
 * Dagger Factory for AppealContract.Presenter. get() asks presenterProvider for an
 * AppealsPresenter, hands it to PresentationModule.providesAppealPresenter and returns what that
 * method gives back. Nothing is cached here: each get() calls the provider and the module again,
 * so how many presenters exist depends on their scoping.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.appeals.AppealContract;
import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.appeals.presenter.AppealsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentationModule_ProvidesAppealPresenterFactory implements Factory<AppealContract.Presenter> {
  private final PresentationModule module;

  private final Provider<AppealsPresenter> presenterProvider;

  public PresentationModule_ProvidesAppealPresenterFactory(
      PresentationModule module, Provider<AppealsPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Preconditions.checkNotNull throws a NullPointerException with this message if the module
   * returns null.
   */
  @Override
  public AppealContract.Presenter get() {
    return Preconditions.checkNotNull(
        module.providesAppealPresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppealContract.Presenter> create(
      PresentationModule module, Provider<AppealsPresenter> presenterProvider) {
    return new PresentationModule_ProvidesAppealPresenterFactory(module, presenterProvider);
  }

  /** Proxies {@link PresentationModule#providesAppealPresenter(AppealsPresenter)}. */
  public static AppealContract.Presenter proxyProvidesAppealPresenter(
      PresentationModule instance, AppealsPresenter presenter) {
    // The proxy skips the null check that get() performs.
    return instance.providesAppealPresenter(presenter);
  }
}
