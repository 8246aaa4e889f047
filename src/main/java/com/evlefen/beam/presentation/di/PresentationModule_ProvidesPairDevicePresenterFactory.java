/*
 * Supplies PairDeviceContract.Presenter by fetching a PairDevicePresenter from its Provider and
 * handing it to PresentationModule.providesPairDevicePresenter. The factory keeps no result
 * between calls, so any sharing of presenter instances across get() calls comes from the
 * provider's scoping and the module method rather than from this class.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.settings.pairDevice.PairDeviceContract;
import com.evlefen.beam.presentation.settings.pairDevice.presenter.PairDevicePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentationModule_ProvidesPairDevicePresenterFactory implements Factory<PairDeviceContract.Presenter> {
  private final PresentationModule module;

  /**
   * Asked for a PairDevicePresenter on each get(), before the module method runs.
   */
  private final Provider<PairDevicePresenter> presenterProvider;

  public PresentationModule_ProvidesPairDevicePresenterFactory(
      PresentationModule module, Provider<PairDevicePresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Returns the module method's result, or throws NullPointerException with the message below if
   * that result is null.
   */
  @Override
  public PairDeviceContract.Presenter get() {
    return Preconditions.checkNotNull(
        module.providesPairDevicePresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only constructs the factory, and null arguments are not caught here.
   */
  public static Factory<PairDeviceContract.Presenter> create(
      PresentationModule module, Provider<PairDevicePresenter> presenterProvider) {
    return new PresentationModule_ProvidesPairDevicePresenterFactory(module, presenterProvider);
  }

  /** Proxies {@link PresentationModule#providesPairDevicePresenter(PairDevicePresenter)}. */
  public static PairDeviceContract.Presenter proxyProvidesPairDevicePresenter(
      PresentationModule instance, PairDevicePresenter presenter) {
    // Skips the provider lookup and the null check that get() adds.
    return instance.providesPairDevicePresenter(presenter);
  }
}
