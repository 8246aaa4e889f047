/*
 * Supplies FacebookSignInRepositoryImpl to Dagger. It holds providers for the API service and the
 * preference manager, and on each get it pulls one of each and builds a new repository, so any
 * sharing has to come from outside this factory.
 */
package com.evlefen.beam.presentation.authentication.signIn.data;

import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.presentation.authentication.api.AuthApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FacebookSignInRepositoryImpl_Factory implements Factory<FacebookSignInRepositoryImpl> {
  private final Provider<AuthApiService> authApiServiceProvider;

  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  public FacebookSignInRepositoryImpl_Factory(
      Provider<AuthApiService> authApiServiceProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider) {
    this.authApiServiceProvider = authApiServiceProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
  }

  @Override
  public FacebookSignInRepositoryImpl get() {
    return new FacebookSignInRepositoryImpl(
        authApiServiceProvider.get(), sharedPrefManagerProvider.get());
  }

  public static Factory<FacebookSignInRepositoryImpl> create(
      Provider<AuthApiService> authApiServiceProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider) {
    // Only stores the two providers; every lookup waits until get is called.
    return new FacebookSignInRepositoryImpl_Factory(
        authApiServiceProvider, sharedPrefManagerProvider);
  }
}
