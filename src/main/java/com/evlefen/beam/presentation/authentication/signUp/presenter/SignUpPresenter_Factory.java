/*
 * Builds SignUpPresenter instances for Dagger from one provider per constructor argument. create
 * wraps the five providers in a factory, and each get call pulls a value from every provider and
 * builds a new presenter, so presenters are not shared between calls. newSignUpPresenter builds
 * one from ready values without going through any provider.
 */
package com.evlefen.beam.presentation.authentication.signUp.presenter;

import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.presentation.authentication.data.source.AuthRepository;
import com.evlefen.beam.presentation.authentication.signIn.data.FacebookSignInRepository;
import com.evlefen.beam.presentation.authentication.signIn.data.TwitterSignInRepository;
import com.evlefen.beam.presentation.authentication.signUp.SignUpContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignUpPresenter_Factory implements Factory<SignUpPresenter> {
  /**
   * The providers are held unresolved; nothing is pulled from them until get is called.
   */
  private final Provider<SignUpContract.View> viewProvider;

  private final Provider<TwitterSignInRepository> twitterSignInRepositoryProvider;

  private final Provider<FacebookSignInRepository> facebookSignInRepositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  public SignUpPresenter_Factory(
      Provider<SignUpContract.View> viewProvider,
      Provider<TwitterSignInRepository> twitterSignInRepositoryProvider,
      Provider<FacebookSignInRepository> facebookSignInRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider) {
    this.viewProvider = viewProvider;
    this.twitterSignInRepositoryProvider = twitterSignInRepositoryProvider;
    this.facebookSignInRepositoryProvider = facebookSignInRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
  }

  @Override
  public SignUpPresenter get() {
    return new SignUpPresenter(
        viewProvider.get(),
        twitterSignInRepositoryProvider.get(),
        facebookSignInRepositoryProvider.get(),
        authRepositoryProvider.get(),
        sharedPrefManagerProvider.get());
  }

  /**
   * Only stores the providers; no presenter is built until get is called.
   */
  public static Factory<SignUpPresenter> create(
      Provider<SignUpContract.View> viewProvider,
      Provider<TwitterSignInRepository> twitterSignInRepositoryProvider,
      Provider<FacebookSignInRepository> facebookSignInRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider) {
    return new SignUpPresenter_Factory(
        viewProvider,
        twitterSignInRepositoryProvider,
        facebookSignInRepositoryProvider,
        authRepositoryProvider,
        sharedPrefManagerProvider);
  }

  /**
   * Bypasses the providers entirely, so the caller must pass all five dependencies itself.
   */
  public static SignUpPresenter newSignUpPresenter(
      SignUpContract.View view,
      TwitterSignInRepository twitterSignInRepository,
      FacebookSignInRepository facebookSignInRepository,
      AuthRepository authRepository,
      SharedPrefManager sharedPrefManager) {
    return new SignUpPresenter(
        view,
        twitterSignInRepository,
        facebookSignInRepository,
        authRepository,
        sharedPrefManager);
  }
}
