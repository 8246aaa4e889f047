/*
 * Supplies BeamsTabContract.View by forwarding to ViewModule.providesBeamsTabView, keeping only
 * the module reference.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.search.view.beamsTab.BeamsTabContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class ViewModule_ProvidesBeamsTabViewFactory implements Factory<BeamsTabContract.View> {
  private final ViewModule module;

  public ViewModule_ProvidesBeamsTabViewFactory(ViewModule module) {
    this.module = module;
  }

  // Re-asks the module on each call. A null view is reported as a NullPointerException with the
  // message below.
  @Override
  public BeamsTabContract.View get() {
    return Preconditions.checkNotNull(
        module.providesBeamsTabView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BeamsTabContract.View> create(ViewModule module) {
    return new ViewModule_ProvidesBeamsTabViewFactory(module);
  }

  /** Proxies {@link ViewModule#providesBeamsTabView()}. */
  public static BeamsTabContract.View proxyProvidesBeamsTabView(ViewModule instance) {
    // Direct call to the module that leaves any null result unchecked.
    return instance.providesBeamsTabView();
  }
}
