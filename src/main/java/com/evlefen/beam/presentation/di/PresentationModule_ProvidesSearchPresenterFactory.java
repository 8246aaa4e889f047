/*
 * Binds SearchContract.Presenter by fetching a SearchPresenter from its Provider and routing it
 * through PresentationModule.providesSearchPresenter. With no cached result, repeated get() calls
 * repeat the provider lookup and the module call, and the provider's scoping decides whether
 * instances are shared.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.search.SearchContract;
import com.evlefen.beam.presentation.search.presenter.SearchPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentationModule_ProvidesSearchPresenterFactory implements Factory<SearchContract.Presenter> {
  private final PresentationModule module;

  private final Provider<SearchPresenter> presenterProvider;

  public PresentationModule_ProvidesSearchPresenterFactory(
      PresentationModule module, Provider<SearchPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Provider first, then the module method, then a check that throws NullPointerException with the
   * message below on null.
   */
  @Override
  public SearchContract.Presenter get() {
    return Preconditions.checkNotNull(
        module.providesSearchPresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only calls the constructor, and the arguments are not null-checked.
   */
  public static Factory<SearchContract.Presenter> create(
      PresentationModule module, Provider<SearchPresenter> presenterProvider) {
    return new PresentationModule_ProvidesSearchPresenterFactory(module, presenterProvider);
  }

  /** Proxies {@link PresentationModule#providesSearchPresenter(SearchPresenter)}. */
  public static SearchContract.Presenter proxyProvidesSearchPresenter(
      PresentationModule instance, SearchPresenter presenter) {
    // Works from a given presenter, skipping both the provider and the null check.
    return instance.providesSearchPresenter(presenter);
  }
}
