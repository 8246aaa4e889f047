/*
 * Produces SlideShowContract.Presenter by obtaining a SlideShowPresenter from presenterProvider
 * and running it through PresentationModule.providesSlideShowPresenter. Both references are set
 * once, and nothing built is retained, so repeated get() calls repeat the provider lookup and the
 * module call.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.slideShow.SlideShowContract;
import com.evlefen.beam.presentation.slideShow.presenter.SlideShowPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentationModule_ProvidesSlideShowPresenterFactory implements Factory<SlideShowContract.Presenter> {
  private final PresentationModule module;

  /**
   * Queried on every get(), and its result becomes the module method's argument.
   */
  private final Provider<SlideShowPresenter> presenterProvider;

  public PresentationModule_ProvidesSlideShowPresenterFactory(
      PresentationModule module, Provider<SlideShowPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Returns the module's result, or throws NullPointerException with the message below when that
   * result is null.
   */
  @Override
  public SlideShowContract.Presenter get() {
    return Preconditions.checkNotNull(
        module.providesSlideShowPresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only constructs the factory, and null arguments are not caught at this point.
   */
  public static Factory<SlideShowContract.Presenter> create(
      PresentationModule module, Provider<SlideShowPresenter> presenterProvider) {
    return new PresentationModule_ProvidesSlideShowPresenterFactory(module, presenterProvider);
  }

  /** Proxies {@link PresentationModule#providesSlideShowPresenter(SlideShowPresenter)}. */
  public static SlideShowContract.Presenter proxyProvidesSlideShowPresenter(
      PresentationModule instance, SlideShowPresenter presenter) {
    // Skips both the Provider and the null check used by get().
    return instance.providesSlideShowPresenter(presenter);
  }
}
