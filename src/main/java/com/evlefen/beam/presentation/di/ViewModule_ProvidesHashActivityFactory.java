/*
 * Serves HashContract.View to Dagger by forwarding to ViewModule.providesHashActivity. The
 * constructor and create are equivalent ways to build it.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.beamDetails.hash.HashContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class ViewModule_ProvidesHashActivityFactory implements Factory<HashContract.View> {
  // Fixed at construction; get always delegates to this instance.
  private final ViewModule module;

  public ViewModule_ProvidesHashActivityFactory(ViewModule module) {
    this.module = module;
  }

  @Override
  public HashContract.View get() {
    // A null from the module fails here with NullPointerException rather than reaching the
    // injection site.
    return Preconditions.checkNotNull(
        module.providesHashActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HashContract.View> create(ViewModule module) {
    return new ViewModule_ProvidesHashActivityFactory(module);
  }

  /** Proxies {@link ViewModule#providesHashActivity()}. */
  public static HashContract.View proxyProvidesHashActivity(ViewModule instance) {
    return instance.providesHashActivity();
  }
}
