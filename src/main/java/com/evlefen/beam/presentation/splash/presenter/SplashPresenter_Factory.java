/*
 * Dagger Factory that builds a new SplashPresenter on each get(), pulling the view and the
 * AuthRepository from their providers at that moment. The static create wraps two providers in
 * this factory. newSplashPresenter calls the constructor directly with given values, bypassing
 * providers.
 */
package com.evlefen.beam.presentation.splash.presenter;

import com.evlefen.beam.presentation.authentication.data.source.AuthRepository;
import com.evlefen.beam.presentation.splash.SplashContract;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class SplashPresenter_Factory implements Factory<SplashPresenter> {
  private final Provider<SplashContract.View> viewProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  public SplashPresenter_Factory(
      Provider<SplashContract.View> viewProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public SplashPresenter get() {
    // Nothing is cached here: every get() constructs a fresh presenter and asks both providers
    // again.
    return new SplashPresenter(viewProvider.get(), authRepositoryProvider.get());
  }

  public static Factory<SplashPresenter> create(
      Provider<SplashContract.View> viewProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    return new SplashPresenter_Factory(viewProvider, authRepositoryProvider);
  }

  /** Proxies {@link SplashPresenter#SplashPresenter(SplashContract.View, AuthRepository)}. */
  public static SplashPresenter newSplashPresenter(
      SplashContract.View view, AuthRepository authRepository) {
    // The presenter's constructor is package-private, so this public method is the way to reach it
    // from outside this package.
    return new SplashPresenter(view, authRepository);
  }
}
