/*
 * Dagger Factory for HashContract.Presenter. get() obtains a HashPresenter from presenterProvider,
 * passes it to PresentationModule.providesHashPresenter and returns the result. The factory itself
 * caches nothing, so each get() calls the provider and the module again.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.beamDetails.hash.HashContract;
import com.evlefen.beam.presentation.beamDetails.hash.presenter.HashPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentationModule_ProvidesHashPresenterFactory implements Factory<HashContract.Presenter> {
  private final PresentationModule module;

  private final Provider<HashPresenter> presenterProvider;

  public PresentationModule_ProvidesHashPresenterFactory(
      PresentationModule module, Provider<HashPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  /**
   * If the module returns null, checkNotNull throws a NullPointerException with the message below
   * instead of returning null.
   */
  @Override
  public HashContract.Presenter get() {
    return Preconditions.checkNotNull(
        module.providesHashPresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HashContract.Presenter> create(
      PresentationModule module, Provider<HashPresenter> presenterProvider) {
    return new PresentationModule_ProvidesHashPresenterFactory(module, presenterProvider);
  }

  /** Proxies {@link PresentationModule#providesHashPresenter(HashPresenter)}. */
  public static HashContract.Presenter proxyProvidesHashPresenter(
      PresentationModule instance, HashPresenter presenter) {
    // The proxy returns the module's result without checking it for null.
    return instance.providesHashPresenter(presenter);
  }
}
