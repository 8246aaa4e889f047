/*
 * Adapts ViewModule.providesSettingsView into a Dagger Factory of SettingsContract.View, holding
 * just the module it was created with.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.settings.SettingsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class ViewModule_ProvidesSettingsViewFactory implements Factory<SettingsContract.View> {
  private final ViewModule module;

  public ViewModule_ProvidesSettingsViewFactory(ViewModule module) {
    this.module = module;
  }

  @Override
  public SettingsContract.View get() {
    // No value is kept here; the module is called on every get, and null fails with
    // NullPointerException and the quoted message.
    return Preconditions.checkNotNull(
        module.providesSettingsView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SettingsContract.View> create(ViewModule module) {
    return new ViewModule_ProvidesSettingsViewFactory(module);
  }

  /** Proxies {@link ViewModule#providesSettingsView()}. */
  public static SettingsContract.View proxyProvidesSettingsView(ViewModule instance) {
    // Skips the null check that get applies.
    return instance.providesSettingsView();
  }
}
