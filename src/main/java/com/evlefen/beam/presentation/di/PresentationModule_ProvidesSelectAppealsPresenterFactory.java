/*
 * Produces SelectAppealsContract.Presenter by taking a SelectAppealsPresenter from
 * presenterProvider and passing it to PresentationModule.providesSelectAppealsPresenter. The
 * module and the provider are fixed in the constructor and no presenter is kept, so each get()
 * performs both calls again, and any reuse of a single instance comes from the provider's scoping.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.SelectAppealsContract;
import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.presenter.SelectAppealsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentationModule_ProvidesSelectAppealsPresenterFactory implements Factory<SelectAppealsContract.Presenter> {
  private final PresentationModule module;

  /**
   * Consulted on every get(), ahead of the module method, which takes its result as the argument.
   */
  private final Provider<SelectAppealsPresenter> presenterProvider;

  public PresentationModule_ProvidesSelectAppealsPresenterFactory(
      PresentationModule module, Provider<SelectAppealsPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Returns the module method's result after a non-null check, and a null becomes a
   * NullPointerException with the message below.
   */
  @Override
  public SelectAppealsContract.Presenter get() {
    return Preconditions.checkNotNull(
        module.providesSelectAppealsPresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Delegates to the constructor, with no null checks on the module or provider.
   */
  public static Factory<SelectAppealsContract.Presenter> create(
      PresentationModule module, Provider<SelectAppealsPresenter> presenterProvider) {
    return new PresentationModule_ProvidesSelectAppealsPresenterFactory(module, presenterProvider);
  }

  /** Proxies {@link PresentationModule#providesSelectAppealsPresenter(SelectAppealsPresenter)}. */
  public static SelectAppealsContract.Presenter proxyProvidesSelectAppealsPresenter(
      PresentationModule instance, SelectAppealsPresenter presenter) {
    // Skips the Provider and the null check applied in get().
    return instance.providesSelectAppealsPresenter(presenter);
  }
}
