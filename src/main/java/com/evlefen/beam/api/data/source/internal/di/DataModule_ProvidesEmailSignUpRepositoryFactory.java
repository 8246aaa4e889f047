/*
 * Provides an EmailSignUpRepository. Unlike the DataApiService-based factories nearby, its input
 * is an AuthApiService, taken from the provider and passed to
 * DataModule.providesEmailSignUpRepository. Nothing is cached, so each get() calls both again.
 */
package com.evlefen.beam.api.data.source.internal.di;

import com.evlefen.beam.presentation.authentication.api.AuthApiService;
import com.evlefen.beam.presentation.authentication.signUp.emailSignUp.data.EmailSignUpRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidesEmailSignUpRepositoryFactory implements Factory<EmailSignUpRepository> {
  private final DataModule module;
  /**
   * In this package the AuthApiService binding has no inputs of its own. It is looked up only in
   * get().
   */
  private final Provider<AuthApiService> authApiServiceProvider;



  public DataModule_ProvidesEmailSignUpRepositoryFactory(
          DataModule module, Provider<AuthApiService> authApiServiceProvider) {
    this.module = module;
    this.authApiServiceProvider = authApiServiceProvider;
  }

  @Override
  public EmailSignUpRepository get() {
    // A null repository from the module raises NullPointerException with the message below.
    return Preconditions.checkNotNull(
            module.providesEmailSignUpRepository(authApiServiceProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EmailSignUpRepository> create(
          DataModule module, Provider<AuthApiService> authApiServiceProvider) {
    return new DataModule_ProvidesEmailSignUpRepositoryFactory(module, authApiServiceProvider);
  }


  /** Proxies {@link DataModule#providesEmailSignUpRepository(AuthApiService)}. */
  public static EmailSignUpRepository proxyProvidesEmailSignUpRepository(
          DataModule instance, AuthApiService authApiService) {
    // Explicit-argument path without the provider or the null check.
    return instance.providesEmailSignUpRepository(authApiService);
  }
}
