/*
 * Adapts PresentationModule.providesAllBeamersPresenter into a Dagger Factory. Each get() asks the
 * stored provider for an AllBeamersPresenter and hands it to the module. It returns the result as
 * AllBeamersContract.Presenter once that result is known to be non-null.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.allBeamers.AllBeamersContract;
import com.evlefen.beam.presentation.allBeamers.presenter.AllBeamersPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentationModule_ProvidesAllBeamersPresenterFactory implements Factory<AllBeamersContract.Presenter> {
  /**
   * The same module instance serves every get() call.
   */
  private final PresentationModule module;

  private final Provider<AllBeamersPresenter> presenterProvider;

  public PresentationModule_ProvidesAllBeamersPresenterFactory(
      PresentationModule module, Provider<AllBeamersPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public AllBeamersContract.Presenter get() {
    return Preconditions.checkNotNull(
        module.providesAllBeamersPresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * A static entry that only wraps the constructor and takes the module and provider in the same
   * order.
   */
  public static Factory<AllBeamersContract.Presenter> create(
      PresentationModule module, Provider<AllBeamersPresenter> presenterProvider) {
    return new PresentationModule_ProvidesAllBeamersPresenterFactory(module, presenterProvider);
  }

  /** Proxies {@link PresentationModule#providesAllBeamersPresenter(AllBeamersPresenter)}. */
  public static AllBeamersContract.Presenter proxyProvidesAllBeamersPresenter(
      PresentationModule instance, AllBeamersPresenter presenter) {
    // Passes the given presenter straight to the module and skips the null check in get().
    return instance.providesAllBeamersPresenter(presenter);
  }
}
