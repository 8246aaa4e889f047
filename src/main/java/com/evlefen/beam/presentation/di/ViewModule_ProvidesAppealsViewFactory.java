/*
 * Serves SelectAppealsContract.View by forwarding to ViewModule.providesAppealsView, holding the
 * module given at construction.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.SelectAppealsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class ViewModule_ProvidesAppealsViewFactory implements Factory<SelectAppealsContract.View> {
  private final ViewModule module;

  public ViewModule_ProvidesAppealsViewFactory(ViewModule module) {
    this.module = module;
  }

  // Every call goes back to the module, and a null result is rejected with NullPointerException
  // and the message below.
  @Override
  public SelectAppealsContract.View get() {
    return Preconditions.checkNotNull(
        module.providesAppealsView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SelectAppealsContract.View> create(ViewModule module) {
    return new ViewModule_ProvidesAppealsViewFactory(module);
  }

  /** Proxies {@link ViewModule#providesAppealsView()}. */
  public static SelectAppealsContract.View proxyProvidesAppealsView(ViewModule instance) {
    // Calls the module directly with no null check, unlike get.
    return instance.providesAppealsView();
  }
}
