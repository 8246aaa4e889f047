/*
 * Builds SignInPresenter instances for dependency injection. It holds one javax.inject Provider
 * per constructor argument, and each get() pulls a value from every provider and calls the
 * presenter's package-private constructor. Whether dependencies are shared therefore depends on
 * how those providers scope them. create wraps the providers in a new factory, and
 * newSignInPresenter calls the constructor directly with ready-made objects.
 */
package com.evlefen.beam.presentation.authentication.signIn.presenter;

import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.presentation.authentication.data.source.AuthRepository;
import com.evlefen.beam.presentation.authentication.signIn.SignInContract;
import com.evlefen.beam.presentation.authentication.signIn.data.FacebookSignInRepository;
import com.evlefen.beam.presentation.authentication.signIn.data.SignInRepository;
import com.evlefen.beam.presentation.authentication.signIn.data.TwitterSignInRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignInPresenter_Factory implements Factory<SignInPresenter> {
  /**
   * The providers follow the order of the presenter's constructor parameters, and get() passes
   * them in this order.
   */
  private final Provider<SignInContract.View> viewProvider;
  private final Provider<SignInRepository> signInRepositoryProvider;
  private final Provider<AuthRepository> authRepositoryProvider;
  private final Provider<FacebookSignInRepository> facebookSignInRepositoryProvider;
  private final Provider<TwitterSignInRepository> twitterSignInRepositoryProvider;
  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  public SignInPresenter_Factory(Provider<SignInContract.View> viewProvider,
      Provider<SignInRepository> signInRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<FacebookSignInRepository> facebookSignInRepositoryProvider,
      Provider<TwitterSignInRepository> twitterSignInRepositoryProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider) {
    this.viewProvider = viewProvider;
    this.signInRepositoryProvider = signInRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.facebookSignInRepositoryProvider = facebookSignInRepositoryProvider;
    this.twitterSignInRepositoryProvider = twitterSignInRepositoryProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
  }

  @Override
  public SignInPresenter get() {
    // Each call builds a new presenter. No instance is cached here.
    return new SignInPresenter(
        viewProvider.get(),
        signInRepositoryProvider.get(),
        authRepositoryProvider.get(),
        facebookSignInRepositoryProvider.get(),
        twitterSignInRepositoryProvider.get(),
        sharedPrefManagerProvider.get());
  }

  /**
   * Same as the constructor, but returned as the Factory interface.
   */
  public static Factory<SignInPresenter> create(Provider<SignInContract.View> viewProvider,
      Provider<SignInRepository> signInRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<FacebookSignInRepository> facebookSignInRepositoryProvider,
      Provider<TwitterSignInRepository> twitterSignInRepositoryProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider) {
    return new SignInPresenter_Factory(
        viewProvider,
        signInRepositoryProvider,
        authRepositoryProvider,
        facebookSignInRepositoryProvider,
        twitterSignInRepositoryProvider,
        sharedPrefManagerProvider);
  }

  /** Proxies {@link SignInPresenter#SignInPresenter(SignInContract.View, SignInRepository, AuthRepository, FacebookSignInRepository, TwitterSignInRepository, SharedPrefManager)}. */
  public static SignInPresenter newSignInPresenter(
      SignInContract.View view,
      SignInRepository signInRepository,
      AuthRepository authRepository,
      FacebookSignInRepository facebookSignInRepository,
      TwitterSignInRepository twitterSignInRepository,
      SharedPrefManager sharedPrefManager) {
    // No providers are involved here. The given objects go straight into the presenter.
    return new SignInPresenter(
        view,
        signInRepository,
        authRepository,
        facebookSignInRepository,
        twitterSignInRepository,
        sharedPrefManager);
  }
}
