/*
 * Resolves ProfileContract.Presenter by getting a ProfilePresenter from its Provider and running
 * it through PresentationModule.providesProfilePresenter. Nothing is cached between calls, so each
 * get() repeats both steps, and instance reuse depends on how the provider is scoped.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.profile.presentation.ProfileContract;
import com.evlefen.beam.presentation.profile.presentation.presenter.ProfilePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentationModule_ProvidesProfilePresenterFactory implements Factory<ProfileContract.Presenter> {
  private final PresentationModule module;

  /**
   * Called on every get(), and its result is what the module method receives.
   */
  private final Provider<ProfilePresenter> presenterProvider;

  public PresentationModule_ProvidesProfilePresenterFactory(
      PresentationModule module, Provider<ProfilePresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Throws NullPointerException with the message below when providesProfilePresenter returns null.
   */
  @Override
  public ProfileContract.Presenter get() {
    return Preconditions.checkNotNull(
        module.providesProfilePresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Delegates to the constructor, and neither argument is checked for null.
   */
  public static Factory<ProfileContract.Presenter> create(
      PresentationModule module, Provider<ProfilePresenter> presenterProvider) {
    return new PresentationModule_ProvidesProfilePresenterFactory(module, presenterProvider);
  }

  /** Proxies {@link PresentationModule#providesProfilePresenter(ProfilePresenter)}. */
  public static ProfileContract.Presenter proxyProvidesProfilePresenter(
      PresentationModule instance, ProfilePresenter presenter) {
    // Bypasses the Provider and the non-null check used by get().
    return instance.providesProfilePresenter(presenter);
  }
}
