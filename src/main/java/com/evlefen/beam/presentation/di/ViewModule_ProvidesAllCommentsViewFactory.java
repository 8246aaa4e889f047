/*
 * Turns ViewModule.providesAllCommentsView into a Factory of AllCommentsContract.View that the
 * component can call repeatedly.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.allComments.AllCommentsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class ViewModule_ProvidesAllCommentsViewFactory implements Factory<AllCommentsContract.View> {
  private final ViewModule module;

  public ViewModule_ProvidesAllCommentsViewFactory(ViewModule module) {
    this.module = module;
  }

  // The module is asked again on each call and the result is not stored. A null result throws
  // NullPointerException with the message below.
  @Override
  public AllCommentsContract.View get() {
    return Preconditions.checkNotNull(
        module.providesAllCommentsView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  // Equivalent to calling the constructor. Each call produces a separate factory for the same
  // module.
  public static Factory<AllCommentsContract.View> create(ViewModule module) {
    return new ViewModule_ProvidesAllCommentsViewFactory(module);
  }

  /** Proxies {@link ViewModule#providesAllCommentsView()}. */
  public static AllCommentsContract.View proxyProvidesAllCommentsView(ViewModule instance) {
    return instance.providesAllCommentsView();
  }
}
