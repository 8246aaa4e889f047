/*
 * Builds HashPresenter instances for dependency injection. get() takes a fresh value from each of
 * the two providers, the view first and then the repository, and passes them to the presenter's
 * package-private constructor, so each call yields a new presenter. The static create builds the
 * factory from the providers, and newHashPresenter builds a presenter directly from values the
 * caller already holds.
 */
package com.evlefen.beam.presentation.beamDetails.hash.presenter;

import com.evlefen.beam.presentation.beamDetails.data.GetBeamFromHashRepository;
import com.evlefen.beam.presentation.beamDetails.hash.HashContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HashPresenter_Factory implements Factory<HashPresenter> {
  private final Provider<HashContract.View> viewProvider;

  private final Provider<GetBeamFromHashRepository> getBeamFromHashRepositoryProvider;

  public HashPresenter_Factory(
      Provider<HashContract.View> viewProvider,
      Provider<GetBeamFromHashRepository> getBeamFromHashRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.getBeamFromHashRepositoryProvider = getBeamFromHashRepositoryProvider;
  }

  @Override
  public HashPresenter get() {
    return new HashPresenter(
        viewProvider.get(), getBeamFromHashRepositoryProvider.get());
  }

  public static Factory<HashPresenter> create(
      Provider<HashContract.View> viewProvider,
      Provider<GetBeamFromHashRepository> getBeamFromHashRepositoryProvider) {
    return new HashPresenter_Factory(viewProvider, getBeamFromHashRepositoryProvider);
  }

  /** Proxies {@link HashPresenter#HashPresenter(HashContract.View, GetBeamFromHashRepository)}. */
  public static HashPresenter newHashPresenter(
      HashContract.View view, GetBeamFromHashRepository getBeamFromHashRepository) {
    return new HashPresenter(view, getBeamFromHashRepository);
  }
}
