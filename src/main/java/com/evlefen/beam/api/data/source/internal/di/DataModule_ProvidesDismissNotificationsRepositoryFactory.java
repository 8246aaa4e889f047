/*
 * Yields a DismissNotificationRepository. get() fetches a DataApiService from its provider and
 * passes it to DataModule.providesDismissNotificationsRepository. The factory keeps no state
 * beyond the module and provider, so each get() produces the module method's result for that call.
 */
package com.evlefen.beam.api.data.source.internal.di;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.presentation.notifications.data.DismissNotificationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidesDismissNotificationsRepositoryFactory implements Factory<DismissNotificationRepository> {
  private final DataModule module;
  /**
   * Read lazily. Nothing is taken from it until get().
   */
  private final Provider<DataApiService> dataApiServiceProvider;



  public DataModule_ProvidesDismissNotificationsRepositoryFactory(
          DataModule module, Provider<DataApiService> dataApiServiceProvider) {
    this.module = module;
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public DismissNotificationRepository get() {
    // If the module returns null, checkNotNull throws NullPointerException with this message, so
    // no null repository is injected through get().
    return Preconditions.checkNotNull(
            module.providesDismissNotificationsRepository(dataApiServiceProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DismissNotificationRepository> create(
          DataModule module, Provider<DataApiService> dataApiServiceProvider) {
    return new DataModule_ProvidesDismissNotificationsRepositoryFactory(module, dataApiServiceProvider);
  }


  /** Proxies {@link DataModule#providesDismissNotificationsRepository(DataApiService)}. */
  public static DismissNotificationRepository proxyProvidesDismissNotificationsRepository(
          DataModule instance, DataApiService dataApiService) {
    // Direct module call with an explicit service. The result is returned without a null check.
    return instance.providesDismissNotificationsRepository(dataApiService);
  }
}
