/*
 * Supplies the HttpApiService by calling DataModule.providesHttpApiService, which takes no
 * arguments, so this factory needs only the module. Each get invokes that method again and rejects
 * a null result.
 */
package com.evlefen.beam.api.data.source.internal.di;

import com.evlefen.beam.api.data.source.remote.HttpApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_ProvidesHttpApiServiceFactory implements Factory<HttpApiService> {
  private final DataModule module;

  public DataModule_ProvidesHttpApiServiceFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public HttpApiService get() {
    // Throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(
        module.providesHttpApiService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HttpApiService> create(DataModule module) {
    return new DataModule_ProvidesHttpApiServiceFactory(module);
  }

  /**
   * Proxies {@link DataModule#providesHttpApiService()}.
   */
  public static HttpApiService proxyProvidesHttpApiService(DataModule instance) {
    // No null check here.
    return instance.providesHttpApiService();
  }
}
