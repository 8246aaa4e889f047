/*
 * Sets a GifCropActivity's presenter field from a Provider. create wraps the provider,
 * injectMembers throws NullPointerException for a null activity before assigning, and the static
 * injectPresenter assigns without that check. Each call asks the provider again, so whether
 * presenters are shared depends on the provider.
 */
package com.evlefen.beam.presentation.gif;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GifCropActivity_MembersInjector implements MembersInjector<GifCropActivity> {
  private final Provider<GifContract.Presenter> presenterProvider;

  public GifCropActivity_MembersInjector(Provider<GifContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GifCropActivity> create(
      Provider<GifContract.Presenter> presenterProvider) {
    return new GifCropActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(GifCropActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      GifCropActivity instance, Provider<GifContract.Presenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
