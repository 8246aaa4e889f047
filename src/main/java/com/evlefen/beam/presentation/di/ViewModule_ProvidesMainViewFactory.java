/*
 * Supplies MainContract.View to Dagger by forwarding each request to ViewModule.providesMainView.
 * The static create is a shortcut for the constructor.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.main.MainContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class ViewModule_ProvidesMainViewFactory implements Factory<MainContract.View> {
  private final ViewModule module;

  public ViewModule_ProvidesMainViewFactory(ViewModule module) {
    this.module = module;
  }

  @Override
  public MainContract.View get() {
    // No value is stored here, so each get yields whatever the module returns at that moment. A
    // null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.providesMainView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MainContract.View> create(ViewModule module) {
    return new ViewModule_ProvidesMainViewFactory(module);
  }

  /** Proxies {@link ViewModule#providesMainView()}. */
  public static MainContract.View proxyProvidesMainView(ViewModule instance) {
    // Unlike get, no null check is applied.
    return instance.providesMainView();
  }
}
