/*
 * Dagger factory that builds a GifPresenter from four providers. get() asks each provider for a
 * value at call time and constructs a new presenter on every call, so nothing is cached here.
 * create wraps the providers in a factory, and newGifPresenter builds a presenter directly from
 * ready values. The constructor receives its arguments in order: view, URL repository, upload
 * repository, profile repository.
 */
package com.evlefen.beam.presentation.gif;

import com.evlefen.beam.presentation.authentication.signUp.completeProfile.data.GetUrlForUploadingRepository;
import com.evlefen.beam.presentation.authentication.signUp.completeProfile.data.UploadImageRepository;
import com.evlefen.beam.presentation.profile.data.UpdateProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GifPresenter_Factory implements Factory<GifPresenter> {
  /**
   * Providers are stored as given and resolved only when get runs, so each presenter sees whatever
   * they supply at that moment.
   */
  private final Provider<GifContract.View> viewProvider;

  private final Provider<GetUrlForUploadingRepository> getUrlForUploadingRepositoryProvider;

  private final Provider<UploadImageRepository> uploadImageRepositoryProvider;

  private final Provider<UpdateProfileRepository> updateProfileRepositoryProvider;

  public GifPresenter_Factory(
      Provider<GifContract.View> viewProvider,
      Provider<GetUrlForUploadingRepository> getUrlForUploadingRepositoryProvider,
      Provider<UploadImageRepository> uploadImageRepositoryProvider,
      Provider<UpdateProfileRepository> updateProfileRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.getUrlForUploadingRepositoryProvider = getUrlForUploadingRepositoryProvider;
    this.uploadImageRepositoryProvider = uploadImageRepositoryProvider;
    this.updateProfileRepositoryProvider = updateProfileRepositoryProvider;
  }

  @Override
  public GifPresenter get() {
    // Each call returns a distinct presenter, so any sharing of one instance has to come from
    // outside this factory.
    return new GifPresenter(
        viewProvider.get(),
        getUrlForUploadingRepositoryProvider.get(),
        uploadImageRepositoryProvider.get(),
        updateProfileRepositoryProvider.get());
  }

  /**
   * Static entry that does the same as calling the constructor.
   */
  public static Factory<GifPresenter> create(
      Provider<GifContract.View> viewProvider,
      Provider<GetUrlForUploadingRepository> getUrlForUploadingRepositoryProvider,
      Provider<UploadImageRepository> uploadImageRepositoryProvider,
      Provider<UpdateProfileRepository> updateProfileRepositoryProvider) {
    return new GifPresenter_Factory(
        viewProvider,
        getUrlForUploadingRepositoryProvider,
        uploadImageRepositoryProvider,
        updateProfileRepositoryProvider);
  }

  /**
   * Skips the providers entirely, for callers that already hold the four dependencies.
   */
  public static GifPresenter newGifPresenter(
      GifContract.View view,
      GetUrlForUploadingRepository getUrlForUploadingRepository,
      UploadImageRepository uploadImageRepository,
      UpdateProfileRepository updateProfileRepository) {
    return new GifPresenter(
        view, getUrlForUploadingRepository, uploadImageRepository, updateProfileRepository);
  }
}
