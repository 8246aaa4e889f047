/*
 * Binds TutorialsContract.Presenter by pulling a TutorialsPresenter from presenterProvider and
 * routing it through PresentationModule.providesTutorialsPresenter. Only the module and provider
 * are kept, so each get() performs a fresh lookup and module call, and whether one instance is
 * shared depends on the provider's scoping.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.tutorials.TutorialsContract;
import com.evlefen.beam.presentation.tutorials.presenter.TutorialsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentationModule_ProvidesTutorialsPresenterFactory implements Factory<TutorialsContract.Presenter> {
  private final PresentationModule module;

  /**
   * Its get() is invoked on every call to this factory's get(), and the result goes to the module
   * method.
   */
  private final Provider<TutorialsPresenter> presenterProvider;

  public PresentationModule_ProvidesTutorialsPresenterFactory(
      PresentationModule module, Provider<TutorialsPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Provider first, module second, then a non-null check that throws NullPointerException with the
   * message below.
   */
  @Override
  public TutorialsContract.Presenter get() {
    return Preconditions.checkNotNull(
        module.providesTutorialsPresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Plain construction, and the arguments are not checked for null.
   */
  public static Factory<TutorialsContract.Presenter> create(
      PresentationModule module, Provider<TutorialsPresenter> presenterProvider) {
    return new PresentationModule_ProvidesTutorialsPresenterFactory(module, presenterProvider);
  }

  /** Proxies {@link PresentationModule#providesTutorialsPresenter(TutorialsPresenter)}. */
  public static TutorialsContract.Presenter proxyProvidesTutorialsPresenter(
      PresentationModule instance, TutorialsPresenter presenter) {
    // Skips the provider lookup and the null check that get() performs.
    return instance.providesTutorialsPresenter(presenter);
  }
}
