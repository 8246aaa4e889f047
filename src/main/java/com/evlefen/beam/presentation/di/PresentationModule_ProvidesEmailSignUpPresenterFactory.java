/*
 * Dagger Factory for EmailSignUpContract.Presenter. get() takes an EmailSignUpPresenter from
 * presenterProvider, hands it to PresentationModule.providesEmailSignUpPresenter and returns the
 * module's value. The factory keeps no reference to a built presenter, so each get() calls both
 * again.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.authentication.signUp.emailSignUp.EmailSignUpContract;
import com.evlefen.beam.presentation.authentication.signUp.emailSignUp.presenter.EmailSignUpPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentationModule_ProvidesEmailSignUpPresenterFactory implements Factory<EmailSignUpContract.Presenter> {
  private final PresentationModule module;

  private final Provider<EmailSignUpPresenter> presenterProvider;

  public PresentationModule_ProvidesEmailSignUpPresenterFactory(
      PresentationModule module, Provider<EmailSignUpPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  /**
   * A null from the module method is rejected here by checkNotNull with a NullPointerException
   * carrying the message below.
   */
  @Override
  public EmailSignUpContract.Presenter get() {
    return Preconditions.checkNotNull(
        module.providesEmailSignUpPresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EmailSignUpContract.Presenter> create(
      PresentationModule module, Provider<EmailSignUpPresenter> presenterProvider) {
    return new PresentationModule_ProvidesEmailSignUpPresenterFactory(module, presenterProvider);
  }

  /** Proxies {@link PresentationModule#providesEmailSignUpPresenter(EmailSignUpPresenter)}. */
  public static EmailSignUpContract.Presenter proxyProvidesEmailSignUpPresenter(
      PresentationModule instance, EmailSignUpPresenter presenter) {
    // The module is called directly, and its result is returned without the null check that get()
    // makes.
    return instance.providesEmailSignUpPresenter(presenter);
  }
}
