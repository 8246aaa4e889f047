/*
 * Supplies OnboardingPresenter to Dagger: get asks the view provider for a view on every call and
 * passes it to a new presenter, so each call yields a distinct presenter.
 */
package com.evlefen.beam.presentation.authentication.presentation.presenter;

import com.evlefen.beam.presentation.authentication.presentation.OnboardingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnboardingPresenter_Factory implements Factory<OnboardingPresenter> {
  private final Provider<OnboardingContract.View> viewProvider;

  public OnboardingPresenter_Factory(Provider<OnboardingContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public OnboardingPresenter get() {
    return new OnboardingPresenter(viewProvider.get());
  }

  public static Factory<OnboardingPresenter> create(
      Provider<OnboardingContract.View> viewProvider) {
    return new OnboardingPresenter_Factory(viewProvider);
  }

  /** Proxies {@link OnboardingPresenter#OnboardingPresenter(OnboardingContract.View)}. */
  public static OnboardingPresenter newOnboardingPresenter(OnboardingContract.View view) {
    // Builds a presenter straight from a view, with no provider; the package-private constructor
    // is reachable because this class shares its package.
    return new OnboardingPresenter(view);
  }
}
