/*
 * Exposes ViewModule's providesCompleteProfileView to Dagger as a Factory of
 * CompleteProfileContract.View. The get method, create and the static proxy all lead to that one
 * module method.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.authentication.signUp.completeProfile.CompleteProfileContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class ViewModule_ProvidesCompleteProfileViewFactory implements Factory<CompleteProfileContract.View> {
  private final ViewModule module;

  public ViewModule_ProvidesCompleteProfileViewFactory(ViewModule module) {
    this.module = module;
  }

  @Override
  public CompleteProfileContract.View get() {
    // The module is asked again on each get, so whether one view is reused is decided there. A
    // null answer throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesCompleteProfileView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CompleteProfileContract.View> create(ViewModule module) {
    return new ViewModule_ProvidesCompleteProfileViewFactory(module);
  }

  /** Proxies {@link ViewModule#providesCompleteProfileView()}. */
  public static CompleteProfileContract.View proxyProvidesCompleteProfileView(ViewModule instance) {
    return instance.providesCompleteProfileView();
  }
}
