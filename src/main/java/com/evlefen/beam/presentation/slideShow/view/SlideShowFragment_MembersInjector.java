/*
 * Sets the presenter field of a SlideShowFragment from a Dagger Provider: the constructor or
 * create keeps the provider, and each injectMembers call fetches a value from it and assigns it.
 */
package com.evlefen.beam.presentation.slideShow.view;

import com.evlefen.beam.presentation.slideShow.SlideShowContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SlideShowFragment_MembersInjector implements MembersInjector<SlideShowFragment> {
  private final Provider<SlideShowContract.Presenter> presenterProvider;

  public SlideShowFragment_MembersInjector(Provider<SlideShowContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SlideShowFragment> create(
      Provider<SlideShowContract.Presenter> presenterProvider) {
    return new SlideShowFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SlideShowFragment instance) {
    // A null target is rejected before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
