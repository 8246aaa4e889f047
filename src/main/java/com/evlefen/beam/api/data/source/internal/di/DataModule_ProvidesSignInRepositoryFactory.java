/*
 * Provides SignInRepository for Dagger, built by DataModule from an AuthApiService rather than the
 * DataApiService most neighbouring factories take. The factory holds the module and an
 * AuthApiService provider from construction onward, and get combines them on demand.
 */
package com.evlefen.beam.api.data.source.internal.di;

import com.evlefen.beam.presentation.authentication.api.AuthApiService;
import com.evlefen.beam.presentation.authentication.signIn.data.SignInRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidesSignInRepositoryFactory implements Factory<SignInRepository> {
  private final DataModule module;

  /**
   * Supplies the AuthApiService, resolved again on every get.
   */
  private final Provider<AuthApiService> authApiServiceProvider;

  public DataModule_ProvidesSignInRepositoryFactory(DataModule module,
      Provider<AuthApiService> authApiServiceProvider) {
    this.module = module;
    this.authApiServiceProvider = authApiServiceProvider;
  }

  @Override
  public SignInRepository get() {
    // A null repository from the module is turned into NullPointerException with this message.
    return Preconditions.checkNotNull(module.providesSignInRepository(authApiServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SignInRepository> create(DataModule module,
      Provider<AuthApiService> authApiServiceProvider) {
    return new DataModule_ProvidesSignInRepositoryFactory(module, authApiServiceProvider);
  }

  /**
   * Bypasses both the provider and the null check.
   */
  public static SignInRepository proxyProvidesSignInRepository(DataModule instance,
      AuthApiService authApiService) {
    return instance.providesSignInRepository(authApiService);
  }
}
