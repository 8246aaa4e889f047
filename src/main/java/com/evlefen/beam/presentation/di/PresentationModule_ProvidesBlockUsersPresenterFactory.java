/*
 * Dagger Factory for BlockUsersContract.Presenter. get() takes a BlockUsersPresenter from
 * presenterProvider and returns what PresentationModule.providesBlockUsersPresenter makes of it.
 * The factory holds no instance itself, so each get() calls the provider and then the module.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.block.users.BlockUsersContract;
import com.evlefen.beam.presentation.block.users.presenter.BlockUsersPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentationModule_ProvidesBlockUsersPresenterFactory implements Factory<BlockUsersContract.Presenter> {
  private final PresentationModule module;

  private final Provider<BlockUsersPresenter> presenterProvider;

  public PresentationModule_ProvidesBlockUsersPresenterFactory(
      PresentationModule module, Provider<BlockUsersPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Preconditions.checkNotNull turns a null from the module into a NullPointerException with the
   * message below.
   */
  @Override
  public BlockUsersContract.Presenter get() {
    return Preconditions.checkNotNull(
        module.providesBlockUsersPresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BlockUsersContract.Presenter> create(
      PresentationModule module, Provider<BlockUsersPresenter> presenterProvider) {
    return new PresentationModule_ProvidesBlockUsersPresenterFactory(module, presenterProvider);
  }

  /** Proxies {@link PresentationModule#providesBlockUsersPresenter(BlockUsersPresenter)}. */
  public static BlockUsersContract.Presenter proxyProvidesBlockUsersPresenter(
      PresentationModule instance, BlockUsersPresenter presenter) {
    // The proxy calls the module directly and does not check the result for null.
    return instance.providesBlockUsersPresenter(presenter);
  }
}
