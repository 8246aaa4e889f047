/*
 * Provides UploadImageRepository to the injection graph, built by DataModule from an
 * AuthApiService. The factory stores the module and an AuthApiService provider at construction.
 * Each get resolves the service, calls providesUploadImageRepository, and refuses a null result.
 */
package com.evlefen.beam.api.data.source.internal.di;

import com.evlefen.beam.presentation.authentication.api.AuthApiService;
import com.evlefen.beam.presentation.authentication.signUp.completeProfile.data.UploadImageRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidesUploadImageRepositoryFactory implements Factory<UploadImageRepository> {
  private final DataModule module;

  /**
   * Holds the AuthApiService provider, resolved on every get.
   */
  private final Provider<AuthApiService> dataApiServiceProvider;

  public DataModule_ProvidesUploadImageRepositoryFactory(DataModule module,
      Provider<AuthApiService> dataApiServiceProvider) {
    this.module = module;
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public UploadImageRepository get() {
    // A null repository raises NullPointerException with this message.
    return Preconditions.checkNotNull(module.providesUploadImageRepository(dataApiServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UploadImageRepository> create(DataModule module,
      Provider<AuthApiService> dataApiServiceProvider) {
    return new DataModule_ProvidesUploadImageRepositoryFactory(module, dataApiServiceProvider);
  }

  /**
   * Takes an already resolved AuthApiService and makes no null check.
   */
  public static UploadImageRepository proxyProvidesUploadImageRepository(DataModule instance,
      AuthApiService dataApiService) {
    return instance.providesUploadImageRepository(dataApiService);
  }
}
