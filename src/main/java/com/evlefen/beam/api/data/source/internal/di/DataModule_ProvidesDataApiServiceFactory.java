/*
 * Builds the DataApiService binding from two inputs, an AuthRepository and a Context, both passed
 * to DataModule.providesDataApiService. In this package the AuthRepository binding itself needs a
 * SharedPrefManager, which in turn needs a Context. A get() here can therefore pull a chain of
 * bindings. Most repository factories in this package take this service as their input.
 */
package com.evlefen.beam.api.data.source.internal.di;

import android.content.Context;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.presentation.authentication.data.source.AuthRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidesDataApiServiceFactory implements Factory<DataApiService> {
  private final DataModule module;
  private final Provider<AuthRepository> authRepositoryProvider;
  /**
   * Like the AuthRepository provider, this is read only when get() runs.
   */
  private final Provider<Context> contextProvider;



  public DataModule_ProvidesDataApiServiceFactory(
          DataModule module, Provider<AuthRepository> authRepositoryProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.authRepositoryProvider = authRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public DataApiService get() {
    // Java evaluates the arguments left to right, so the AuthRepository is obtained before the
    // Context. A failure there means the Context is never requested. A null service throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
            module.providesDataApiService(authRepositoryProvider.get(), contextProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DataApiService> create(
          DataModule module, Provider<AuthRepository> authRepositoryProvider, Provider<Context> contextProvider) {
    return new DataModule_ProvidesDataApiServiceFactory(module, authRepositoryProvider, contextProvider);
  }


  /** Proxies {@link DataModule#providesDataApiService(AuthRepository, Context)}. */
  public static DataApiService proxyProvidesDataApiService(
          DataModule instance, AuthRepository authRepository, Context context) {
    // Takes both inputs directly from the caller. No provider lookups and no null check.
    return instance.providesDataApiService(authRepository, context);
  }
}
