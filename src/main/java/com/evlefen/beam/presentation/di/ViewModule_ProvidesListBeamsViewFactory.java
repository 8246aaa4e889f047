/*
 * Wraps ViewModule.providesListBeamsView as a Dagger Factory for ListBeamsContract.View. The
 * module given to the constructor or create is kept and asked on every get.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.profile.presentation.view.list.beams.ListBeamsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class ViewModule_ProvidesListBeamsViewFactory implements Factory<ListBeamsContract.View> {
  private final ViewModule module;

  public ViewModule_ProvidesListBeamsViewFactory(ViewModule module) {
    this.module = module;
  }

  @Override
  public ListBeamsContract.View get() {
    // The null check turns a missing view into an immediate NullPointerException with this
    // message.
    return Preconditions.checkNotNull(
        module.providesListBeamsView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ListBeamsContract.View> create(ViewModule module) {
    return new ViewModule_ProvidesListBeamsViewFactory(module);
  }

  /** Proxies {@link ViewModule#providesListBeamsView()}. */
  public static ListBeamsContract.View proxyProvidesListBeamsView(ViewModule instance) {
    // Returns the module's result directly, null included.
    return instance.providesListBeamsView();
  }
}
