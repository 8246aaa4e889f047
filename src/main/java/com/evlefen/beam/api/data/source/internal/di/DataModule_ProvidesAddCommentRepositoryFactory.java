/*
 * Produces an AddCommentRepository for injection. get() fetches a DataApiService from its provider
 * and passes it to DataModule.providesAddCommentRepository. The factory stores no result, so
 * repeated get() calls each run the module method and read the provider again.
 */
package com.evlefen.beam.api.data.source.internal.di;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.presentation.allComments.data.AddCommentRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidesAddCommentRepositoryFactory implements Factory<AddCommentRepository> {
  private final DataModule module;
  /**
   * Deferred source of the service. Reading it only in get() keeps the constructor from resolving
   * it.
   */
  private final Provider<DataApiService> dataApiServiceProvider;



  public DataModule_ProvidesAddCommentRepositoryFactory(
          DataModule module, Provider<DataApiService> dataApiServiceProvider) {
    this.module = module;
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public AddCommentRepository get() {
    // If the module method returns null, checkNotNull throws NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(
            module.providesAddCommentRepository(dataApiServiceProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AddCommentRepository> create(
          DataModule module, Provider<DataApiService> dataApiServiceProvider) {
    return new DataModule_ProvidesAddCommentRepositoryFactory(module, dataApiServiceProvider);
  }


  /** Proxies {@link DataModule#providesAddCommentRepository(DataApiService)}. */
  public static AddCommentRepository proxyProvidesAddCommentRepository(
          DataModule instance, DataApiService dataApiService) {
    // Takes the service as an argument instead of from the provider. Skips the null check.
    return instance.providesAddCommentRepository(dataApiService);
  }
}
