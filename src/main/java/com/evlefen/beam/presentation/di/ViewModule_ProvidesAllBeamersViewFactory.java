/*
 * Exposes ViewModule.providesAllBeamersView as a Factory of AllBeamersContract.View, keeping a
 * reference to the module passed at construction.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.allBeamers.AllBeamersContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class ViewModule_ProvidesAllBeamersViewFactory implements Factory<AllBeamersContract.View> {
  private final ViewModule module;

  public ViewModule_ProvidesAllBeamersViewFactory(ViewModule module) {
    this.module = module;
  }

  // Delegates on every call, so the result is whatever the module's cast yields at that moment. A
  // ClassCastException from the cast propagates unchanged.
  @Override
  public AllBeamersContract.View get() {
    return Preconditions.checkNotNull(
        module.providesAllBeamersView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AllBeamersContract.View> create(ViewModule module) {
    return new ViewModule_ProvidesAllBeamersViewFactory(module);
  }

  /** Proxies {@link ViewModule#providesAllBeamersView()}. */
  public static AllBeamersContract.View proxyProvidesAllBeamersView(ViewModule instance) {
    // Skips the not-null check that get applies, so a null from the module is passed straight
    // back.
    return instance.providesAllBeamersView();
  }
}
