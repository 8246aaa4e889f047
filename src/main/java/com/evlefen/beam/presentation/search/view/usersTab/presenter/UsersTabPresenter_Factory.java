/*
 * Creates UsersTabPresenter on demand from three Providers, one for each constructor argument.
 * Every get asks each provider again and builds a fresh presenter. Whether the view and
 * repositories are shared across presenters therefore depends on how the providers are scoped.
 * create is a static shortcut for the constructor.
 */
package com.evlefen.beam.presentation.search.view.usersTab.presenter;

import com.evlefen.beam.presentation.search.view.usersTab.UsersTabContract;
import com.evlefen.beam.presentation.search.view.usersTab.data.GetUsersRepository;
import com.evlefen.beam.presentation.slideShow.data.SlideShowRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UsersTabPresenter_Factory implements Factory<UsersTabPresenter> {
  private final Provider<UsersTabContract.View> viewProvider;

  private final Provider<GetUsersRepository> getUsersRepositoryProvider;

  private final Provider<SlideShowRepository> slideShowRepositoryProvider;

  public UsersTabPresenter_Factory(
      Provider<UsersTabContract.View> viewProvider,
      Provider<GetUsersRepository> getUsersRepositoryProvider,
      Provider<SlideShowRepository> slideShowRepositoryProvider) {  
    this.viewProvider = viewProvider;
    this.getUsersRepositoryProvider = getUsersRepositoryProvider;
    this.slideShowRepositoryProvider = slideShowRepositoryProvider;
  }

  @Override
  public UsersTabPresenter get() {  
    // Provider order must match the constructor: first the view, then the users repository, then
    // the slide show repository.
    return new UsersTabPresenter(
        viewProvider.get(), getUsersRepositoryProvider.get(), slideShowRepositoryProvider.get());
  }

  public static Factory<UsersTabPresenter> create(
      Provider<UsersTabContract.View> viewProvider,
      Provider<GetUsersRepository> getUsersRepositoryProvider,
      Provider<SlideShowRepository> slideShowRepositoryProvider) {  
    return new UsersTabPresenter_Factory(
        viewProvider, getUsersRepositoryProvider, slideShowRepositoryProvider);
  }
}
