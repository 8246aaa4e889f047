/*
 * Serves BeamDetailsContract.View by forwarding to ViewModule.providesBemDetailsView through the
 * Factory interface.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.beamDetails.BeamDetailsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class ViewModule_ProvidesBemDetailsViewFactory implements Factory<BeamDetailsContract.View> {
  private final ViewModule module;

  public ViewModule_ProvidesBemDetailsViewFactory(ViewModule module) {
    this.module = module;
  }

  // Calls providesBemDetailsView each time. A null result throws NullPointerException, and a
  // failed cast surfaces as ClassCastException from the module.
  @Override
  public BeamDetailsContract.View get() {
    return Preconditions.checkNotNull(
        module.providesBemDetailsView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  // Creates a fresh factory tied to the given module instance.
  public static Factory<BeamDetailsContract.View> create(ViewModule module) {
    return new ViewModule_ProvidesBemDetailsViewFactory(module);
  }

  /** Proxies {@link ViewModule#providesBemDetailsView()}. */
  public static BeamDetailsContract.View proxyProvidesBemDetailsView(ViewModule instance) {
    return instance.providesBemDetailsView();
  }
}
