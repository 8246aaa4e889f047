/*
 * Bridges ViewModule.providesLikesView to Dagger's Factory interface, producing an
 * AllLikesContract.View on each request.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.allLikes.AllLikesContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class ViewModule_ProvidesLikesViewFactory implements Factory<AllLikesContract.View> {
  // The only state, shared by every get on this factory.
  private final ViewModule module;

  public ViewModule_ProvidesLikesViewFactory(ViewModule module) {
    this.module = module;
  }

  @Override
  public AllLikesContract.View get() {
    // Delegates on every call without caching. A null value is turned into a NullPointerException
    // with the quoted text instead of being handed to the caller.
    return Preconditions.checkNotNull(
        module.providesLikesView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AllLikesContract.View> create(ViewModule module) {
    return new ViewModule_ProvidesLikesViewFactory(module);
  }

  /** Proxies {@link ViewModule#providesLikesView()}. */
  public static AllLikesContract.View proxyProvidesLikesView(ViewModule instance) {
    return instance.providesLikesView();
  }
}
