/*
 * Turns ViewModule.providesOtherProfileFragment into a Dagger Factory of
 * OtherUserProfileContract.View. The get method, create and the static proxy all end in that one
 * module method.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.other.user.profile.OtherUserProfileContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class ViewModule_ProvidesOtherProfileFragmentFactory implements Factory<OtherUserProfileContract.View> {
  // Set once in the constructor and used by every get.
  private final ViewModule module;

  public ViewModule_ProvidesOtherProfileFragmentFactory(ViewModule module) {
    this.module = module;
  }

  @Override
  public OtherUserProfileContract.View get() {
    // The module is consulted on each call, and a null result fails fast with NullPointerException
    // and this message.
    return Preconditions.checkNotNull(
        module.providesOtherProfileFragment(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OtherUserProfileContract.View> create(ViewModule module) {
    return new ViewModule_ProvidesOtherProfileFragmentFactory(module);
  }

  /** Proxies {@link ViewModule#providesOtherProfileFragment()}. */
  public static OtherUserProfileContract.View proxyProvidesOtherProfileFragment(ViewModule instance) {
    return instance.providesOtherProfileFragment();
  }
}
