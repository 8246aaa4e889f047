/*
 * Supplies SignInRepositoryImpl to Dagger, pulling an AuthApiService from its provider and
 * building a new repository on each get; create only wraps the provider.
 */
package com.evlefen.beam.presentation.authentication.signIn.data;

import com.evlefen.beam.presentation.authentication.api.AuthApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignInRepositoryImpl_Factory implements Factory<SignInRepositoryImpl> {
  private final Provider<AuthApiService> authApiServiceProvider;

  public SignInRepositoryImpl_Factory(Provider<AuthApiService> authApiServiceProvider) {
    this.authApiServiceProvider = authApiServiceProvider;
  }

  @Override
  public SignInRepositoryImpl get() {
    // Nothing is cached here, so two get calls return two repositories.
    return new SignInRepositoryImpl(authApiServiceProvider.get());
  }

  public static Factory<SignInRepositoryImpl> create(
      Provider<AuthApiService> authApiServiceProvider) {
    return new SignInRepositoryImpl_Factory(authApiServiceProvider);
  }
}
