/*
 * Yields OnboardingContract.Presenter by getting an OnboardingPresenter from its Provider and
 * passing it to PresentationModule.providesOnboardongPresenter, with the spelling used as it
 * stands. Nothing built is retained, so each get() calls the provider and the module method again.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.authentication.presentation.OnboardingContract;
import com.evlefen.beam.presentation.authentication.presentation.presenter.OnboardingPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentationModule_ProvidesOnboardongPresenterFactory implements Factory<OnboardingContract.Presenter> {
  private final PresentationModule module;

  /**
   * Queried freshly on every get(), and its value becomes the sole argument of the module method.
   */
  private final Provider<OnboardingPresenter> presenterProvider;

  public PresentationModule_ProvidesOnboardongPresenterFactory(
      PresentationModule module, Provider<OnboardingPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  /**
   * A null from providesOnboardongPresenter is turned into a NullPointerException carrying the
   * message below.
   */
  @Override
  public OnboardingContract.Presenter get() {
    return Preconditions.checkNotNull(
        module.providesOnboardongPresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Just delegates to the constructor, and the arguments are not checked for null.
   */
  public static Factory<OnboardingContract.Presenter> create(
      PresentationModule module, Provider<OnboardingPresenter> presenterProvider) {
    return new PresentationModule_ProvidesOnboardongPresenterFactory(module, presenterProvider);
  }

  /** Proxies {@link PresentationModule#providesOnboardongPresenter(OnboardingPresenter)}. */
  public static OnboardingContract.Presenter proxyProvidesOnboardongPresenter(
      PresentationModule instance, OnboardingPresenter presenter) {
    // Works on a presenter the caller already has, without the null check performed in get().
    return instance.providesOnboardongPresenter(presenter);
  }
}
