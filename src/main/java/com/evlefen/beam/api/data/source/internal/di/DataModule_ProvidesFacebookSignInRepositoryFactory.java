/*
 * Creates a FacebookSignInRepository from two inputs, an AuthApiService and a SharedPrefManager.
 * Both are passed to DataModule.providesFacebookSignInRepository. The service binding in this
 * package needs nothing, while the SharedPrefManager binding needs a Context. A get() may
 * therefore cause a Context lookup via the second provider. No instance is cached, so each get()
 * repeats both lookups and the module call.
 */
package com.evlefen.beam.api.data.source.internal.di;

import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.presentation.authentication.api.AuthApiService;
import com.evlefen.beam.presentation.authentication.signIn.data.FacebookSignInRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidesFacebookSignInRepositoryFactory implements Factory<FacebookSignInRepository> {
  private final DataModule module;
  private final Provider<AuthApiService> authApiServiceProvider;
  /**
   * Read after the AuthApiService provider inside get(), never at construction.
   */
  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  public DataModule_ProvidesFacebookSignInRepositoryFactory(
          DataModule module, Provider<AuthApiService> authApiServiceProvider, Provider<SharedPrefManager> sharedPrefManagerProvider) {
    this.module = module;
    this.authApiServiceProvider = authApiServiceProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
  }

  @Override
  public FacebookSignInRepository get() {
    // The arguments are evaluated left to right, so the AuthApiService is fetched first. If that
    // lookup throws, the SharedPrefManager is never requested. A null result throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
            module.providesFacebookSignInRepository(authApiServiceProvider.get(), sharedPrefManagerProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FacebookSignInRepository> create(
          DataModule module, Provider<AuthApiService> authApiServiceProvider, Provider<SharedPrefManager> sharedPrefManagerProvider) {
    return new DataModule_ProvidesFacebookSignInRepositoryFactory(module, authApiServiceProvider, sharedPrefManagerProvider);
  }


  /** Proxies {@link DataModule#providesFacebookSignInRepository(AuthApiService, SharedPrefManager)}. */
  public static FacebookSignInRepository proxyProvidesFacebookSignInRepository(
          DataModule instance, AuthApiService authApiService, SharedPrefManager sharedPrefManager) {
    // Both inputs come from the caller. No providers are consulted and no null check is done.
    return instance.providesFacebookSignInRepository(authApiService, sharedPrefManager);
  }
}
