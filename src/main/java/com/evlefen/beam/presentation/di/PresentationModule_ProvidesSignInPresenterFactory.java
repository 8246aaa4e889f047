/*
 * Yields SignInContract.Presenter by fetching a SignInPresenter from presenterProvider and handing
 * it to PresentationModule.providesSignInPresenter. No result is cached, so every get() goes back
 * to the provider and reruns the module method, and instance reuse comes from the provider's
 * scoping.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.authentication.signIn.SignInContract;
import com.evlefen.beam.presentation.authentication.signIn.presenter.SignInPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentationModule_ProvidesSignInPresenterFactory implements Factory<SignInContract.Presenter> {
  private final PresentationModule module;

  /**
   * Read on every get(), and its result is the argument to the module method.
   */
  private final Provider<SignInPresenter> presenterProvider;

  public PresentationModule_ProvidesSignInPresenterFactory(
      PresentationModule module, Provider<SignInPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  /**
   * A null from providesSignInPresenter is turned into a NullPointerException with the message
   * below.
   */
  @Override
  public SignInContract.Presenter get() {
    return Preconditions.checkNotNull(
        module.providesSignInPresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Wraps the constructor, and neither argument is validated here.
   */
  public static Factory<SignInContract.Presenter> create(
      PresentationModule module, Provider<SignInPresenter> presenterProvider) {
    return new PresentationModule_ProvidesSignInPresenterFactory(module, presenterProvider);
  }

  /** Proxies {@link PresentationModule#providesSignInPresenter(SignInPresenter)}. */
  public static SignInContract.Presenter proxyProvidesSignInPresenter(
      PresentationModule instance, SignInPresenter presenter) {
    // Bypasses the provider lookup and the non-null check that get() performs.
    return instance.providesSignInPresenter(presenter);
  }
}
