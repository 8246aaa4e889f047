/*
 * Sets the presenter field of a TextSearchTab from a Dagger Provider. injectMembers rejects a null
 * instance with a NullPointerException, while the static injectPresenter makes the same assignment
 * without that check. Each call asks the provider again, so whether tabs share a presenter depends
 * on the provider.
 */
package com.evlefen.beam.presentation.search.view.usersTab.view;

import com.evlefen.beam.presentation.search.view.usersTab.UsersTabContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TextSearchTab_MembersInjector implements MembersInjector<TextSearchTab> {
  private final Provider<UsersTabContract.Presenter> presenterProvider;

  public TextSearchTab_MembersInjector(Provider<UsersTabContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TextSearchTab> create(
      Provider<UsersTabContract.Presenter> presenterProvider) {
    return new TextSearchTab_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TextSearchTab instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      TextSearchTab instance, Provider<UsersTabContract.Presenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
