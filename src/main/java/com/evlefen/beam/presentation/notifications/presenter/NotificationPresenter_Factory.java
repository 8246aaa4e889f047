/*
 * Dagger factory that builds a NotificationPresenter from four providers, one per constructor
 * argument. The providers are stored when the factory is created and read only when get is called,
 * so each get asks every provider for a value again and returns a new presenter.
 */
package com.evlefen.beam.presentation.notifications.presenter;

import com.evlefen.beam.presentation.notifications.NotificationsContract;
import com.evlefen.beam.presentation.notifications.data.DismissNotificationRepository;
import com.evlefen.beam.presentation.notifications.data.GetAdminNotificationsRepository;
import com.evlefen.beam.presentation.notifications.data.GetNotificationsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationPresenter_Factory implements Factory<NotificationPresenter> {
  /**
   * Kept as providers, not values, so nothing is resolved until get runs.
   */
  private final Provider<NotificationsContract.View> viewProvider;

  private final Provider<GetNotificationsRepository> getNotificationsRepositoryProvider;

  private final Provider<GetAdminNotificationsRepository>
      getAdminNotificationsRepositoryProvider;

  private final Provider<DismissNotificationRepository>
      dismissNotificationRepositoryProvider;

  public NotificationPresenter_Factory(
      Provider<NotificationsContract.View> viewProvider,
      Provider<GetNotificationsRepository> getNotificationsRepositoryProvider,
      Provider<GetAdminNotificationsRepository> getAdminNotificationsRepositoryProvider,
      Provider<DismissNotificationRepository> dismissNotificationRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.getNotificationsRepositoryProvider = getNotificationsRepositoryProvider;
    this.getAdminNotificationsRepositoryProvider = getAdminNotificationsRepositoryProvider;
    this.dismissNotificationRepositoryProvider = dismissNotificationRepositoryProvider;
  }

  @Override
  public NotificationPresenter get() {
    return new NotificationPresenter(
        viewProvider.get(),
        getNotificationsRepositoryProvider.get(),
        getAdminNotificationsRepositoryProvider.get(),
        dismissNotificationRepositoryProvider.get());
  }

  /**
   * Static entry point that returns the factory behind the Factory interface; it performs no work
   * beyond construction.
   */
  public static Factory<NotificationPresenter> create(
      Provider<NotificationsContract.View> viewProvider,
      Provider<GetNotificationsRepository> getNotificationsRepositoryProvider,
      Provider<GetAdminNotificationsRepository> getAdminNotificationsRepositoryProvider,
      Provider<DismissNotificationRepository> dismissNotificationRepositoryProvider) {
    return new NotificationPresenter_Factory(
        viewProvider,
        getNotificationsRepositoryProvider,
        getAdminNotificationsRepositoryProvider,
        dismissNotificationRepositoryProvider);
  }
}
