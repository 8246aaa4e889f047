/*
 * Supplies SplashContract.Presenter by fetching a SplashPresenter from its Provider and passing it
 * to PresentationModule.providesSplashPresenter. With no cached presenter, each get() asks the
 * provider again and reruns the module method, so the provider's scoping decides instance reuse.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.splash.SplashContract;
import com.evlefen.beam.presentation.splash.presenter.SplashPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentationModule_ProvidesSplashPresenterFactory implements Factory<SplashContract.Presenter> {
  private final PresentationModule module;

  /**
   * Called on each get(), before the module method that receives its value.
   */
  private final Provider<SplashPresenter> presenterProvider;

  public PresentationModule_ProvidesSplashPresenterFactory(
      PresentationModule module, Provider<SplashPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Throws NullPointerException with the message below if providesSplashPresenter returns null.
   */
  @Override
  public SplashContract.Presenter get() {
    return Preconditions.checkNotNull(
        module.providesSplashPresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Delegates to the constructor, and a null module or provider is not detected until get().
   */
  public static Factory<SplashContract.Presenter> create(
      PresentationModule module, Provider<SplashPresenter> presenterProvider) {
    return new PresentationModule_ProvidesSplashPresenterFactory(module, presenterProvider);
  }

  /** Proxies {@link PresentationModule#providesSplashPresenter(SplashPresenter)}. */
  public static SplashContract.Presenter proxyProvidesSplashPresenter(
      PresentationModule instance, SplashPresenter presenter) {
    // Applies no null check and takes the presenter directly instead of through a Provider.
    return instance.providesSplashPresenter(presenter);
  }
}
