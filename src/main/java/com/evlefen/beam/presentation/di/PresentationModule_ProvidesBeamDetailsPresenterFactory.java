/*
 * Dagger Factory for BeamDetailsContract.Presenter. Each get() takes a BeamDetailsPresenter from
 * presenterProvider, passes it to PresentationModule.providesBeamDetailsPresenter and returns the
 * result. The factory keeps no instance of its own, so each call goes to the provider and the
 * module again.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.beamDetails.BeamDetailsContract;
import com.evlefen.beam.presentation.beamDetails.presenter.BeamDetailsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentationModule_ProvidesBeamDetailsPresenterFactory implements Factory<BeamDetailsContract.Presenter> {
  private final PresentationModule module;

  private final Provider<BeamDetailsPresenter> presenterProvider;

  public PresentationModule_ProvidesBeamDetailsPresenterFactory(
      PresentationModule module, Provider<BeamDetailsPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  /**
   * A null return from the module fails here with a NullPointerException carrying the message
   * below, not later at the point of use.
   */
  @Override
  public BeamDetailsContract.Presenter get() {
    return Preconditions.checkNotNull(
        module.providesBeamDetailsPresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BeamDetailsContract.Presenter> create(
      PresentationModule module, Provider<BeamDetailsPresenter> presenterProvider) {
    return new PresentationModule_ProvidesBeamDetailsPresenterFactory(module, presenterProvider);
  }

  /** Proxies {@link PresentationModule#providesBeamDetailsPresenter(BeamDetailsPresenter)}. */
  public static BeamDetailsContract.Presenter proxyProvidesBeamDetailsPresenter(
      PresentationModule instance, BeamDetailsPresenter presenter) {
    // The presenter is passed straight to the module, with no null check on the result.
    return instance.providesBeamDetailsPresenter(presenter);
  }
}
