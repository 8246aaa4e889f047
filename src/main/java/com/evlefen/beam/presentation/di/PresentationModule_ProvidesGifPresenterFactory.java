/*
 * Dagger Factory for GifContract.Presenter. get() asks presenterProvider for a GifPresenter and
 * returns what PresentationModule.providesGifPresenter gives back for it. The factory stores no
 * presenter, so each get() calls the provider and the module again.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.gif.GifContract;
import com.evlefen.beam.presentation.gif.GifPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentationModule_ProvidesGifPresenterFactory implements Factory<GifContract.Presenter> {
  private final PresentationModule module;

  private final Provider<GifPresenter> presenterProvider;

  public PresentationModule_ProvidesGifPresenterFactory(
      PresentationModule module, Provider<GifPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  /**
   * checkNotNull throws a NullPointerException with the message below if the module returns null.
   */
  @Override
  public GifContract.Presenter get() {
    return Preconditions.checkNotNull(
        module.providesGifPresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GifContract.Presenter> create(
      PresentationModule module, Provider<GifPresenter> presenterProvider) {
    return new PresentationModule_ProvidesGifPresenterFactory(module, presenterProvider);
  }

  /** Proxies {@link PresentationModule#providesGifPresenter(GifPresenter)}. */
  public static GifContract.Presenter proxyProvidesGifPresenter(
      PresentationModule instance, GifPresenter presenter) {
    // This direct module call has no null check on its result.
    return instance.providesGifPresenter(presenter);
  }
}
