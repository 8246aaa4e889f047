/*
 * Bridges ViewModule.providesProfileView to Dagger's Factory interface, returning a
 * ProfileContract.View for each request.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.profile.presentation.ProfileContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class ViewModule_ProvidesProfileViewFactory implements Factory<ProfileContract.View> {
  // The module every get delegates to, fixed once built.
  private final ViewModule module;

  public ViewModule_ProvidesProfileViewFactory(ViewModule module) {
    this.module = module;
  }

  @Override
  public ProfileContract.View get() {
    // Not cached here: the module is called each time, and a null answer throws
    // NullPointerException with this message instead of reaching the caller.
    return Preconditions.checkNotNull(
        module.providesProfileView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProfileContract.View> create(ViewModule module) {
    return new ViewModule_ProvidesProfileViewFactory(module);
  }

  /** Proxies {@link ViewModule#providesProfileView()}. */
  public static ProfileContract.View proxyProvidesProfileView(ViewModule instance) {
    return instance.providesProfileView();
  }
}
