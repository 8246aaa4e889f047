/*
 * Supplies SettingsContract.Presenter by getting a SettingsPresenter from its Provider and running
 * it through PresentationModule.providesSettingsPresenter. Only the two references are stored, so
 * each get() repeats the provider call and the module call, and whether instances are shared
 * depends on the provider.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.settings.SettingsContract;
import com.evlefen.beam.presentation.settings.presenter.SettingsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentationModule_ProvidesSettingsPresenterFactory implements Factory<SettingsContract.Presenter> {
  private final PresentationModule module;

  /**
   * Asked on each get(), and its value is passed to the module method.
   */
  private final Provider<SettingsPresenter> presenterProvider;

  public PresentationModule_ProvidesSettingsPresenterFactory(
      PresentationModule module, Provider<SettingsPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Throws NullPointerException with the message below if the module method yields null.
   */
  @Override
  public SettingsContract.Presenter get() {
    return Preconditions.checkNotNull(
        module.providesSettingsPresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Plain construction, and a null module or provider will only fail when get() runs.
   */
  public static Factory<SettingsContract.Presenter> create(
      PresentationModule module, Provider<SettingsPresenter> presenterProvider) {
    return new PresentationModule_ProvidesSettingsPresenterFactory(module, presenterProvider);
  }

  /** Proxies {@link PresentationModule#providesSettingsPresenter(SettingsPresenter)}. */
  public static SettingsContract.Presenter proxyProvidesSettingsPresenter(
      PresentationModule instance, SettingsPresenter presenter) {
    // Calls the module directly without the null check that get() adds.
    return instance.providesSettingsPresenter(presenter);
  }
}
