/*
 * Turns ViewModule.providesGifActivity into a Dagger Factory of GifContract.View, holding only the
 * module it was built with.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.gif.GifContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class ViewModule_ProvidesGifActivityFactory implements Factory<GifContract.View> {
  private final ViewModule module;

  public ViewModule_ProvidesGifActivityFactory(ViewModule module) {
    this.module = module;
  }

  @Override
  public GifContract.View get() {
    // No caching happens here: each get calls the module, and a null result raises
    // NullPointerException with the quoted text.
    return Preconditions.checkNotNull(
        module.providesGifActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GifContract.View> create(ViewModule module) {
    return new ViewModule_ProvidesGifActivityFactory(module);
  }

  /** Proxies {@link ViewModule#providesGifActivity()}. */
  public static GifContract.View proxyProvidesGifActivity(ViewModule instance) {
    // Returns the module's value as is, without get's null check.
    return instance.providesGifActivity();
  }
}
