/*
 * Supplies AppealsPresenter instances for Dagger from three providers: one for the view, one for
 * the repository and one for the shared preference manager. The static create method only wires
 * the providers together, and nothing is resolved until get is called. Each get resolves all three
 * providers afresh and constructs a new presenter, so the view handed over is whatever the view
 * provider returns at that moment.
 */
package com.evlefen.beam.presentation.authentication.signUp.selectAppeals.appeals.presenter;

import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.appeals.AppealContract;
import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.appeals.data.AppealsPairRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppealsPresenter_Factory implements Factory<AppealsPresenter> {
  private final Provider<AppealContract.View> viewProvider;

  private final Provider<AppealsPairRepository> appealsPairRepositoryProvider;

  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  public AppealsPresenter_Factory(
      Provider<AppealContract.View> viewProvider,
      Provider<AppealsPairRepository> appealsPairRepositoryProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider) {
    this.viewProvider = viewProvider;
    this.appealsPairRepositoryProvider = appealsPairRepositoryProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
  }

  @Override
  public AppealsPresenter get() {
    // Argument order must match the presenter constructor: view, repository, then preference
    // manager.
    return new AppealsPresenter(
        viewProvider.get(), appealsPairRepositoryProvider.get(), sharedPrefManagerProvider.get());
  }

  public static Factory<AppealsPresenter> create(
      Provider<AppealContract.View> viewProvider,
      Provider<AppealsPairRepository> appealsPairRepositoryProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider) {
    return new AppealsPresenter_Factory(
        viewProvider, appealsPairRepositoryProvider, sharedPrefManagerProvider);
  }
}
