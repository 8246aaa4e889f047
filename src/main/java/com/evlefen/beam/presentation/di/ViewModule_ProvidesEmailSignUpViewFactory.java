/*
 * Adapts ViewModule.providesEmailSignUpView into a Dagger Factory so a component can request an
 * EmailSignUpContract.View. The module passed to the constructor or to create is its only state.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.authentication.signUp.emailSignUp.EmailSignUpContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class ViewModule_ProvidesEmailSignUpViewFactory implements Factory<EmailSignUpContract.View> {
  private final ViewModule module;

  public ViewModule_ProvidesEmailSignUpViewFactory(ViewModule module) {
    this.module = module;
  }

  @Override
  public EmailSignUpContract.View get() {
    // Every get delegates to the module again. A null from it stops injection with a
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.providesEmailSignUpView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EmailSignUpContract.View> create(ViewModule module) {
    return new ViewModule_ProvidesEmailSignUpViewFactory(module);
  }

  /** Proxies {@link ViewModule#providesEmailSignUpView()}. */
  public static EmailSignUpContract.View proxyProvidesEmailSignUpView(ViewModule instance) {
    // Skips the null check that get performs.
    return instance.providesEmailSignUpView();
  }
}
