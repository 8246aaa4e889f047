/*
 * Gives an ImageActivity its presenter by asking the held Provider for one at injection time,
 * either through an injector instance or through the static injectPresenter.
 */
package com.evlefen.beam.presentation.image;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImageActivity_MembersInjector implements MembersInjector<ImageActivity> {
  private final Provider<ImageContract.Presenter> presenterProvider;

  public ImageActivity_MembersInjector(Provider<ImageContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ImageActivity> create(
      Provider<ImageContract.Presenter> presenterProvider) {
    return new ImageActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ImageActivity instance) {
    // Fails at once with a clear message instead of a bare dereference error.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A new get on every call, so the Provider alone decides whether activities share a presenter.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      ImageActivity instance, Provider<ImageContract.Presenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
