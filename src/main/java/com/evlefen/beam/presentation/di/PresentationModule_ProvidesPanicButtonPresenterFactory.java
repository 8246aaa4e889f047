/*
 * Produces PanicButtonContract.Presenter by pulling a PanicPresenter from presenterProvider and
 * passing it to PresentationModule.providesPanicButtonPresenter. Only the module and provider are
 * stored, so each get() performs a fresh provider call followed by a fresh module call.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.panicButton.PanicButtonContract;
import com.evlefen.beam.presentation.panicButton.presenter.PanicPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentationModule_ProvidesPanicButtonPresenterFactory implements Factory<PanicButtonContract.Presenter> {
  private final PresentationModule module;

  private final Provider<PanicPresenter> presenterProvider;

  public PresentationModule_ProvidesPanicButtonPresenterFactory(
      PresentationModule module, Provider<PanicPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  /**
   * The provider result is the module method's argument, and a null from that method is rejected
   * with NullPointerException and the message below.
   */
  @Override
  public PanicButtonContract.Presenter get() {
    return Preconditions.checkNotNull(
        module.providesPanicButtonPresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor, and no null checks are made on the module or provider.
   */
  public static Factory<PanicButtonContract.Presenter> create(
      PresentationModule module, Provider<PanicPresenter> presenterProvider) {
    return new PresentationModule_ProvidesPanicButtonPresenterFactory(module, presenterProvider);
  }

  /** Proxies {@link PresentationModule#providesPanicButtonPresenter(PanicPresenter)}. */
  public static PanicButtonContract.Presenter proxyProvidesPanicButtonPresenter(
      PresentationModule instance, PanicPresenter presenter) {
    // Takes a presenter the caller supplies and returns the module's result without checking it
    // for null.
    return instance.providesPanicButtonPresenter(presenter);
  }
}
