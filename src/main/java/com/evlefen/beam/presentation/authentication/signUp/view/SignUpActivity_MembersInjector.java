/*
 * Dagger members injector that sets SignUpActivity's presenter field from a Provider.
 * injectMembers rejects a null instance with a NullPointerException, while the static
 * injectPresenter makes the same assignment without that check. Each call asks the provider again,
 * so whether instances are shared depends on how the binding is scoped.
 */
package com.evlefen.beam.presentation.authentication.signUp.view;

import com.evlefen.beam.presentation.authentication.signUp.SignUpContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignUpActivity_MembersInjector implements MembersInjector<SignUpActivity> {
  private final Provider<SignUpContract.Presenter> presenterProvider;

  public SignUpActivity_MembersInjector(Provider<SignUpContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SignUpActivity> create(
      Provider<SignUpContract.Presenter> presenterProvider) {
    return new SignUpActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SignUpActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      SignUpActivity instance, Provider<SignUpContract.Presenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
