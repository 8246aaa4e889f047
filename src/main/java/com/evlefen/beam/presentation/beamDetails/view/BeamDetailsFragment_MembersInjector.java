/*
 * Dagger members injector that fills BeamDetailsFragment's presenter field. Each injectMembers
 * call asks the provider for a presenter, so whether that presenter is new or shared depends on
 * the provider's binding.
 */
package com.evlefen.beam.presentation.beamDetails.view;

import com.evlefen.beam.presentation.beamDetails.BeamDetailsContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BeamDetailsFragment_MembersInjector implements MembersInjector<BeamDetailsFragment> {
  private final Provider<BeamDetailsContract.Presenter> presenterProvider;

  public BeamDetailsFragment_MembersInjector(Provider<BeamDetailsContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BeamDetailsFragment> create(Provider<BeamDetailsContract.Presenter> presenterProvider) {
    return new BeamDetailsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BeamDetailsFragment instance) {
    // A null target fails fast, before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
