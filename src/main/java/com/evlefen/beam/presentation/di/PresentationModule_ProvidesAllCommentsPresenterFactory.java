/*
 * A Dagger factory that turns an AllCommentsPresenter into AllCommentsContract.Presenter through
 * PresentationModule.providesAllCommentsPresenter. Construction, directly or through create(),
 * fixes the module and the presenter provider. get() then reads the provider, calls the module
 * method and enforces a non-null result.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.allComments.AllCommentsContract;
import com.evlefen.beam.presentation.allComments.presenter.AllCommentsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentationModule_ProvidesAllCommentsPresenterFactory implements Factory<AllCommentsContract.Presenter> {
  private final PresentationModule module;

  /**
   * Queried anew on every get() and never at construction, so building the factory creates no
   * presenter.
   */
  private final Provider<AllCommentsPresenter> presenterProvider;

  public PresentationModule_ProvidesAllCommentsPresenterFactory(
      PresentationModule module, Provider<AllCommentsPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public AllCommentsContract.Presenter get() {
    // A null from the module method makes Dagger's checkNotNull throw a NullPointerException with
    // the message below.
    return Preconditions.checkNotNull(
        module.providesAllCommentsPresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AllCommentsContract.Presenter> create(
      PresentationModule module, Provider<AllCommentsPresenter> presenterProvider) {
    return new PresentationModule_ProvidesAllCommentsPresenterFactory(module, presenterProvider);
  }

  /** Proxies {@link PresentationModule#providesAllCommentsPresenter(AllCommentsPresenter)}. */
  public static AllCommentsContract.Presenter proxyProvidesAllCommentsPresenter(
      PresentationModule instance, AllCommentsPresenter presenter) {
    return instance.providesAllCommentsPresenter(presenter);
  }
}
