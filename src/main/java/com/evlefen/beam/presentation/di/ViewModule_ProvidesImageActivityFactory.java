/*
 * Dagger Factory for ImageContract.View whose get, create and proxy all route to
 * ViewModule.providesImageActivity.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.image.ImageContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class ViewModule_ProvidesImageActivityFactory implements Factory<ImageContract.View> {
  private final ViewModule module;

  public ViewModule_ProvidesImageActivityFactory(ViewModule module) {
    this.module = module;
  }

  @Override
  public ImageContract.View get() {
    // Calls the module each time get runs, so whether one view is reused is the module's choice.
    // Null results throw NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesImageActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ImageContract.View> create(ViewModule module) {
    return new ViewModule_ProvidesImageActivityFactory(module);
  }

  /** Proxies {@link ViewModule#providesImageActivity()}. */
  public static ImageContract.View proxyProvidesImageActivity(ViewModule instance) {
    // Bypasses the null check done in get.
    return instance.providesImageActivity();
  }
}
