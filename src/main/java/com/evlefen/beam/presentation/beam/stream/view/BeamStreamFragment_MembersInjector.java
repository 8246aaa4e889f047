/*
 * Dagger members injector that fills BeamStreamFragment.presenter from a presenter provider,
 * either through an injector instance or through the static injectPresenter helper.
 */
package com.evlefen.beam.presentation.beam.stream.view;

import com.evlefen.beam.presentation.beam.stream.BeamStreamContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BeamStreamFragment_MembersInjector
    implements MembersInjector<BeamStreamFragment> {
  private final Provider<BeamStreamContract.Presenter> presenterProvider;

  public BeamStreamFragment_MembersInjector(
      Provider<BeamStreamContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BeamStreamFragment> create(
      Provider<BeamStreamContract.Presenter> presenterProvider) {
    return new BeamStreamFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BeamStreamFragment instance) {
    // A null fragment fails at once with a clear message instead of a bare null dereference.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      BeamStreamFragment instance, Provider<BeamStreamContract.Presenter> presenterProvider) {
    // Unlike injectMembers, this static path does not null-check the instance.
    instance.presenter = presenterProvider.get();
  }
}
