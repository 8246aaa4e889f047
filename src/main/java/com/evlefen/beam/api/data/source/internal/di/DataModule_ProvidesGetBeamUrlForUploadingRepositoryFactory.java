/*
 * Builds a GetBeamUrlForUploadingRepository from two services, handing
 * DataModule.providesGetBeamUrlForUploadingRepository a DataApiService and an HttpApiService taken
 * from separate providers. Both providers are read on every get, the data service first because
 * Java evaluates arguments left to right. Each repository is made with whatever instances the
 * providers return at that moment. The static proxy takes both services directly and leaves out
 * the null check.
 */
package com.evlefen.beam.api.data.source.internal.di;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.api.data.source.remote.HttpApiService;
import com.evlefen.beam.presentation.beamDetails.data.GetBeamUrlForUploadingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidesGetBeamUrlForUploadingRepositoryFactory
    implements Factory<GetBeamUrlForUploadingRepository> {
  private final DataModule module;

  private final Provider<DataApiService> dataApiServiceProvider;

  /**
   * Second dependency. The constructor and create both expect module, then the data provider, then
   * the http provider; swapping the two providers would not compile because their generic types
   * differ.
   */
  private final Provider<HttpApiService> httpApiServiceProvider;

  public DataModule_ProvidesGetBeamUrlForUploadingRepositoryFactory(
      DataModule module,
      Provider<DataApiService> dataApiServiceProvider,
      Provider<HttpApiService> httpApiServiceProvider) {
    this.module = module;
    this.dataApiServiceProvider = dataApiServiceProvider;
    this.httpApiServiceProvider = httpApiServiceProvider;
  }

  @Override
  public GetBeamUrlForUploadingRepository get() {
    // Null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesGetBeamUrlForUploadingRepository(
            dataApiServiceProvider.get(), httpApiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GetBeamUrlForUploadingRepository> create(
      DataModule module,
      Provider<DataApiService> dataApiServiceProvider,
      Provider<HttpApiService> httpApiServiceProvider) {
    return new DataModule_ProvidesGetBeamUrlForUploadingRepositoryFactory(
        module, dataApiServiceProvider, httpApiServiceProvider);
  }

  /**
   * Proxies {@link DataModule#providesGetBeamUrlForUploadingRepository(DataApiService,
   * HttpApiService)}.
   */
  public static GetBeamUrlForUploadingRepository proxyProvidesGetBeamUrlForUploadingRepository(
      DataModule instance, DataApiService dataApiService, HttpApiService httpApiService) {
    return instance.providesGetBeamUrlForUploadingRepository(dataApiService, httpApiService);
  }
}
