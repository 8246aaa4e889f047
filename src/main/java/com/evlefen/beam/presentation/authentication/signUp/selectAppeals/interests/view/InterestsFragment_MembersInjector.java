/*
 * Injects the presenter field of InterestsFragment from a Provider of
 * SelectInterestsContract.Presenter. injectMembers rejects a null fragment with a
 * NullPointerException, then assigns presenterProvider.get(). The static injectPresenter makes the
 * same assignment for a given provider, without the null check.
 */
package com.evlefen.beam.presentation.authentication.signUp.selectAppeals.interests.view;

import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.interests.SelectInterestsContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InterestsFragment_MembersInjector implements MembersInjector<InterestsFragment> {
  private final Provider<SelectInterestsContract.Presenter> presenterProvider;

  public InterestsFragment_MembersInjector(
      Provider<SelectInterestsContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<InterestsFragment> create(
      Provider<SelectInterestsContract.Presenter> presenterProvider) {
    return new InterestsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(InterestsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again, so whether fragments share a presenter depends on
    // the provider.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      InterestsFragment instance, Provider<SelectInterestsContract.Presenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
