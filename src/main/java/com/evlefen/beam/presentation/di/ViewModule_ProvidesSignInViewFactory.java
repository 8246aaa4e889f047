/*
 * Dagger Factory for SignInContract.View; get, create and the static proxy all reach
 * ViewModule.providesSignInView.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.authentication.signIn.SignInContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class ViewModule_ProvidesSignInViewFactory implements Factory<SignInContract.View> {
  private final ViewModule module;

  public ViewModule_ProvidesSignInViewFactory(ViewModule module) {
    this.module = module;
  }

  @Override
  public SignInContract.View get() {
    // The module is invoked each time, so repeated gets may return distinct views depending on it.
    // A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesSignInView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SignInContract.View> create(ViewModule module) {
    return new ViewModule_ProvidesSignInViewFactory(module);
  }

  /** Proxies {@link ViewModule#providesSignInView()}. */
  public static SignInContract.View proxyProvidesSignInView(ViewModule instance) {
    // No null check on this path.
    return instance.providesSignInView();
  }
}
