/*
 * Dagger Factory for BeamStreamContract.Presenter. get() obtains a BeamStreamPresenter from
 * presenterProvider and passes it through PresentationModule.providesBeamStreamPresenter, which
 * decides the object returned. The factory caches nothing: every get() calls both the provider and
 * the module.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.beam.stream.BeamStreamContract;
import com.evlefen.beam.presentation.beam.stream.presenter.BeamStreamPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentationModule_ProvidesBeamStreamPresenterFactory implements Factory<BeamStreamContract.Presenter> {
  private final PresentationModule module;

  private final Provider<BeamStreamPresenter> presenterProvider;

  public PresentationModule_ProvidesBeamStreamPresenterFactory(
      PresentationModule module, Provider<BeamStreamPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  /**
   * If the module method returns null, checkNotNull throws a NullPointerException with the message
   * below.
   */
  @Override
  public BeamStreamContract.Presenter get() {
    return Preconditions.checkNotNull(
        module.providesBeamStreamPresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BeamStreamContract.Presenter> create(
      PresentationModule module, Provider<BeamStreamPresenter> presenterProvider) {
    return new PresentationModule_ProvidesBeamStreamPresenterFactory(module, presenterProvider);
  }

  /** Proxies {@link PresentationModule#providesBeamStreamPresenter(BeamStreamPresenter)}. */
  public static BeamStreamContract.Presenter proxyProvidesBeamStreamPresenter(
      PresentationModule instance, BeamStreamPresenter presenter) {
    // This direct call to the module has no null check, unlike get().
    return instance.providesBeamStreamPresenter(presenter);
  }
}
