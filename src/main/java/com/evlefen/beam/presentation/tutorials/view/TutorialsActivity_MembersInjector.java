/*
 * Sets a TutorialsActivity's presenter field from a provider, asking the provider again on each
 * injection.
 */
package com.evlefen.beam.presentation.tutorials.view;

import com.evlefen.beam.presentation.tutorials.TutorialsContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TutorialsActivity_MembersInjector implements MembersInjector<TutorialsActivity> {
  private final Provider<TutorialsContract.Presenter> presenterProvider;

  public TutorialsActivity_MembersInjector(
      Provider<TutorialsContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TutorialsActivity> create(
      Provider<TutorialsContract.Presenter> presenterProvider) {
    return new TutorialsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TutorialsActivity instance) {
    if (instance == null) {
      // A null activity is rejected with a descriptive message before the provider is touched.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(TutorialsActivity instance,
      Provider<TutorialsContract.Presenter> presenterProvider) {
    // Static route that writes the field from the provider without the null check that
    // injectMembers performs.
    instance.presenter = presenterProvider.get();
  }
}
