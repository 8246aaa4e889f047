/*
 * Sets the presenter field of a BlockUsersActivity from a provider. injectMembers throws
 * NullPointerException for a null activity before assigning, while the static injectPresenter
 * assigns with no such check; both call the provider's get once per call.
 */
package com.evlefen.beam.presentation.block.users.view;

import com.evlefen.beam.presentation.block.users.BlockUsersContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BlockUsersActivity_MembersInjector implements MembersInjector<BlockUsersActivity> {
  private final Provider<BlockUsersContract.Presenter> presenterProvider;

  public BlockUsersActivity_MembersInjector(Provider<BlockUsersContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BlockUsersActivity> create(Provider<BlockUsersContract.Presenter> presenterProvider) {
    return new BlockUsersActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BlockUsersActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is written directly, which works because presenter is package-private and this
    // class is in the same package.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(BlockUsersActivity instance, Provider<BlockUsersContract.Presenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
