/*
 * Builds EmailSignUpImpl instances for Dagger: each get() asks the AuthApiService provider for a
 * service and hands it to a new EmailSignUpImpl, so whether the service is shared is decided by
 * that provider.
 */
package com.evlefen.beam.presentation.authentication.signUp.emailSignUp.data;

import com.evlefen.beam.presentation.authentication.api.AuthApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmailSignUpImpl_Factory implements Factory<EmailSignUpImpl> {
  private final Provider<AuthApiService> authApiServiceProvider;

  public EmailSignUpImpl_Factory(Provider<AuthApiService> authApiServiceProvider) {

    this.authApiServiceProvider = authApiServiceProvider;
  }

  @Override
  public EmailSignUpImpl get() {

    return new EmailSignUpImpl(authApiServiceProvider.get());
  }

  public static Factory<EmailSignUpImpl> create(Provider<AuthApiService> authApiServiceProvider) {

    return new EmailSignUpImpl_Factory(authApiServiceProvider);
  }
}
