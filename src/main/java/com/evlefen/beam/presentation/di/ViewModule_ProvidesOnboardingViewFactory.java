/*
 * Forwards Dagger's requests for OnboardingContract.View to ViewModule.providesOnboardingView,
 * keeping only the module as state.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.authentication.presentation.OnboardingContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class ViewModule_ProvidesOnboardingViewFactory implements Factory<OnboardingContract.View> {
  private final ViewModule module;

  public ViewModule_ProvidesOnboardingViewFactory(ViewModule module) {
    this.module = module;
  }

  @Override
  public OnboardingContract.View get() {
    // Nothing is cached: each get calls the module, and a null reply throws NullPointerException
    // carrying the text below.
    return Preconditions.checkNotNull(
        module.providesOnboardingView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OnboardingContract.View> create(ViewModule module) {
    return new ViewModule_ProvidesOnboardingViewFactory(module);
  }

  /** Proxies {@link ViewModule#providesOnboardingView()}. */
  public static OnboardingContract.View proxyProvidesOnboardingView(ViewModule instance) {
    // Returns the module's value without a check, so null passes through here although get would
    // reject it.
    return instance.providesOnboardingView();
  }
}
