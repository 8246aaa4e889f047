/*
 * Fills SearchFragment's presenter field from the stored provider. injectMembers throws
 * NullPointerException for a null fragment, while the static injectPresenter takes its provider as
 * an argument. Every call asks the provider again, so whether fragments share a presenter depends
 * on that provider.
 */
package com.evlefen.beam.presentation.search.view;

import com.evlefen.beam.presentation.search.SearchContract;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Only one injected member exists, the presenter, so one provider is held.
 */
public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  private final Provider<SearchContract.Presenter> presenterProvider;

  public SearchFragment_MembersInjector(Provider<SearchContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SearchFragment> create(
      Provider<SearchContract.Presenter> presenterProvider) {
    return new SearchFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SearchFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      SearchFragment instance, Provider<SearchContract.Presenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
