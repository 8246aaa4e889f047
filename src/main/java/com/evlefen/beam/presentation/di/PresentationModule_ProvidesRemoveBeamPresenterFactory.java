/*
 * Supplies RemoveBeamContract.Presenter by obtaining a RemoveBeamPresenter from presenterProvider
 * and passing it to PresentationModule.providesRemoveBeamPresenter. The factory holds just those
 * two references, set once, and keeps no built presenter, so every get() calls the provider and
 * then the module method again.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.beamDetails.removeContent.RemoveBeamContract;
import com.evlefen.beam.presentation.beamDetails.removeContent.presenter.RemoveBeamPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentationModule_ProvidesRemoveBeamPresenterFactory implements Factory<RemoveBeamContract.Presenter> {
  private final PresentationModule module;

  /**
   * Its get() runs first inside this factory's get(), because its value is the module method's
   * only argument.
   */
  private final Provider<RemoveBeamPresenter> presenterProvider;

  public PresentationModule_ProvidesRemoveBeamPresenterFactory(
      PresentationModule module, Provider<RemoveBeamPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  /**
   * A null result from the module method causes a NullPointerException with the message below
   * rather than a null binding.
   */
  @Override
  public RemoveBeamContract.Presenter get() {
    return Preconditions.checkNotNull(
        module.providesRemoveBeamPresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Constructs the factory without validating its arguments, so nulls show up only at get().
   */
  public static Factory<RemoveBeamContract.Presenter> create(
      PresentationModule module, Provider<RemoveBeamPresenter> presenterProvider) {
    return new PresentationModule_ProvidesRemoveBeamPresenterFactory(module, presenterProvider);
  }

  /** Proxies {@link PresentationModule#providesRemoveBeamPresenter(RemoveBeamPresenter)}. */
  public static RemoveBeamContract.Presenter proxyProvidesRemoveBeamPresenter(
      PresentationModule instance, RemoveBeamPresenter presenter) {
    // No provider and no null check, unlike get().
    return instance.providesRemoveBeamPresenter(presenter);
  }
}
