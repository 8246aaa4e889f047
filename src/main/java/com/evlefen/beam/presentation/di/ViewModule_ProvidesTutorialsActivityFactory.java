/*
 * Exposes ViewModule.providesTutorialsActivity to Dagger as a Factory of TutorialsContract.View.
 * The constructor, create and the static proxy all lead to that method.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.tutorials.TutorialsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class ViewModule_ProvidesTutorialsActivityFactory implements Factory<TutorialsContract.View> {
  private final ViewModule module;

  public ViewModule_ProvidesTutorialsActivityFactory(ViewModule module) {
    this.module = module;
  }

  @Override
  public TutorialsContract.View get() {
    // Calls the module on every get with no caching. A null reply throws NullPointerException
    // carrying the message below.
    return Preconditions.checkNotNull(
        module.providesTutorialsActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TutorialsContract.View> create(ViewModule module) {
    return new ViewModule_ProvidesTutorialsActivityFactory(module);
  }

  /** Proxies {@link ViewModule#providesTutorialsActivity()}. */
  public static TutorialsContract.View proxyProvidesTutorialsActivity(ViewModule instance) {
    // Returns the module's result without a null check.
    return instance.providesTutorialsActivity();
  }
}
