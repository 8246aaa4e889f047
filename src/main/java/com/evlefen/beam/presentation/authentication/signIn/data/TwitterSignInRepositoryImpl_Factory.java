/*
 * Supplies TwitterSignInRepositoryImpl to Dagger. It stores providers for AuthApiService and
 * SharedPrefManager, and each get call asks both for a value and builds a new repository.
 */
package com.evlefen.beam.presentation.authentication.signIn.data;

import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.presentation.authentication.api.AuthApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TwitterSignInRepositoryImpl_Factory implements Factory<TwitterSignInRepositoryImpl> {
  private final Provider<AuthApiService> authApiServiceProvider;

  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  public TwitterSignInRepositoryImpl_Factory(
      Provider<AuthApiService> authApiServiceProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider) {
    this.authApiServiceProvider = authApiServiceProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
  }

  @Override
  public TwitterSignInRepositoryImpl get() {
    // Argument order must match the repository constructor: the API service first, then the
    // preference manager.
    return new TwitterSignInRepositoryImpl(
        authApiServiceProvider.get(), sharedPrefManagerProvider.get());
  }

  public static Factory<TwitterSignInRepositoryImpl> create(
      Provider<AuthApiService> authApiServiceProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider) {
    // Only stores the providers; no repository is built until get is called.
    return new TwitterSignInRepositoryImpl_Factory(authApiServiceProvider, sharedPrefManagerProvider);
  }
}
