/*
 * Provides NotificationsContract.Presenter by obtaining a NotificationPresenter from
 * presenterProvider and feeding it to PresentationModule.providesNotificationsContractPresenter.
 * The factory holds only the module and the provider, so whether two get() calls yield the same
 * instance is decided by the provider's scoping and the module method, not here.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.notifications.NotificationsContract;
import com.evlefen.beam.presentation.notifications.presenter.NotificationPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentationModule_ProvidesNotificationsContractPresenterFactory implements Factory<NotificationsContract.Presenter> {
  private final PresentationModule module;

  /**
   * Its get() is invoked once per call to this factory's get(), with the result passed to the
   * module method.
   */
  private final Provider<NotificationPresenter> presenterProvider;

  public PresentationModule_ProvidesNotificationsContractPresenterFactory(
      PresentationModule module, Provider<NotificationPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  /**
   * If the module method returns null, Preconditions.checkNotNull throws NullPointerException with
   * the message below instead of returning it.
   */
  @Override
  public NotificationsContract.Presenter get() {
    return Preconditions.checkNotNull(
        module.providesNotificationsContractPresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NotificationsContract.Presenter> create(
      PresentationModule module, Provider<NotificationPresenter> presenterProvider) {
    // Plain construction with no argument checks, so a null module or provider only surfaces on
    // get().
    return new PresentationModule_ProvidesNotificationsContractPresenterFactory(module, presenterProvider);
  }

  /** Proxies {@link PresentationModule#providesNotificationsContractPresenter(NotificationPresenter)}. */
  public static NotificationsContract.Presenter proxyProvidesNotificationsContractPresenter(
      PresentationModule instance, NotificationPresenter presenter) {
    // Skips the Provider and the null check that get() applies.
    return instance.providesNotificationsContractPresenter(presenter);
  }
}
