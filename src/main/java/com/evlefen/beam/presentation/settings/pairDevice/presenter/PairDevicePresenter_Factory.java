/*
 * Builds PairDevicePresenter instances from three providers for Dagger. Each provider is read on
 * every get call, so each call returns a new presenter with freshly supplied dependencies; create
 * is the static entry point that wraps the providers.
 */
package com.evlefen.beam.presentation.settings.pairDevice.presenter;

import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.presentation.settings.pairDevice.PairDeviceContract;
import com.evlefen.beam.presentation.settings.pairDevice.data.CreateBeamDeviceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PairDevicePresenter_Factory implements Factory<PairDevicePresenter> {
  private final Provider<PairDeviceContract.View> viewProvider;

  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  private final Provider<CreateBeamDeviceRepository> createBeamDeviceRepositoryProvider;

  public PairDevicePresenter_Factory(
      Provider<PairDeviceContract.View> viewProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<CreateBeamDeviceRepository> createBeamDeviceRepositoryProvider) {

    this.viewProvider = viewProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
    this.createBeamDeviceRepositoryProvider = createBeamDeviceRepositoryProvider;
  }

  @Override
  public PairDevicePresenter get() {
    // No instance is cached here; any reuse of dependencies depends on the providers themselves.
    return new PairDevicePresenter(
        viewProvider.get(),
        sharedPrefManagerProvider.get(),
        createBeamDeviceRepositoryProvider.get());
  }

  public static Factory<PairDevicePresenter> create(
      Provider<PairDeviceContract.View> viewProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<CreateBeamDeviceRepository> createBeamDeviceRepositoryProvider) {
    return new PairDevicePresenter_Factory(viewProvider, sharedPrefManagerProvider, createBeamDeviceRepositoryProvider);
  }
}
