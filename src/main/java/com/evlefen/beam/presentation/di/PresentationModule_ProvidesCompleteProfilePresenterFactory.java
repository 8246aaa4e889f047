/*
 * Dagger Factory for CompleteProfileContract.Presenter. get() asks presenterProvider for a
 * CompleteProfilePresenter, passes it to PresentationModule.providesCompleteProfilePresenter and
 * returns the result. The factory caches nothing: every get() calls the provider and the module
 * again, so whether callers share one presenter depends on how they are scoped.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.authentication.signUp.completeProfile.CompleteProfileContract;
import com.evlefen.beam.presentation.authentication.signUp.completeProfile.presenter.CompleteProfilePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentationModule_ProvidesCompleteProfilePresenterFactory implements Factory<CompleteProfileContract.Presenter> {
  private final PresentationModule module;

  private final Provider<CompleteProfilePresenter> presenterProvider;

  public PresentationModule_ProvidesCompleteProfilePresenterFactory(
      PresentationModule module, Provider<CompleteProfilePresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  /**
   * If the module returns null, checkNotNull throws a NullPointerException with the message below,
   * so a caller never receives a null presenter from get().
   */
  @Override
  public CompleteProfileContract.Presenter get() {
    return Preconditions.checkNotNull(
        module.providesCompleteProfilePresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CompleteProfileContract.Presenter> create(
      PresentationModule module, Provider<CompleteProfilePresenter> presenterProvider) {
    return new PresentationModule_ProvidesCompleteProfilePresenterFactory(module, presenterProvider);
  }

  /** Proxies {@link PresentationModule#providesCompleteProfilePresenter(CompleteProfilePresenter)}. */
  public static CompleteProfileContract.Presenter proxyProvidesCompleteProfilePresenter(
      PresentationModule instance, CompleteProfilePresenter presenter) {
    // This static path hands the presenter straight to the module and does not check the result
    // for null.
    return instance.providesCompleteProfilePresenter(presenter);
  }
}
