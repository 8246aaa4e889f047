/*
 * Lets Dagger build UploadImageRepositoryImpl from a provider of AuthApiService.
 */
package com.evlefen.beam.presentation.authentication.signUp.completeProfile.data;

import com.evlefen.beam.presentation.authentication.api.AuthApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadImageRepositoryImpl_Factory implements Factory<UploadImageRepositoryImpl> {
  private final Provider<AuthApiService> dataApiServiceProvider;

  public UploadImageRepositoryImpl_Factory(Provider<AuthApiService> dataApiServiceProvider) {
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public UploadImageRepositoryImpl get() {
    // A new repository is built on each get, and the service is fetched from the provider each
    // time. The static create method is a shortcut that wraps the same constructor.
    return new UploadImageRepositoryImpl(dataApiServiceProvider.get());
  }

  public static Factory<UploadImageRepositoryImpl> create(
      Provider<AuthApiService> dataApiServiceProvider) {
    return new UploadImageRepositoryImpl_Factory(dataApiServiceProvider);
  }
}
