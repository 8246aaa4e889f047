/*
 * Fills SignUpFragment's presenter field from a Provider. injectMembers throws a
 * NullPointerException for a null fragment and otherwise assigns one presenter from the provider,
 * while the static injectPresenter does the same assignment without the null check. The field is
 * package-visible, which lets this class in the same package write it directly.
 */
package com.evlefen.beam.presentation.authentication.signUp.emailSignUp.view;

import com.evlefen.beam.presentation.authentication.signUp.emailSignUp.EmailSignUpContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignUpFragment_MembersInjector implements MembersInjector<SignUpFragment> {
  private final Provider<EmailSignUpContract.Presenter> presenterProvider;

  public SignUpFragment_MembersInjector(Provider<EmailSignUpContract.Presenter> presenterProvider) {

    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SignUpFragment> create(
      Provider<EmailSignUpContract.Presenter> presenterProvider) {

    return new SignUpFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SignUpFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      SignUpFragment instance, Provider<EmailSignUpContract.Presenter> presenterProvider) {

    instance.presenter = presenterProvider.get();
  }
}
