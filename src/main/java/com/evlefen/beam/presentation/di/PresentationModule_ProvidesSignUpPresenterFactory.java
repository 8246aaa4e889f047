/*
 * Resolves SignUpContract.Presenter by taking a SignUpPresenter from its Provider and passing it
 * to PresentationModule.providesSignUpPresenter. The factory stores only the module and the
 * provider, so each get() calls both again, and any shared instance comes from the provider's
 * scoping.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.authentication.signUp.SignUpContract;
import com.evlefen.beam.presentation.authentication.signUp.presenter.SignUpPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentationModule_ProvidesSignUpPresenterFactory implements Factory<SignUpContract.Presenter> {
  private final PresentationModule module;

  /**
   * Called first inside get(), because the module method needs its result as input.
   */
  private final Provider<SignUpPresenter> presenterProvider;

  public PresentationModule_ProvidesSignUpPresenterFactory(
      PresentationModule module, Provider<SignUpPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Rejects a null from the module method with a NullPointerException carrying the message below.
   */
  @Override
  public SignUpContract.Presenter get() {
    return Preconditions.checkNotNull(
        module.providesSignUpPresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor, with no null checks on the arguments.
   */
  public static Factory<SignUpContract.Presenter> create(
      PresentationModule module, Provider<SignUpPresenter> presenterProvider) {
    return new PresentationModule_ProvidesSignUpPresenterFactory(module, presenterProvider);
  }

  /** Proxies {@link PresentationModule#providesSignUpPresenter(SignUpPresenter)}. */
  public static SignUpContract.Presenter proxyProvidesSignUpPresenter(
      PresentationModule instance, SignUpPresenter presenter) {
    // Takes a ready presenter and returns the module's result without checking it.
    return instance.providesSignUpPresenter(presenter);
  }
}
