/*
 * Creates EmailSignUpPresenter objects for Dagger from three providers: the View, the sign-up
 * repository and the auth repository. get() pulls one value from each provider per call and passes
 * them to the presenter's package-private constructor, which this class can reach because it
 * shares the presenter's package. newEmailSignUpPresenter offers the same construction from values
 * that are already resolved.
 */
package com.evlefen.beam.presentation.authentication.signUp.emailSignUp.presenter;

import com.evlefen.beam.presentation.authentication.data.source.AuthRepository;
import com.evlefen.beam.presentation.authentication.signUp.emailSignUp.EmailSignUpContract;
import com.evlefen.beam.presentation.authentication.signUp.emailSignUp.data.EmailSignUpRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmailSignUpPresenter_Factory implements Factory<EmailSignUpPresenter> {
  private final Provider<EmailSignUpContract.View> viewProvider;

  private final Provider<EmailSignUpRepository> signUpRepositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  public EmailSignUpPresenter_Factory(
      Provider<EmailSignUpContract.View> viewProvider,
      Provider<EmailSignUpRepository> signUpRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider) {

    this.viewProvider = viewProvider;
    this.signUpRepositoryProvider = signUpRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public EmailSignUpPresenter get() {

    // Providers are queried in constructor-argument order: view, then sign-up repository, then
    // auth repository.
    return new EmailSignUpPresenter(
        viewProvider.get(), signUpRepositoryProvider.get(), authRepositoryProvider.get());
  }

  /**
   * Static entry point used in place of the constructor; it returns the factory typed only as
   * Factory.
   */
  public static Factory<EmailSignUpPresenter> create(
      Provider<EmailSignUpContract.View> viewProvider,
      Provider<EmailSignUpRepository> signUpRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider) {

    return new EmailSignUpPresenter_Factory(viewProvider, signUpRepositoryProvider, authRepositoryProvider);
  }

  /** Proxies {@link EmailSignUpPresenter#EmailSignUpPresenter(EmailSignUpContract.View, EmailSignUpRepository, AuthRepository)}. */
  public static EmailSignUpPresenter newEmailSignUpPresenter(
      EmailSignUpContract.View view,
      EmailSignUpRepository signUpRepository,
      AuthRepository authRepository) {

    return new EmailSignUpPresenter(view, signUpRepository, authRepository);
  }
}
