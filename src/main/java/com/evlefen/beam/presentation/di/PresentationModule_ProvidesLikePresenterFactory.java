/*
 * Turns an AllLikesPresenter into the AllLikesContract.Presenter binding by calling
 * PresentationModule.providesLikePresenter with whatever presenterProvider returns. The factory
 * stores just the module and the provider and caches nothing, so every get() performs both steps
 * afresh.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.allLikes.AllLikesContract;
import com.evlefen.beam.presentation.allLikes.presenter.AllLikesPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentationModule_ProvidesLikePresenterFactory implements Factory<AllLikesContract.Presenter> {
  private final PresentationModule module;

  /**
   * Read on each get(), before the module method runs, since its result is that method's argument.
   */
  private final Provider<AllLikesPresenter> presenterProvider;

  public PresentationModule_ProvidesLikePresenterFactory(
      PresentationModule module, Provider<AllLikesPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Throws NullPointerException with the message below if providesLikePresenter returns null.
   */
  @Override
  public AllLikesContract.Presenter get() {
    return Preconditions.checkNotNull(
        module.providesLikePresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AllLikesContract.Presenter> create(
      PresentationModule module, Provider<AllLikesPresenter> presenterProvider) {
    return new PresentationModule_ProvidesLikePresenterFactory(module, presenterProvider);
  }

  /** Proxies {@link PresentationModule#providesLikePresenter(AllLikesPresenter)}. */
  public static AllLikesContract.Presenter proxyProvidesLikePresenter(
      PresentationModule instance, AllLikesPresenter presenter) {
    // Calls the module directly, bypassing the provider lookup and the null check done in get().
    return instance.providesLikePresenter(presenter);
  }
}
