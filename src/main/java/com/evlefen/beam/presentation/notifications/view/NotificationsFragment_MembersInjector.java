/*
 * Dagger members injector that fills NotificationsFragment.presenter from a provider.
 * injectMembers rejects a null fragment and then asks the provider for a presenter; the static
 * injectPresenter does the same assignment without the null check.
 */
package com.evlefen.beam.presentation.notifications.view;

import com.evlefen.beam.presentation.notifications.NotificationsContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationsFragment_MembersInjector
    implements MembersInjector<NotificationsFragment> {
  private final Provider<NotificationsContract.Presenter> presenterProvider;

  /**
   * The provider is stored and not read until injection.
   */
  public NotificationsFragment_MembersInjector(Provider<NotificationsContract.Presenter> presenterProvider) {
    this.presenterProvider =
        presenterProvider;
  }

  public static MembersInjector<NotificationsFragment> create(Provider<NotificationsContract.Presenter> presenterProvider) {
    return new NotificationsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(NotificationsFragment instance) {
    // A null fragment fails here with a clear message instead of at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so injecting twice may assign a different presenter.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(NotificationsFragment instance,
      Provider<NotificationsContract.Presenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
