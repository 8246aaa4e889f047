/*
 * Supplies a SelectInterestsContract.Presenter by taking an InterestsPresenter from its Provider
 * and passing it to PresentationModule.providesInterestsPresenter. No built presenter is kept
 * here, so each get() asks the provider again and reruns the module method, and any instance reuse
 * comes from how that provider is scoped.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.interests.SelectInterestsContract;
import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.interests.presenter.InterestsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentationModule_ProvidesInterestsPresenterFactory implements Factory<SelectInterestsContract.Presenter> {
  private final PresentationModule module;

  private final Provider<InterestsPresenter> presenterProvider;

  public PresentationModule_ProvidesInterestsPresenterFactory(
      PresentationModule module, Provider<InterestsPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  /**
   * A null result from the module method is rejected with a NullPointerException carrying the
   * message below.
   */
  @Override
  public SelectInterestsContract.Presenter get() {
    return Preconditions.checkNotNull(
        module.providesInterestsPresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only wraps the constructor, and a null module or provider is not checked here, so it fails at
   * the first get().
   */
  public static Factory<SelectInterestsContract.Presenter> create(
      PresentationModule module, Provider<InterestsPresenter> presenterProvider) {
    return new PresentationModule_ProvidesInterestsPresenterFactory(module, presenterProvider);
  }

  /** Proxies {@link PresentationModule#providesInterestsPresenter(InterestsPresenter)}. */
  public static SelectInterestsContract.Presenter proxyProvidesInterestsPresenter(
      PresentationModule instance, InterestsPresenter presenter) {
    // Unlike get(), this takes an already built presenter and applies no null check.
    return instance.providesInterestsPresenter(presenter);
  }
}
