/*
 * Fills MainActivity's two @Inject fields from held providers. injectMembers throws a
 * NullPointerException for a null activity, then assigns mAuthRepository and then presenter,
 * calling each provider once. The static inject methods each set one field from a given provider,
 * without the null check. create() wraps the two providers in a new injector.
 */
package com.evlefen.beam.presentation.main.view;

import com.evlefen.beam.presentation.authentication.data.source.AuthRepository;
import com.evlefen.beam.presentation.main.MainContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<AuthRepository> mAuthRepositoryProvider;

  private final Provider<MainContract.Presenter> presenterProvider;

  public MainActivity_MembersInjector(
      Provider<AuthRepository> mAuthRepositoryProvider,
      Provider<MainContract.Presenter> presenterProvider) {
    this.mAuthRepositoryProvider = mAuthRepositoryProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<AuthRepository> mAuthRepositoryProvider,
      Provider<MainContract.Presenter> presenterProvider) {
    return new MainActivity_MembersInjector(mAuthRepositoryProvider, presenterProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Direct assignment works because the fields have package access and this class is in the same
    // package.
    instance.mAuthRepository = mAuthRepositoryProvider.get();
    instance.presenter = presenterProvider.get();
  }

  public static void injectMAuthRepository(
      MainActivity instance, Provider<AuthRepository> mAuthRepositoryProvider) {
    instance.mAuthRepository = mAuthRepositoryProvider.get();
  }

  public static void injectPresenter(
      MainActivity instance, Provider<MainContract.Presenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
