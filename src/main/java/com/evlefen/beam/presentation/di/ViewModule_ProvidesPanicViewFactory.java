/*
 * Exposes ViewModule.providesPanicView to Dagger as a Factory of PanicButtonContract.View. The
 * static create is a shortcut for the constructor.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.panicButton.PanicButtonContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class ViewModule_ProvidesPanicViewFactory implements Factory<PanicButtonContract.View> {
  private final ViewModule module;

  public ViewModule_ProvidesPanicViewFactory(ViewModule module) {
    this.module = module;
  }

  @Override
  public PanicButtonContract.View get() {
    // Delegates on every get with no caching. A null from the module becomes a
    // NullPointerException with the quoted message.
    return Preconditions.checkNotNull(
        module.providesPanicView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PanicButtonContract.View> create(ViewModule module) {
    return new ViewModule_ProvidesPanicViewFactory(module);
  }

  /** Proxies {@link ViewModule#providesPanicView()}. */
  public static PanicButtonContract.View proxyProvidesPanicView(ViewModule instance) {
    // Passes the module's value through without get's check.
    return instance.providesPanicView();
  }
}
