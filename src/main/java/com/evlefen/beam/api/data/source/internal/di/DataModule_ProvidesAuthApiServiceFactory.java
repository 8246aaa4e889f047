/*
 * Provides an AuthApiService from DataModule.providesAuthApiService. That method takes no
 * arguments, so the factory needs only the module and no providers. Each get() calls the module
 * method again.
 */
package com.evlefen.beam.api.data.source.internal.di;

import com.evlefen.beam.presentation.authentication.api.AuthApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_ProvidesAuthApiServiceFactory implements Factory<AuthApiService> {
  /**
   * The only state. No upstream bindings are needed.
   */
  private final DataModule module;

  public DataModule_ProvidesAuthApiServiceFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public AuthApiService get() {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
            module.providesAuthApiService(),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AuthApiService> create(DataModule module) {
    return new DataModule_ProvidesAuthApiServiceFactory(module);
  }

  /** Proxies {@link DataModule#providesAuthApiService()}. */
  public static AuthApiService proxyProvidesAuthApiService(DataModule instance) {
    // Same module call as get() but without the null check.
    return instance.providesAuthApiService();
  }
}
