/*
 * Dagger members injector that fills the fragment's presenter field from a provider. injectMembers
 * throws NullPointerException for a null fragment before it assigns anything. The static
 * injectPresenter assigns directly. Each call asks the provider again, so a repeated injection may
 * install a different presenter instance, depending on how the provider is scoped.
 */
package com.evlefen.beam.presentation.allLikes.view;

import com.evlefen.beam.presentation.allLikes.AllLikesContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AllLikesFragment_MembersInjector implements MembersInjector<AllLikesFragment> {
  private final Provider<AllLikesContract.Presenter> presenterProvider;

  public AllLikesFragment_MembersInjector(
      Provider<AllLikesContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AllLikesFragment> create(
      Provider<AllLikesContract.Presenter> presenterProvider) {
    return new AllLikesFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AllLikesFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is package-private in the fragment so that this class, in the same package, can
    // assign it.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      AllLikesFragment instance, Provider<AllLikesContract.Presenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
