/*
 * Builds RemoveBeamPresenter instances for Dagger from three providers. Each get() call resolves
 * all three providers and creates a new presenter.
 */
package com.evlefen.beam.presentation.beamDetails.removeContent.presenter;

import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.presentation.beamDetails.removeContent.RemoveBeamContract;
import com.evlefen.beam.presentation.slideShow.data.SlideShowRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The providers are stored in the same order as RemoveBeamPresenter's constructor parameters,
 * because get() passes them by position.
 */
public final class RemoveBeamPresenter_Factory implements Factory<RemoveBeamPresenter> {
  private final Provider<RemoveBeamContract.View> viewProvider;

  private final Provider<SlideShowRepository> slideShowRepositoryProvider;

  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  public RemoveBeamPresenter_Factory(
      Provider<RemoveBeamContract.View> viewProvider,
      Provider<SlideShowRepository> slideShowRepositoryProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider) {
    this.viewProvider = viewProvider;
    this.slideShowRepositoryProvider = slideShowRepositoryProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
  }

  /**
   * Provider lookups happen on every call. Whether the repository or preferences are shared
   * depends on their bindings.
   */
  @Override
  public RemoveBeamPresenter get() {
    return new RemoveBeamPresenter(
        viewProvider.get(), slideShowRepositoryProvider.get(), sharedPrefManagerProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, returned as the Factory interface.
   */
  public static Factory<RemoveBeamPresenter> create(
      Provider<RemoveBeamContract.View> viewProvider,
      Provider<SlideShowRepository> slideShowRepositoryProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider) {
    return new RemoveBeamPresenter_Factory(
        viewProvider, slideShowRepositoryProvider, sharedPrefManagerProvider);
  }
}
