/*
 * Supplies InterestsPresenter instances to Dagger from two providers, one for the view and one for
 * the interests repository. get() pulls a value from each provider and builds a new presenter on
 * every call. The static create wraps the providers, and newInterestsPresenter builds a presenter
 * directly from arguments that are already resolved, bypassing providers.
 */
package com.evlefen.beam.presentation.authentication.signUp.selectAppeals.interests.presenter;

import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.interests.SelectInterestsContract;
import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.interests.data.GetInterestsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InterestsPresenter_Factory implements Factory<InterestsPresenter> {
  private final Provider<SelectInterestsContract.View> viewProvider;

  private final Provider<GetInterestsRepository> getCategoriesRepositoryProvider;

  public InterestsPresenter_Factory(
      Provider<SelectInterestsContract.View> viewProvider,
      Provider<GetInterestsRepository> getCategoriesRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.getCategoriesRepositoryProvider = getCategoriesRepositoryProvider;
  }

  @Override
  public InterestsPresenter get() {
    // The argument order must match the presenter constructor: the view first, then the
    // repository.
    return new InterestsPresenter(viewProvider.get(), getCategoriesRepositoryProvider.get());
  }

  public static Factory<InterestsPresenter> create(
      Provider<SelectInterestsContract.View> viewProvider,
      Provider<GetInterestsRepository> getCategoriesRepositoryProvider) {
    return new InterestsPresenter_Factory(viewProvider, getCategoriesRepositoryProvider);
  }

  public static InterestsPresenter newInterestsPresenter(
      SelectInterestsContract.View view, GetInterestsRepository getCategoriesRepository) {
    return new InterestsPresenter(view, getCategoriesRepository);
  }
}
