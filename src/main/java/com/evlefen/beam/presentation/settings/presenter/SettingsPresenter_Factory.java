/*
 * Builds a new SettingsPresenter on request from nine stored Providers, one per dependency. The
 * constructor or the static create() stores the providers once. Each get() then pulls a value from
 * every provider in the argument order of the SettingsPresenter constructor and returns a fresh
 * presenter. Nothing is cached here, so two get() calls give two presenters; whether they share
 * dependencies depends on what each provider returns.
 */
package com.evlefen.beam.presentation.settings.presenter;

import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.presentation.authentication.signIn.data.SignInRepository;
import com.evlefen.beam.presentation.profile.data.GetBeamRepository;
import com.evlefen.beam.presentation.profile.data.UpdateProfileRepository;
import com.evlefen.beam.presentation.settings.SettingsContract;
import com.evlefen.beam.presentation.settings.data.GetAccountRepository;
import com.evlefen.beam.presentation.settings.data.GetBlockUsersRepository;
import com.evlefen.beam.presentation.settings.data.RemoveAccountRepository;
import com.evlefen.beam.presentation.settings.pairDevice.data.CreateBeamDeviceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * All nine provider fields are final and set only in the constructor, so one factory always
 * resolves the same set of providers.
 */
public final class SettingsPresenter_Factory implements Factory<SettingsPresenter> {
  /**
   * Supplies the SettingsContract.View, passed as the first presenter argument.
   */
  private final Provider<SettingsContract.View> viewProvider;

  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  private final Provider<RemoveAccountRepository> removeAccountRepositoryProvider;

  private final Provider<UpdateProfileRepository> updateProfileRepositoryProvider;

  private final Provider<GetAccountRepository> getAccoutRepositoryProvider;

  private final Provider<GetBeamRepository> getBeamRepositoryProvider;

  private final Provider<SignInRepository> signInRepositoryProvider;

  private final Provider<GetBlockUsersRepository> getBlockUsersRepositoryProvider;

  private final Provider<CreateBeamDeviceRepository> createBeamDeviceRepositoryProvider;

  /**
   * References are stored without null checks; a null provider only fails with a
   * NullPointerException when get() dereferences it.
   */
  public SettingsPresenter_Factory(
      Provider<SettingsContract.View> viewProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<RemoveAccountRepository> removeAccountRepositoryProvider,
      Provider<UpdateProfileRepository> updateProfileRepositoryProvider,
      Provider<GetAccountRepository> getAccoutRepositoryProvider,
      Provider<GetBeamRepository> getBeamRepositoryProvider,
      Provider<SignInRepository> signInRepositoryProvider,
      Provider<GetBlockUsersRepository> getBlockUsersRepositoryProvider,
      Provider<CreateBeamDeviceRepository> createBeamDeviceRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
    this.removeAccountRepositoryProvider = removeAccountRepositoryProvider;
    this.updateProfileRepositoryProvider = updateProfileRepositoryProvider;
    this.getAccoutRepositoryProvider = getAccoutRepositoryProvider;
    this.getBeamRepositoryProvider = getBeamRepositoryProvider;
    this.signInRepositoryProvider = signInRepositoryProvider;
    this.getBlockUsersRepositoryProvider = getBlockUsersRepositoryProvider;
    this.createBeamDeviceRepositoryProvider = createBeamDeviceRepositoryProvider;
  }

  @Override
  public SettingsPresenter get() {
    // The argument order must match the SettingsPresenter constructor parameters.
    // sharedPrefManagerProvider.get() is called twice, filling the second and third parameters. An
    // unscoped provider may return two distinct instances for these two calls.
    return new SettingsPresenter(
        viewProvider.get(),
        sharedPrefManagerProvider.get(),
        sharedPrefManagerProvider.get(),
        removeAccountRepositoryProvider.get(),
        updateProfileRepositoryProvider.get(),
        getAccoutRepositoryProvider.get(),
        getBeamRepositoryProvider.get(),
        signInRepositoryProvider.get(),
        getBlockUsersRepositoryProvider.get(),
        createBeamDeviceRepositoryProvider.get());
  }

  /**
   * Does the same as the constructor, but the return type is the Factory interface, so callers
   * depend only on get().
   */
  public static Factory<SettingsPresenter> create(
      Provider<SettingsContract.View> viewProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<RemoveAccountRepository> removeAccountRepositoryProvider,
      Provider<UpdateProfileRepository> updateProfileRepositoryProvider,
      Provider<GetAccountRepository> getAccoutRepositoryProvider,
      Provider<GetBeamRepository> getBeamRepositoryProvider,
      Provider<SignInRepository> signInRepositoryProvider,
      Provider<GetBlockUsersRepository> getBlockUsersRepositoryProvider,
      Provider<CreateBeamDeviceRepository> createBeamDeviceRepositoryProvider) {
    return new SettingsPresenter_Factory(
        viewProvider,
        sharedPrefManagerProvider,
        removeAccountRepositoryProvider,
        updateProfileRepositoryProvider,
        getAccoutRepositoryProvider,
        getBeamRepositoryProvider,
        signInRepositoryProvider,
        getBlockUsersRepositoryProvider,
        createBeamDeviceRepositoryProvider);
  }
}
