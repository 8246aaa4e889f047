/*
 * Supplies TwitterSignInRepository to the injection graph from two dependencies, an AuthApiService
 * and a SharedPrefManager, which DataModule.providesTwitterSignInRepository combines. Both
 * providers are stored at construction. Each get resolves the auth service first, then the
 * shared-preference manager, before the module runs. create follows the constructor's argument
 * order, and the static proxy takes the two resolved objects directly for code that already has
 * them.
 */
package com.evlefen.beam.api.data.source.internal.di;

import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.presentation.authentication.api.AuthApiService;
import com.evlefen.beam.presentation.authentication.signIn.data.TwitterSignInRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidesTwitterSignInRepositoryFactory implements Factory<TwitterSignInRepository> {
  private final DataModule module;

  private final Provider<AuthApiService> authApiServiceProvider;

  /**
   * Second dependency, resolved after the AuthApiService in get.
   */
  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  public DataModule_ProvidesTwitterSignInRepositoryFactory(DataModule module,
      Provider<AuthApiService> authApiServiceProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider) {
    this.module = module;
    this.authApiServiceProvider = authApiServiceProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
  }

  @Override
  public TwitterSignInRepository get() {
    // Java evaluates the arguments left to right, so the auth provider is queried before the
    // preferences provider. A null repository from the module raises NullPointerException.
    return Preconditions.checkNotNull(module.providesTwitterSignInRepository(authApiServiceProvider.get(), sharedPrefManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TwitterSignInRepository> create(DataModule module,
      Provider<AuthApiService> authApiServiceProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider) {
    return new DataModule_ProvidesTwitterSignInRepositoryFactory(module, authApiServiceProvider, sharedPrefManagerProvider);
  }

  /**
   * Skips both providers and the null check.
   */
  public static TwitterSignInRepository proxyProvidesTwitterSignInRepository(DataModule instance,
      AuthApiService authApiService, SharedPrefManager sharedPrefManager) {
    return instance.providesTwitterSignInRepository(authApiService, sharedPrefManager);
  }
}
