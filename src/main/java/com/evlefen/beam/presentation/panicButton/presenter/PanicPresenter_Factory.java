/*
 * Builds PanicPresenter instances for Dagger. It holds one Provider per constructor argument. On
 * each get() it asks every provider for a value and passes them to the constructor in order: view,
 * repository, preferences. Nothing is cached here, so each get() constructs a new presenter.
 */
package com.evlefen.beam.presentation.panicButton.presenter;

import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.presentation.panicButton.PanicButtonContract;
import com.evlefen.beam.presentation.panicButton.data.PanicButtonRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PanicPresenter_Factory implements Factory<PanicPresenter> {
  private final Provider<PanicButtonContract.View> viewProvider;

  private final Provider<PanicButtonRepository> panicButtonRepositoryProvider;

  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  public PanicPresenter_Factory(
      Provider<PanicButtonContract.View> viewProvider,
      Provider<PanicButtonRepository> panicButtonRepositoryProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider) {
    this.viewProvider = viewProvider;
    this.panicButtonRepositoryProvider = panicButtonRepositoryProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
  }

  @Override
  public PanicPresenter get() {
    return new PanicPresenter(
        viewProvider.get(), panicButtonRepositoryProvider.get(), sharedPrefManagerProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor but returns the result typed as
   * Factory.
   */
  public static Factory<PanicPresenter> create(
      Provider<PanicButtonContract.View> viewProvider,
      Provider<PanicButtonRepository> panicButtonRepositoryProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider) {
    return new PanicPresenter_Factory(
        viewProvider, panicButtonRepositoryProvider, sharedPrefManagerProvider);
  }
}
