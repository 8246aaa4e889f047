/*
 * Dagger MembersInjector that fills SplashActivity's package-visible presenter field from a
 * provider. injectMembers rejects a null activity with a NullPointerException, while the static
 * injectPresenter assigns the field without that check.
 */
package com.evlefen.beam.presentation.splash.view;

import com.evlefen.beam.presentation.splash.SplashContract;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<SplashContract.Presenter> presenterProvider;

  public SplashActivity_MembersInjector(Provider<SplashContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<SplashContract.Presenter> presenterProvider) {
    return new SplashActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on each injection, so whether the same presenter comes back depends on
    // the provider.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      SplashActivity instance, Provider<SplashContract.Presenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
