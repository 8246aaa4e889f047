/*
 * Dagger factory for BeamStreamPresenter that holds one provider per constructor argument and
 * resolves all three on each get, so every call returns a new presenter wired to whatever the
 * providers return at that moment. The static create method wraps the providers.
 * newBeamStreamPresenter builds a presenter directly from ready instances, which lets this class
 * reach the package-private constructor.
 */
package com.evlefen.beam.presentation.beam.stream.presenter;

import com.evlefen.beam.presentation.beam.stream.BeamStreamContract;
import com.evlefen.beam.presentation.beam.stream.data.UpdateStreamRepository;
import com.evlefen.beam.presentation.profile.data.GetFollowingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BeamStreamPresenter_Factory implements Factory<BeamStreamPresenter> {
  private final Provider<BeamStreamContract.View> viewProvider;

  private final Provider<GetFollowingRepository> getFollowingRepositoryProvider;

  private final Provider<UpdateStreamRepository> updateStreamRepositoryProvider;

  public BeamStreamPresenter_Factory(
      Provider<BeamStreamContract.View> viewProvider,
      Provider<GetFollowingRepository> getFollowingRepositoryProvider,
      Provider<UpdateStreamRepository> updateStreamRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.getFollowingRepositoryProvider = getFollowingRepositoryProvider;
    this.updateStreamRepositoryProvider = updateStreamRepositoryProvider;
  }

  @Override
  public BeamStreamPresenter get() {
    // Providers are read in constructor order: view, following repository, then update repository.
    return new BeamStreamPresenter(
        viewProvider.get(), getFollowingRepositoryProvider.get(), updateStreamRepositoryProvider.get());
  }

  public static Factory<BeamStreamPresenter> create(
      Provider<BeamStreamContract.View> viewProvider,
      Provider<GetFollowingRepository> getFollowingRepositoryProvider,
      Provider<UpdateStreamRepository> updateStreamRepositoryProvider) {
    return new BeamStreamPresenter_Factory(
        viewProvider, getFollowingRepositoryProvider, updateStreamRepositoryProvider);
  }

  /**
   * Skips the providers entirely; the caller supplies all three dependencies.
   */
  public static BeamStreamPresenter newBeamStreamPresenter(
      BeamStreamContract.View view,
      GetFollowingRepository getFollowingRepository,
      UpdateStreamRepository updateStreamRepository) {
    return new BeamStreamPresenter(view, getFollowingRepository, updateStreamRepository);
  }
}
