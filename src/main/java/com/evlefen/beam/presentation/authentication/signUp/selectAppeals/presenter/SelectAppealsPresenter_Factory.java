/*
 * Builds SelectAppealsPresenter instances for dependency injection by taking the view, repository
 * and preference manager from their providers. Each get call asks every provider again and
 * constructs a new presenter, so the factory holds no presenter itself. create is a static
 * shortcut to the constructor.
 */
package com.evlefen.beam.presentation.authentication.signUp.selectAppeals.presenter;

import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.SelectAppealsContract;
import com.evlefen.beam.presentation.profile.data.UpdateProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectAppealsPresenter_Factory implements Factory<SelectAppealsPresenter> {
  private final Provider<SelectAppealsContract.View> viewProvider;

  private final Provider<UpdateProfileRepository> updateProfileRepositoryProvider;

  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  /**
   * Only stores the providers. Nothing is fetched from them until get runs.
   */
  public SelectAppealsPresenter_Factory(
      Provider<SelectAppealsContract.View> viewProvider,
      Provider<UpdateProfileRepository> updateProfileRepositoryProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider) {
    this.viewProvider = viewProvider;
    this.updateProfileRepositoryProvider = updateProfileRepositoryProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
  }

  @Override
  public SelectAppealsPresenter get() {
    // The providers are called in constructor-argument order: view, then repository, then
    // preference manager.
    return new SelectAppealsPresenter(
        viewProvider.get(),
        updateProfileRepositoryProvider.get(),
        sharedPrefManagerProvider.get());
  }

  public static Factory<SelectAppealsPresenter> create(
      Provider<SelectAppealsContract.View> viewProvider,
      Provider<UpdateProfileRepository> updateProfileRepositoryProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider) {
    return new SelectAppealsPresenter_Factory(
        viewProvider, updateProfileRepositoryProvider, sharedPrefManagerProvider);
  }
}
