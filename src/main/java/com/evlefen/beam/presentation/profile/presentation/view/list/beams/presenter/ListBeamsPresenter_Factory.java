/*
 * Builds ListBeamsPresenter instances for Dagger injection from three providers. Each get call
 * asks every provider for a value and constructs a new presenter, so no presenter is cached here.
 * create wraps the providers in a factory, and newListBeamsPresenter builds a presenter directly
 * from ready values without providers.
 */
package com.evlefen.beam.presentation.profile.presentation.view.list.beams.presenter;

import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.presentation.profile.presentation.view.list.beams.ListBeamsContract;
import com.evlefen.beam.presentation.slideShow.data.SlideShowRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ListBeamsPresenter_Factory implements Factory<ListBeamsPresenter> {
  private final Provider<ListBeamsContract.View> viewProvider;

  private final Provider<SlideShowRepository> slideShowRepositoryProvider;

  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  public ListBeamsPresenter_Factory(
      Provider<ListBeamsContract.View> viewProvider,
      Provider<SlideShowRepository> slideShowRepositoryProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider) {
    this.viewProvider = viewProvider;
    this.slideShowRepositoryProvider = slideShowRepositoryProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
  }

  /**
   * Whether two presenters share a View or a repository depends only on what the providers return.
   */
  @Override
  public ListBeamsPresenter get() {
    return new ListBeamsPresenter(
        viewProvider.get(),
        slideShowRepositoryProvider.get(),
        sharedPrefManagerProvider.get());
  }

  /**
   * Returns the Factory interface type rather than the concrete class, so callers depend only on
   * get.
   */
  public static Factory<ListBeamsPresenter> create(
      Provider<ListBeamsContract.View> viewProvider,
      Provider<SlideShowRepository> slideShowRepositoryProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider) {
    return new ListBeamsPresenter_Factory(
        viewProvider, slideShowRepositoryProvider, sharedPrefManagerProvider);
  }

  /** Proxies {@link ListBeamsPresenter#ListBeamsPresenter(ListBeamsContract.View, SlideShowRepository, SharedPrefManager)}. */
  public static ListBeamsPresenter newListBeamsPresenter(
      ListBeamsContract.View view,
      SlideShowRepository slideShowRepository,
      SharedPrefManager sharedPrefManager) {
    return new ListBeamsPresenter(view, slideShowRepository, sharedPrefManager);
  }
}
