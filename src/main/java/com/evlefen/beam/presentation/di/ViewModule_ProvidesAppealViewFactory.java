/*
 * Serves AppealContract.View by forwarding to ViewModule.providesAppealView through the Factory
 * interface.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.appeals.AppealContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class ViewModule_ProvidesAppealViewFactory implements Factory<AppealContract.View> {
  private final ViewModule module;

  public ViewModule_ProvidesAppealViewFactory(ViewModule module) {
    this.module = module;
  }

  // Returns the module's cast view. Null is turned into a NullPointerException, and a view that
  // does not implement AppealContract.View fails inside the module with ClassCastException.
  @Override
  public AppealContract.View get() {
    return Preconditions.checkNotNull(
        module.providesAppealView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  // Static creation point that binds a new factory to the supplied module.
  public static Factory<AppealContract.View> create(ViewModule module) {
    return new ViewModule_ProvidesAppealViewFactory(module);
  }

  /** Proxies {@link ViewModule#providesAppealView()}. */
  public static AppealContract.View proxyProvidesAppealView(ViewModule instance) {
    return instance.providesAppealView();
  }
}
