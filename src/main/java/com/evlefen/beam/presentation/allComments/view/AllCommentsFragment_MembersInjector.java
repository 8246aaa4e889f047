/*
 * Sets the AllCommentsFragment presenter field from a stored Provider, with one provider lookup
 * per injectMembers call.
 */
package com.evlefen.beam.presentation.allComments.view;

import com.evlefen.beam.presentation.allComments.AllCommentsContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AllCommentsFragment_MembersInjector
    implements MembersInjector<AllCommentsFragment> {
  private final Provider<AllCommentsContract.Presenter> presenterProvider;

  public AllCommentsFragment_MembersInjector(
      Provider<AllCommentsContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AllCommentsFragment> create(
      Provider<AllCommentsContract.Presenter> presenterProvider) {
    return new AllCommentsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AllCommentsFragment instance) {
    // A null fragment is rejected with NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigns directly to the public field, replacing any presenter already there.
    instance.presenter = presenterProvider.get();
  }
}
