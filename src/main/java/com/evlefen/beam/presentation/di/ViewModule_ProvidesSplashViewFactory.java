/*
 * Supplies SplashContract.View to Dagger by calling ViewModule.providesSplashView for each
 * request. The module given at construction is the only state.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.splash.SplashContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class ViewModule_ProvidesSplashViewFactory implements Factory<SplashContract.View> {
  private final ViewModule module;

  public ViewModule_ProvidesSplashViewFactory(ViewModule module) {
    this.module = module;
  }

  @Override
  public SplashContract.View get() {
    // Nothing is stored here, so each get returns whatever the module gives at that moment. A null
    // result raises NullPointerException with the quoted text.
    return Preconditions.checkNotNull(
        module.providesSplashView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SplashContract.View> create(ViewModule module) {
    return new ViewModule_ProvidesSplashViewFactory(module);
  }

  /** Proxies {@link ViewModule#providesSplashView()}. */
  public static SplashContract.View proxyProvidesSplashView(ViewModule instance) {
    // Bypasses the null check in get.
    return instance.providesSplashView();
  }
}
