/*
 * Fills OnboardingActivity's package-private presenter field from a provider, fetching a value on
 * each injection.
 */
package com.evlefen.beam.presentation.authentication.presentation.view;

import com.evlefen.beam.presentation.authentication.presentation.OnboardingContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingActivity_MembersInjector implements MembersInjector<OnboardingActivity> {
  private final Provider<OnboardingContract.Presenter> presenterProvider;

  public OnboardingActivity_MembersInjector(
      Provider<OnboardingContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OnboardingActivity> create(
      Provider<OnboardingContract.Presenter> presenterProvider) {
    return new OnboardingActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(OnboardingActivity instance) {
    // A null target fails fast with a NullPointerException before any provider lookup.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every call, so whether activities share one presenter depends on
    // how that provider is bound.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      OnboardingActivity instance, Provider<OnboardingContract.Presenter> presenterProvider) {
    // Static variant with no null check; a null instance fails on the field write instead.
    instance.presenter = presenterProvider.get();
  }
}
