/*
 * Dagger Factory that constructs AllCommentsPresenter from four Providers: the view, both comment
 * repositories and SharedPrefManager. The providers are stored at construction and queried only
 * when get runs. Whether each get receives new or shared dependencies therefore depends on how the
 * providers behave.
 */
package com.evlefen.beam.presentation.allComments.presenter;

import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.presentation.allComments.AllCommentsContract;
import com.evlefen.beam.presentation.allComments.data.AddCommentRepository;
import com.evlefen.beam.presentation.allComments.data.GetBeamCommentsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AllCommentsPresenter_Factory implements Factory<AllCommentsPresenter> {
  /**
   * Supplies the screen's View, which the presenter keeps until onStop nulls it.
   */
  private final Provider<AllCommentsContract.View> viewProvider;

  private final Provider<GetBeamCommentsRepository> getBeamCommentsRepositoryProvider;

  private final Provider<AddCommentRepository> addCommentRepositoryProvider;

  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  public AllCommentsPresenter_Factory(
      Provider<AllCommentsContract.View> viewProvider,
      Provider<GetBeamCommentsRepository> getBeamCommentsRepositoryProvider,
      Provider<AddCommentRepository> addCommentRepositoryProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider) {
    this.viewProvider = viewProvider;
    this.getBeamCommentsRepositoryProvider = getBeamCommentsRepositoryProvider;
    this.addCommentRepositoryProvider = addCommentRepositoryProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
  }

  @Override
  public AllCommentsPresenter get() {
    // Arguments follow the presenter constructor's order: view, comments repository, add-comment
    // repository, preferences. Each provider is asked once per get call.
    return new AllCommentsPresenter(
        viewProvider.get(),
        getBeamCommentsRepositoryProvider.get(),
        addCommentRepositoryProvider.get(),
        sharedPrefManagerProvider.get());
  }

  /**
   * Static counterpart of the constructor, returning the instance typed as Factory.
   */
  public static Factory<AllCommentsPresenter> create(
      Provider<AllCommentsContract.View> viewProvider,
      Provider<GetBeamCommentsRepository> getBeamCommentsRepositoryProvider,
      Provider<AddCommentRepository> addCommentRepositoryProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider) {
    return new AllCommentsPresenter_Factory(
        viewProvider,
        getBeamCommentsRepositoryProvider,
        addCommentRepositoryProvider,
        sharedPrefManagerProvider);
  }
}
