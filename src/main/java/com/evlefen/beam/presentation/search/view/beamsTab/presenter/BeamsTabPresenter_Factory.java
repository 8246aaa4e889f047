/*
 * Dagger factory for BeamsTabPresenter: each get() builds a new presenter, pulling the view and
 * the repository from their providers at that moment.
 */
package com.evlefen.beam.presentation.search.view.beamsTab.presenter;

import com.evlefen.beam.presentation.search.view.beamsTab.BeamsTabContract;
import com.evlefen.beam.presentation.slideShow.data.SlideShowRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BeamsTabPresenter_Factory implements Factory<BeamsTabPresenter> {
  /**
   * Provides the view passed into each presenter; with ViewModule this is the fragment being
   * injected.
   */
  private final Provider<BeamsTabContract.View> viewProvider;

  private final Provider<SlideShowRepository> slideShowRepositoryProvider;

  public BeamsTabPresenter_Factory(
      Provider<BeamsTabContract.View> viewProvider,
      Provider<SlideShowRepository> slideShowRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.slideShowRepositoryProvider = slideShowRepositoryProvider;
  }

  /**
   * Calls both providers on every call, so no presenter instance is cached here.
   */
  @Override
  public BeamsTabPresenter get() {
    return new BeamsTabPresenter(viewProvider.get(), slideShowRepositoryProvider.get());
  }

  /**
   * Static entry point that wraps the two providers in a new factory.
   */
  public static Factory<BeamsTabPresenter> create(
      Provider<BeamsTabContract.View> viewProvider,
      Provider<SlideShowRepository> slideShowRepositoryProvider) {
    return new BeamsTabPresenter_Factory(viewProvider, slideShowRepositoryProvider);
  }
}
