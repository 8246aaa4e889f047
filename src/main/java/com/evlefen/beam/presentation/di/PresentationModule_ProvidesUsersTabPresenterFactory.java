/*
 * Produces UsersTabContract.Presenter by getting a UsersTabPresenter from its Provider and passing
 * it to PresentationModule.providesUsersTabPresenter. The factory keeps no built presenter between
 * calls, so every get() repeats both steps, and any instance sharing comes from how the provider
 * is scoped.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.search.view.usersTab.UsersTabContract;
import com.evlefen.beam.presentation.search.view.usersTab.presenter.UsersTabPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentationModule_ProvidesUsersTabPresenterFactory implements Factory<UsersTabContract.Presenter> {
  private final PresentationModule module;

  /**
   * Asked on each get(), ahead of the module method, which takes its result.
   */
  private final Provider<UsersTabPresenter> presenterProvider;

  public PresentationModule_ProvidesUsersTabPresenterFactory(
      PresentationModule module, Provider<UsersTabPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  /**
   * A null return from the module method leads to a NullPointerException with the message below
   * instead of a null presenter.
   */
  @Override
  public UsersTabContract.Presenter get() {
    return Preconditions.checkNotNull(
        module.providesUsersTabPresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Wraps the constructor without validating the module or provider.
   */
  public static Factory<UsersTabContract.Presenter> create(
      PresentationModule module, Provider<UsersTabPresenter> presenterProvider) {
    return new PresentationModule_ProvidesUsersTabPresenterFactory(module, presenterProvider);
  }

  /** Proxies {@link PresentationModule#providesUsersTabPresenter(UsersTabPresenter)}. */
  public static UsersTabContract.Presenter proxyProvidesUsersTabPresenter(
      PresentationModule instance, UsersTabPresenter presenter) {
    // Unlike get(), this uses a caller-supplied presenter and no null check.
    return instance.providesUsersTabPresenter(presenter);
  }
}
