/*
 * Fills PairDeviceActivity's presenter field from a Provider, either through an injector made with
 * create or through the static injectPresenter. injectMembers throws NullPointerException for a
 * null activity, while injectPresenter has no such check. Each call asks the provider again, so
 * whether activities share a presenter depends on the provider.
 */
package com.evlefen.beam.presentation.settings.pairDevice.view;

import com.evlefen.beam.presentation.settings.pairDevice.PairDeviceContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PairDeviceActivity_MembersInjector implements MembersInjector<PairDeviceActivity> {
  private final Provider<PairDeviceContract.Presenter> presenterProvider;

  public PairDeviceActivity_MembersInjector(
      Provider<PairDeviceContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PairDeviceActivity> create(
      Provider<PairDeviceContract.Presenter> presenterProvider) {
    return new PairDeviceActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PairDeviceActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(PairDeviceActivity instance,
      Provider<PairDeviceContract.Presenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
