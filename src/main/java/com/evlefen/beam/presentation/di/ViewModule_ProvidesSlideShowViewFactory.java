/*
 * Turns ViewModule.providesSlideShowView into a Dagger Factory of SlideShowContract.View. The
 * static create is a shortcut for the constructor.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.slideShow.SlideShowContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class ViewModule_ProvidesSlideShowViewFactory implements Factory<SlideShowContract.View> {
  // Fixed at construction and shared by every get.
  private final ViewModule module;

  public ViewModule_ProvidesSlideShowViewFactory(ViewModule module) {
    this.module = module;
  }

  @Override
  public SlideShowContract.View get() {
    // The module is asked on each get. A null result ends in NullPointerException with this
    // message instead of reaching the injection site.
    return Preconditions.checkNotNull(
        module.providesSlideShowView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SlideShowContract.View> create(ViewModule module) {
    return new ViewModule_ProvidesSlideShowViewFactory(module);
  }

  /** Proxies {@link ViewModule#providesSlideShowView()}. */
  public static SlideShowContract.View proxyProvidesSlideShowView(ViewModule instance) {
    return instance.providesSlideShowView();
  }
}
