/*
 * Dagger Factory for BeamsTabContract.Presenter. get() asks presenterProvider for a
 * BeamsTabPresenter, gives it to PresentationModule.providesBeamsTabPresenter and returns the
 * module's result. No instance is kept in the factory, so each get() repeats both calls.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.search.view.beamsTab.BeamsTabContract;
import com.evlefen.beam.presentation.search.view.beamsTab.presenter.BeamsTabPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentationModule_ProvidesBeamsTabPresenterFactory implements Factory<BeamsTabContract.Presenter> {
  private final PresentationModule module;

  private final Provider<BeamsTabPresenter> presenterProvider;

  public PresentationModule_ProvidesBeamsTabPresenterFactory(
      PresentationModule module, Provider<BeamsTabPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  /**
   * A null from the module makes checkNotNull throw a NullPointerException carrying the message
   * below.
   */
  @Override
  public BeamsTabContract.Presenter get() {
    return Preconditions.checkNotNull(
        module.providesBeamsTabPresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BeamsTabContract.Presenter> create(
      PresentationModule module, Provider<BeamsTabPresenter> presenterProvider) {
    return new PresentationModule_ProvidesBeamsTabPresenterFactory(module, presenterProvider);
  }

  /** Proxies {@link PresentationModule#providesBeamsTabPresenter(BeamsTabPresenter)}. */
  public static BeamsTabContract.Presenter proxyProvidesBeamsTabPresenter(
      PresentationModule instance, BeamsTabPresenter presenter) {
    // This path returns the module's value as is, with no null check.
    return instance.providesBeamsTabPresenter(presenter);
  }
}
