/*
 * Fills LogInActivity's presenter field for dependency injection. injectMembers rejects a null
 * activity and then assigns a value from the presenter provider. injectPresenter makes the same
 * assignment with a caller-supplied provider and no null check.
 */
package com.evlefen.beam.presentation.authentication.signIn.view;

import com.evlefen.beam.presentation.authentication.signIn.SignInContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LogInActivity_MembersInjector implements MembersInjector<LogInActivity> {
  private final Provider<SignInContract.Presenter> presenterProvider;

  public LogInActivity_MembersInjector(Provider<SignInContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LogInActivity> create(
      Provider<SignInContract.Presenter> presenterProvider) {
    return new LogInActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LogInActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A direct field write. It works because presenter is package-private and this class is in the
    // same package.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      LogInActivity instance, Provider<SignInContract.Presenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
