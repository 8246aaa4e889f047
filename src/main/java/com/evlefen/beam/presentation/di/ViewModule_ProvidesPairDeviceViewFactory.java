/*
 * Dagger Factory that yields a PairDeviceContract.View by calling
 * ViewModule.providesPairDeviceView on the module it was built with.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.settings.pairDevice.PairDeviceContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class ViewModule_ProvidesPairDeviceViewFactory implements Factory<PairDeviceContract.View> {
  private final ViewModule module;

  public ViewModule_ProvidesPairDeviceViewFactory(ViewModule module) {
    this.module = module;
  }

  @Override
  public PairDeviceContract.View get() {
    // Each get reaches the module again, so reuse of a single view is up to the module. Null
    // results throw NullPointerException here.
    return Preconditions.checkNotNull(
        module.providesPairDeviceView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PairDeviceContract.View> create(ViewModule module) {
    return new ViewModule_ProvidesPairDeviceViewFactory(module);
  }

  /** Proxies {@link ViewModule#providesPairDeviceView()}. */
  public static PairDeviceContract.View proxyProvidesPairDeviceView(ViewModule instance) {
    // No null check on this path.
    return instance.providesPairDeviceView();
  }
}
