/*
 * Wraps ViewModule.provideNewsFeedView as a Dagger Factory, so the component can obtain
 * NewsFeedContract.View on demand. The factory holds only the module it was created with.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.feed.NewsFeedContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class ViewModule_ProvideNewsFeedViewFactory implements Factory<NewsFeedContract.View> {
  private final ViewModule module;

  public ViewModule_ProvideNewsFeedViewFactory(ViewModule module) {
    this.module = module;
  }

  // Each call delegates to the module and rejects a null result with a NullPointerException
  // carrying the message below.
  @Override
  public NewsFeedContract.View get() {
    return Preconditions.checkNotNull(
        module.provideNewsFeedView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NewsFeedContract.View> create(ViewModule module) {
    return new ViewModule_ProvideNewsFeedViewFactory(module);
  }

  /** Proxies {@link ViewModule#provideNewsFeedView()}. */
  public static NewsFeedContract.View proxyProvideNewsFeedView(ViewModule instance) {
    // Unlike get, this proxy returns the module's result without any null check.
    return instance.provideNewsFeedView();
  }
}
