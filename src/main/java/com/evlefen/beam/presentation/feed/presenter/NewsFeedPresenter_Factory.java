/*
 * Dagger Factory for NewsFeedPresenter that holds one Provider per constructor parameter and
 * builds a new presenter each time get() is called. create wraps a set of providers without
 * resolving them. newNewsFeedPresenter calls the package-private constructor directly with ready
 * instances, which lets code outside the presenter package construct it.
 */
package com.evlefen.beam.presentation.feed.presenter;

import com.evlefen.beam.presentation.allLikes.data.LikesRepository;
import com.evlefen.beam.presentation.authentication.data.source.AuthRepository;
import com.evlefen.beam.presentation.feed.NewsFeedContract;
import com.evlefen.beam.presentation.feed.data.NewsFeedRepository;
import com.evlefen.beam.presentation.notifications.data.GetAdminNotificationsRepository;
import com.evlefen.beam.presentation.settings.data.GetAccountRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewsFeedPresenter_Factory implements Factory<NewsFeedPresenter> {
  /**
   * Supplies the screen the presenter will attach to; it is resolved only when get() runs.
   */
  private final Provider<NewsFeedContract.View> viewProvider;

  private final Provider<NewsFeedRepository> newsFeedRepositoryProvider;

  private final Provider<LikesRepository> likesRepositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  /**
   * Stored under a shorter name than the presenter's field, but passed in the same fifth position.
   */
  private final Provider<GetAdminNotificationsRepository>
      adminNotificationsRepositoryProvider;

  private final Provider<GetAccountRepository> getAccountRepositoryProvider;

  public NewsFeedPresenter_Factory(
      Provider<NewsFeedContract.View> viewProvider,
      Provider<NewsFeedRepository> newsFeedRepositoryProvider,
      Provider<LikesRepository> likesRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<GetAdminNotificationsRepository> adminNotificationsRepositoryProvider,
      Provider<GetAccountRepository> getAccountRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.newsFeedRepositoryProvider = newsFeedRepositoryProvider;
    this.likesRepositoryProvider = likesRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.adminNotificationsRepositoryProvider = adminNotificationsRepositoryProvider;
    this.getAccountRepositoryProvider = getAccountRepositoryProvider;
  }

  @Override
  public NewsFeedPresenter get() {
    // Each call resolves every provider again, in constructor parameter order, so whether
    // repositories are shared depends on how those providers are scoped.
    return new NewsFeedPresenter(
        viewProvider.get(),
        newsFeedRepositoryProvider.get(),
        likesRepositoryProvider.get(),
        authRepositoryProvider.get(),
        adminNotificationsRepositoryProvider.get(),
        getAccountRepositoryProvider.get());
  }

  /**
   * Only stores the providers, so no dependency is created until get() is called.
   */
  public static Factory<NewsFeedPresenter> create(
      Provider<NewsFeedContract.View> viewProvider,
      Provider<NewsFeedRepository> newsFeedRepositoryProvider,
      Provider<LikesRepository> likesRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<GetAdminNotificationsRepository> adminNotificationsRepositoryProvider,
      Provider<GetAccountRepository> getAccountRepositoryProvider) {
    return new NewsFeedPresenter_Factory(
        viewProvider,
        newsFeedRepositoryProvider,
        likesRepositoryProvider,
        authRepositoryProvider,
        adminNotificationsRepositoryProvider,
        getAccountRepositoryProvider);
  }

  /** Proxies {@link NewsFeedPresenter#NewsFeedPresenter}. */
  public static NewsFeedPresenter newNewsFeedPresenter(
      NewsFeedContract.View view,
      NewsFeedRepository newsFeedRepository,
      LikesRepository likesRepository,
      AuthRepository authRepository,
      GetAdminNotificationsRepository getAdminNotificationsRepository,
      GetAccountRepository getAccountRepository) {
    // Bypasses the providers entirely: the caller must pass already-built instances in the order
    // the constructor declares them.
    return new NewsFeedPresenter(
        view,
        newsFeedRepository,
        likesRepository,
        authRepository,
        getAdminNotificationsRepository,
        getAccountRepository);
  }
}
