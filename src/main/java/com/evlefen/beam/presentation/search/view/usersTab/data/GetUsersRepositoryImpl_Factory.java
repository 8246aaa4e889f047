/*
 * Builds GetUsersRepositoryImpl for Dagger from a Provider of DataApiService. Every get asks the
 * provider for a service and returns a new repository instance.
 */
package com.evlefen.beam.presentation.search.view.usersTab.data;

import com.evlefen.beam.api.data.source.remote.DataApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetUsersRepositoryImpl_Factory implements Factory<GetUsersRepositoryImpl> {
  private final Provider<DataApiService> dataApiServiceProvider;

  public GetUsersRepositoryImpl_Factory(Provider<DataApiService> dataApiServiceProvider) {  
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public GetUsersRepositoryImpl get() {  
    return new GetUsersRepositoryImpl(
        dataApiServiceProvider.get());
  }

  /**
   * Static entry point that only wraps the given provider.
   */
  public static Factory<GetUsersRepositoryImpl> create(Provider<DataApiService> dataApiServiceProvider) {  
    return new GetUsersRepositoryImpl_Factory(dataApiServiceProvider);
  }
}
