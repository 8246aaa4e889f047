/*
 * Builds a TutorialsPresenter for dependency injection by asking the view and repository providers
 * again on every get call, so each call constructs a new presenter.
 */
package com.evlefen.beam.presentation.tutorials.presenter;

import com.evlefen.beam.presentation.tutorials.TutorialsContract;
import com.evlefen.beam.presentation.tutorials.data.GetTutorialsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TutorialsPresenter_Factory implements Factory<TutorialsPresenter> {
  private final Provider<TutorialsContract.View> viewProvider;

  private final Provider<GetTutorialsRepository> getTutorialsRepositoryProvider;

  public TutorialsPresenter_Factory(
      Provider<TutorialsContract.View> viewProvider,
      Provider<GetTutorialsRepository> getTutorialsRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.getTutorialsRepositoryProvider = getTutorialsRepositoryProvider;
  }

  @Override
  public TutorialsPresenter get() {
    // The providers are read here rather than in the constructor, so both dependencies are
    // resolved at each request.
    return new TutorialsPresenter(viewProvider.get(), getTutorialsRepositoryProvider.get());
  }

  public static Factory<TutorialsPresenter> create(
      Provider<TutorialsContract.View> viewProvider,
      Provider<GetTutorialsRepository> getTutorialsRepositoryProvider) {
    return new TutorialsPresenter_Factory(viewProvider, getTutorialsRepositoryProvider);
  }

  /** Proxies {@link TutorialsPresenter#TutorialsPresenter} */
  public static TutorialsPresenter newTutorialsPresenter(
      TutorialsContract.View view, GetTutorialsRepository getTutorialsRepository) {
    // Skips the providers, for callers that already hold both dependencies.
    return new TutorialsPresenter(view, getTutorialsRepository);
  }
}
