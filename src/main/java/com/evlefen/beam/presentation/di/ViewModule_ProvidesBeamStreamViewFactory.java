/*
 * Provides BeamStreamContract.View through the Factory interface by calling
 * ViewModule.providesBeamStreamView each time it is asked.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.beam.stream.BeamStreamContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class ViewModule_ProvidesBeamStreamViewFactory implements Factory<BeamStreamContract.View> {
  private final ViewModule module;

  public ViewModule_ProvidesBeamStreamViewFactory(ViewModule module) {
    this.module = module;
  }

  // Returns the module's view under the BeamStreamContract.View type. A null result stops here
  // with NullPointerException.
  @Override
  public BeamStreamContract.View get() {
    return Preconditions.checkNotNull(
        module.providesBeamStreamView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  // Builds a new factory around the given module; separate calls yield separate factories.
  public static Factory<BeamStreamContract.View> create(ViewModule module) {
    return new ViewModule_ProvidesBeamStreamViewFactory(module);
  }

  /** Proxies {@link ViewModule#providesBeamStreamView()}. */
  public static BeamStreamContract.View proxyProvidesBeamStreamView(ViewModule instance) {
    return instance.providesBeamStreamView();
  }
}
