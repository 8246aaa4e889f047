/*
 * Builds SlideShowPresenter instances for Dagger from four providers. The providers are stored at
 * construction and queried only when get() runs, so every get() call creates a new presenter from
 * whatever each provider returns at that moment. The static create method is the entry point that
 * wraps the providers in a factory.
 */
package com.evlefen.beam.presentation.slideShow.presenter;

import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.presentation.authentication.data.source.AuthRepository;
import com.evlefen.beam.presentation.slideShow.SlideShowContract;
import com.evlefen.beam.presentation.slideShow.data.SlideShowRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SlideShowPresenter_Factory implements Factory<SlideShowPresenter> {
  private final Provider<SlideShowContract.View> viewProvider;

  private final Provider<SlideShowRepository> slideShowRepositoryProvider;

  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  public SlideShowPresenter_Factory(Provider<SlideShowContract.View> viewProvider,
      Provider<SlideShowRepository> slideShowRepositoryProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.slideShowRepositoryProvider = slideShowRepositoryProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public SlideShowPresenter get() {
    // Providers are called in constructor-argument order, once each per call.
    return new SlideShowPresenter(viewProvider.get(), slideShowRepositoryProvider.get(), sharedPrefManagerProvider.get(), authRepositoryProvider.get());
  }

  public static Factory<SlideShowPresenter> create(Provider<SlideShowContract.View> viewProvider,
      Provider<SlideShowRepository> slideShowRepositoryProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    // Returns a new factory each time; it does no caching of presenters.
    return new SlideShowPresenter_Factory(viewProvider, slideShowRepositoryProvider, sharedPrefManagerProvider, authRepositoryProvider);
  }
}
