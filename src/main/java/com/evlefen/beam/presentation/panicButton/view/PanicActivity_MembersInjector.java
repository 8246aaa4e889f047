/*
 * Injects the presenter field of PanicActivity: it holds a presenter Provider and, for each
 * instance it injects, assigns a value from presenterProvider.get() straight to the
 * package-visible field.
 */
package com.evlefen.beam.presentation.panicButton.view;

import com.evlefen.beam.presentation.panicButton.PanicButtonContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PanicActivity_MembersInjector
    implements MembersInjector<PanicActivity> {
  private final Provider<PanicButtonContract.Presenter> presenterProvider;

  public PanicActivity_MembersInjector(
      Provider<PanicButtonContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PanicActivity> create(
      Provider<PanicButtonContract.Presenter> presenterProvider) {
    return new PanicActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PanicActivity instance) {
    // A null instance is rejected up front with an explicit message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static form that takes the provider per call and does no null check on the instance.
   */
  public static void injectPresenter(
      PanicActivity instance, Provider<PanicButtonContract.Presenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
