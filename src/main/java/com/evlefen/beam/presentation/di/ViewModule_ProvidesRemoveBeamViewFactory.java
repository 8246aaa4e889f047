/*
 * Wraps ViewModule.providesRemoveBeamView as a Dagger Factory of RemoveBeamContract.View. The
 * constructor, create and the static proxy all funnel into that method.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.beamDetails.removeContent.RemoveBeamContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class ViewModule_ProvidesRemoveBeamViewFactory implements Factory<RemoveBeamContract.View> {
  private final ViewModule module;

  public ViewModule_ProvidesRemoveBeamViewFactory(ViewModule module) {
    this.module = module;
  }

  @Override
  public RemoveBeamContract.View get() {
    // Calls the module on each get. A null return is refused with NullPointerException and the
    // quoted text.
    return Preconditions.checkNotNull(
        module.providesRemoveBeamView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RemoveBeamContract.View> create(ViewModule module) {
    return new ViewModule_ProvidesRemoveBeamViewFactory(module);
  }

  /** Proxies {@link ViewModule#providesRemoveBeamView()}. */
  public static RemoveBeamContract.View proxyProvidesRemoveBeamView(ViewModule instance) {
    // Returns the module's result as is, null included.
    return instance.providesRemoveBeamView();
  }
}
