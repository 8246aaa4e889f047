/*
 * Builds a new SearchPresenter on each get() call. The view comes from the stored provider at that
 * moment, so each presenter holds whatever view the provider returns then.
 */
package com.evlefen.beam.presentation.search.presenter;

import com.evlefen.beam.presentation.search.SearchContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchPresenter_Factory implements Factory<SearchPresenter> {
  private final Provider<SearchContract.View> viewProvider;

  public SearchPresenter_Factory(Provider<SearchContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public SearchPresenter get() {
    return new SearchPresenter(viewProvider.get());
  }

  public static Factory<SearchPresenter> create(Provider<SearchContract.View> viewProvider) {
    return new SearchPresenter_Factory(viewProvider);
  }
}
