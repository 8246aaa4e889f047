/*
 * Resolves ListBeamsContract.Presenter by fetching a ListBeamsPresenter from presenterProvider and
 * handing it to PresentationModule.providesListBeamsPresenter. The provider must be asked first
 * because its result is the module method's only argument, and since nothing is cached here each
 * get() repeats both calls.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.profile.presentation.view.list.beams.ListBeamsContract;
import com.evlefen.beam.presentation.profile.presentation.view.list.beams.presenter.ListBeamsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentationModule_ProvidesListBeamsPresenterFactory implements Factory<ListBeamsContract.Presenter> {
  private final PresentationModule module;

  private final Provider<ListBeamsPresenter> presenterProvider;

  public PresentationModule_ProvidesListBeamsPresenterFactory(
      PresentationModule module, Provider<ListBeamsPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  /**
   * The returned value is whatever the module method produced, and a null from it becomes a
   * NullPointerException with the message below.
   */
  @Override
  public ListBeamsContract.Presenter get() {
    return Preconditions.checkNotNull(
        module.providesListBeamsPresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds a factory around the given module and provider, and neither is null-checked at this
   * point.
   */
  public static Factory<ListBeamsContract.Presenter> create(
      PresentationModule module, Provider<ListBeamsPresenter> presenterProvider) {
    return new PresentationModule_ProvidesListBeamsPresenterFactory(module, presenterProvider);
  }

  /** Proxies {@link PresentationModule#providesListBeamsPresenter(ListBeamsPresenter)}. */
  public static ListBeamsContract.Presenter proxyProvidesListBeamsPresenter(
      PresentationModule instance, ListBeamsPresenter presenter) {
    // No provider and no null check are involved, so a null from the module reaches the caller
    // unchanged.
    return instance.providesListBeamsPresenter(presenter);
  }
}
