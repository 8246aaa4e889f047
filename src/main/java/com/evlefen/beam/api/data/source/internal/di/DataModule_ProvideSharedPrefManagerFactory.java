/*
 * Builds the SharedPrefManager binding. On each get() it hands a Context from its provider to
 * DataModule.provideSharedPrefManager. No instance is kept between calls, so every get() invokes
 * the module method anew.
 */
package com.evlefen.beam.api.data.source.internal.di;

import android.content.Context;

import com.evlefen.beam.api.data.source.local.SharedPrefManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideSharedPrefManagerFactory
    implements Factory<SharedPrefManager> {
  private final DataModule module;
  /**
   * Queried only inside get(), so no Context is taken or held at construction.
   */
  private final Provider<Context> contextProvider;

  public DataModule_ProvideSharedPrefManagerFactory(
      DataModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPrefManager get() {
    // Rejects a null result by throwing NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideSharedPrefManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPrefManager> create(
      DataModule module,
      Provider<Context> contextProvider) {
    return new DataModule_ProvideSharedPrefManagerFactory(
        module, contextProvider);
  }

  /** Proxies {@link DataModule#provideSharedPrefManager(Context)}. */
  public static SharedPrefManager proxyProvideSharedPrefManager(
      DataModule instance,
      Context context) {
    // For a caller that already holds a Context. The provider is skipped and no null check is
    // applied.
    return instance.provideSharedPrefManager(context);
  }
}
