/*
 * Creates BlockUsersPresenter instances. It keeps one provider each for the view, the
 * blocked-users list repository and the unblock repository, and each get call takes a value from
 * all three and passes them to the presenter's package-private constructor. create wraps three
 * providers in a new factory, and newBlockUsersPresenter builds a presenter straight from
 * ready-made arguments without any provider.
 */
package com.evlefen.beam.presentation.block.users.presenter;

import com.evlefen.beam.presentation.block.users.BlockUsersContract;
import com.evlefen.beam.presentation.block.users.data.UnBlockUserRepository;
import com.evlefen.beam.presentation.settings.data.GetBlockUsersRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BlockUsersPresenter_Factory implements Factory<BlockUsersPresenter> {
  private final Provider<BlockUsersContract.View> viewProvider;

  private final Provider<GetBlockUsersRepository> getBlockUsersRepositoryProvider;

  private final Provider<UnBlockUserRepository> unBlockUserRepositoryProvider;

  public BlockUsersPresenter_Factory(
      Provider<BlockUsersContract.View> viewProvider,
      Provider<GetBlockUsersRepository> getBlockUsersRepositoryProvider,
      Provider<UnBlockUserRepository> unBlockUserRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.getBlockUsersRepositoryProvider = getBlockUsersRepositoryProvider;
    this.unBlockUserRepositoryProvider = unBlockUserRepositoryProvider;
  }

  /**
   * The providers are read in constructor-argument order, view first. A new presenter is returned
   * on every call, since nothing here keeps the previous one.
   */
  @Override
  public BlockUsersPresenter get() {
    return new BlockUsersPresenter(
        viewProvider.get(),
        getBlockUsersRepositoryProvider.get(),
        unBlockUserRepositoryProvider.get());
  }

  public static Factory<BlockUsersPresenter> create(
      Provider<BlockUsersContract.View> viewProvider,
      Provider<GetBlockUsersRepository> getBlockUsersRepositoryProvider,
      Provider<UnBlockUserRepository> unBlockUserRepositoryProvider) {
    return new BlockUsersPresenter_Factory(
        viewProvider, getBlockUsersRepositoryProvider, unBlockUserRepositoryProvider);
  }

  public static BlockUsersPresenter newBlockUsersPresenter(
      BlockUsersContract.View view,
      GetBlockUsersRepository getBlockUsersRepository,
      UnBlockUserRepository unBlockUserRepository) {
    return new BlockUsersPresenter(view, getBlockUsersRepository, unBlockUserRepository);
  }
}
