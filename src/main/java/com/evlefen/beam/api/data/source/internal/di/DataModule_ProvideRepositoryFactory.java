/*
 * Supplies an AuthRepository for injection. get() takes a SharedPrefManager from its provider and
 * passes it to DataModule.provideRepository. The provider is read only inside get(), so the
 * dependency is resolved on each request, not at construction.
 */
package com.evlefen.beam.api.data.source.internal.di;

import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.presentation.authentication.data.source.AuthRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideRepositoryFactory implements Factory<AuthRepository> {
  private final DataModule module;
  /**
   * Read on every get(). Whatever backs this provider decides whether the same SharedPrefManager
   * comes back each time.
   */
  private final Provider<SharedPrefManager> sharedPrefManagerProvider;


  public DataModule_ProvideRepositoryFactory(
          DataModule module, Provider<SharedPrefManager> sharedPrefManagerProvider) {
    this.module = module;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
  }

  @Override
  public AuthRepository get() {
    // A null from the module method becomes a NullPointerException with this message. Nothing is
    // cached here, so each call runs the module method again.
    return Preconditions.checkNotNull(
            module.provideRepository(sharedPrefManagerProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AuthRepository> create(
          DataModule module, Provider<SharedPrefManager> sharedPrefManagerProvider) {
    return new DataModule_ProvideRepositoryFactory(module, sharedPrefManagerProvider);
  }

  /** Proxies {@link DataModule#provideRepository(SharedPrefManager)}. */
  public static AuthRepository proxyProvideRepository(
          DataModule instance, SharedPrefManager sharedPrefManager) {
    // Direct call with a caller-supplied SharedPrefManager. There is no provider lookup and no
    // null check.
    return instance.provideRepository(sharedPrefManager);
  }
}
