/*
 * Assigns SlideShowView's presenter from a Dagger Provider, either through an instance made by
 * create and its injectMembers, or through the static injectPresenter.
 */
package com.evlefen.beam.presentation.slideShow.view;

import com.evlefen.beam.presentation.slideShow.SlideShowContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SlideShowView_MembersInjector implements MembersInjector<SlideShowView> {
  private final Provider<SlideShowContract.Presenter> presenterProvider;

  public SlideShowView_MembersInjector(Provider<SlideShowContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SlideShowView> create(
      Provider<SlideShowContract.Presenter> presenterProvider) {
    return new SlideShowView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SlideShowView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A value is fetched from the provider on each call, not once at construction.
    instance.presenter = presenterProvider.get();
  }

  /**
   * Unlike injectMembers, this has no null check, so a null instance fails on the field assignment
   * with a plain NullPointerException.
   */
  public static void injectPresenter(
      SlideShowView instance, Provider<SlideShowContract.Presenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
