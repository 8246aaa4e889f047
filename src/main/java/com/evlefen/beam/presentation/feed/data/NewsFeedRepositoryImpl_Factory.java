/*
 * Dagger Factory that builds a new NewsFeedRepositoryImpl on each get(). It pulls the
 * DataApiService from the stored provider at that moment rather than at construction.
 */
package com.evlefen.beam.presentation.feed.data;

import com.evlefen.beam.api.data.source.remote.DataApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewsFeedRepositoryImpl_Factory implements Factory<NewsFeedRepositoryImpl> {
  private final Provider<DataApiService> dataApiServiceProvider;

  public NewsFeedRepositoryImpl_Factory(Provider<DataApiService> dataApiServiceProvider) {  
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public NewsFeedRepositoryImpl get() {  
    return new NewsFeedRepositoryImpl(dataApiServiceProvider.get());
  }

  /**
   * Static entry point that wraps the given provider; nothing is resolved until get() runs.
   */
  public static Factory<NewsFeedRepositoryImpl> create(Provider<DataApiService> dataApiServiceProvider) {  
    return new NewsFeedRepositoryImpl_Factory(dataApiServiceProvider);
  }
}
