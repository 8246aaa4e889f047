/*
 * Produces MainContract.Presenter values by pulling a MainPresenter from its Provider and routing
 * it through PresentationModule.providesMainPresenter. Both collaborators are fixed at
 * construction and no result is stored, so repeated get() calls repeat the provider lookup and the
 * module call.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.main.MainContract;
import com.evlefen.beam.presentation.main.presenter.MainPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentationModule_ProvidesMainPresenterFactory implements Factory<MainContract.Presenter> {
  private final PresentationModule module;

  private final Provider<MainPresenter> presenterProvider;

  public PresentationModule_ProvidesMainPresenterFactory(
      PresentationModule module, Provider<MainPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Provider first, then the module method, then a non-null check that throws NullPointerException
   * with the message below.
   */
  @Override
  public MainContract.Presenter get() {
    return Preconditions.checkNotNull(
        module.providesMainPresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as calling the constructor, and neither argument is validated.
   */
  public static Factory<MainContract.Presenter> create(
      PresentationModule module, Provider<MainPresenter> presenterProvider) {
    return new PresentationModule_ProvidesMainPresenterFactory(module, presenterProvider);
  }

  /** Proxies {@link PresentationModule#providesMainPresenter(MainPresenter)}. */
  public static MainContract.Presenter proxyProvidesMainPresenter(
      PresentationModule instance, MainPresenter presenter) {
    // Passes the given presenter straight to the module, with no null check on the result.
    return instance.providesMainPresenter(presenter);
  }
}
