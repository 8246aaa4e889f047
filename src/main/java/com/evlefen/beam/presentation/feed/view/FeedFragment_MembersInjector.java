/*
 * Fills FeedFragment's presenter field from a Provider, either through injectMembers on an
 * instance or through the static injectPresenter. Whether each call gets a new presenter depends
 * on the provider passed in.
 */
package com.evlefen.beam.presentation.feed.view;

import com.evlefen.beam.presentation.feed.NewsFeedContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedFragment_MembersInjector implements MembersInjector<FeedFragment> {
  private final Provider<NewsFeedContract.Presenter> presenterProvider;

  public FeedFragment_MembersInjector(Provider<NewsFeedContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FeedFragment> create(
      Provider<NewsFeedContract.Presenter> presenterProvider) {
    return new FeedFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FeedFragment instance) {
    // injectMembers rejects a null instance with NullPointerException, while injectPresenter makes
    // no such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      FeedFragment instance, Provider<NewsFeedContract.Presenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
