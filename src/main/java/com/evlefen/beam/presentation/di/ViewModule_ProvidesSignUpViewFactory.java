/*
 * Forwards Dagger's requests for SignUpContract.View to ViewModule.providesSignUpView, keeping the
 * module as its only state.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.authentication.signUp.SignUpContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class ViewModule_ProvidesSignUpViewFactory implements Factory<SignUpContract.View> {
  private final ViewModule module;

  public ViewModule_ProvidesSignUpViewFactory(ViewModule module) {
    this.module = module;
  }

  @Override
  public SignUpContract.View get() {
    // Delegates without caching. If the module returns null, NullPointerException is thrown with
    // the quoted text rather than null being injected.
    return Preconditions.checkNotNull(
        module.providesSignUpView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SignUpContract.View> create(ViewModule module) {
    return new ViewModule_ProvidesSignUpViewFactory(module);
  }

  /** Proxies {@link ViewModule#providesSignUpView()}. */
  public static SignUpContract.View proxyProvidesSignUpView(ViewModule instance) {
    // Returns the module's value directly, null included, unlike get.
    return instance.providesSignUpView();
  }
}
