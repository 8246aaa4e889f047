/*
 * Binds OtherUserProfileContract.Presenter by taking an OtherProfilePresenter from
 * presenterProvider and running it through PresentationModule.providesOtherProfile. The module and
 * provider are set once in the constructor, and no presenter is cached, so each get() reruns both
 * the lookup and the module method.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.other.user.profile.OtherUserProfileContract;
import com.evlefen.beam.presentation.other.user.profile.presenter.OtherProfilePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentationModule_ProvidesOtherProfileFactory implements Factory<OtherUserProfileContract.Presenter> {
  private final PresentationModule module;

  private final Provider<OtherProfilePresenter> presenterProvider;

  public PresentationModule_ProvidesOtherProfileFactory(
      PresentationModule module, Provider<OtherProfilePresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Order matters only in that the provider's result is the module method's argument, and a null
   * return throws NullPointerException with the message below.
   */
  @Override
  public OtherUserProfileContract.Presenter get() {
    return Preconditions.checkNotNull(
        module.providesOtherProfile(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Wraps the constructor without validating either argument.
   */
  public static Factory<OtherUserProfileContract.Presenter> create(
      PresentationModule module, Provider<OtherProfilePresenter> presenterProvider) {
    return new PresentationModule_ProvidesOtherProfileFactory(module, presenterProvider);
  }

  /** Proxies {@link PresentationModule#providesOtherProfile(OtherProfilePresenter)}. */
  public static OtherUserProfileContract.Presenter proxyProvidesOtherProfile(
      PresentationModule instance, OtherProfilePresenter presenter) {
    // Neither the Provider nor the non-null check from get() is used here.
    return instance.providesOtherProfile(presenter);
  }
}
