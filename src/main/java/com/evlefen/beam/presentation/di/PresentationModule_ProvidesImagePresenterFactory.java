/*
 * Dagger Factory for ImageContract.Presenter. get() takes an ImagePresenter from
 * presenterProvider, gives it to PresentationModule.providesImagePresenter and returns the
 * module's value. No presenter is held by the factory, so each get() calls the provider and the
 * module again.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.image.ImageContract;
import com.evlefen.beam.presentation.image.presenter.ImagePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentationModule_ProvidesImagePresenterFactory implements Factory<ImageContract.Presenter> {
  private final PresentationModule module;

  private final Provider<ImagePresenter> presenterProvider;

  public PresentationModule_ProvidesImagePresenterFactory(
      PresentationModule module, Provider<ImagePresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  /**
   * A null from the module makes checkNotNull throw a NullPointerException with the message below.
   */
  @Override
  public ImageContract.Presenter get() {
    return Preconditions.checkNotNull(
        module.providesImagePresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ImageContract.Presenter> create(
      PresentationModule module, Provider<ImagePresenter> presenterProvider) {
    return new PresentationModule_ProvidesImagePresenterFactory(module, presenterProvider);
  }

  /** Proxies {@link PresentationModule#providesImagePresenter(ImagePresenter)}. */
  public static ImageContract.Presenter proxyProvidesImagePresenter(
      PresentationModule instance, ImagePresenter presenter) {
    // The module is called directly here, and its result skips the null check that get() applies.
    return instance.providesImagePresenter(presenter);
  }
}
