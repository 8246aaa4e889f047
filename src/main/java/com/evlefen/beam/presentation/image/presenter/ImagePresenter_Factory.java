/*
 * Builds ImagePresenter instances for Dagger from four javax.inject Providers, one for each
 * constructor argument. get pulls a value from every provider on each call and passes them to the
 * package-private constructor, which this class can reach because it is in the same package.
 * create wraps a set of providers in a new factory, and newImagePresenter builds a presenter
 * directly from ready values without using any provider.
 */
package com.evlefen.beam.presentation.image.presenter;

import com.evlefen.beam.presentation.authentication.signUp.completeProfile.data.GetUrlForUploadingRepository;
import com.evlefen.beam.presentation.authentication.signUp.completeProfile.data.UploadImageRepository;
import com.evlefen.beam.presentation.image.ImageContract;
import com.evlefen.beam.presentation.profile.data.UpdateProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImagePresenter_Factory implements Factory<ImagePresenter> {
  /**
   * Each provider is read on every get call, so each call may see new instances, depending on how
   * the provider scopes them.
   */
  private final Provider<ImageContract.View> viewProvider;

  private final Provider<GetUrlForUploadingRepository> getUrlForUploadingRepositoryProvider;

  private final Provider<UploadImageRepository> uploadImageRepositoryProvider;

  private final Provider<UpdateProfileRepository> updateProfileRepositoryProvider;

  public ImagePresenter_Factory(
      Provider<ImageContract.View> viewProvider,
      Provider<GetUrlForUploadingRepository> getUrlForUploadingRepositoryProvider,
      Provider<UploadImageRepository> uploadImageRepositoryProvider,
      Provider<UpdateProfileRepository> updateProfileRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.getUrlForUploadingRepositoryProvider = getUrlForUploadingRepositoryProvider;
    this.uploadImageRepositoryProvider = uploadImageRepositoryProvider;
    this.updateProfileRepositoryProvider = updateProfileRepositoryProvider;
  }

  @Override
  public ImagePresenter get() {
    // Each call returns a new presenter, with arguments taken from the providers in constructor
    // order: view, URL repository, upload repository, profile repository.
    return new ImagePresenter(
        viewProvider.get(),
        getUrlForUploadingRepositoryProvider.get(),
        uploadImageRepositoryProvider.get(),
        updateProfileRepositoryProvider.get());
  }

  public static Factory<ImagePresenter> create(
      Provider<ImageContract.View> viewProvider,
      Provider<GetUrlForUploadingRepository> getUrlForUploadingRepositoryProvider,
      Provider<UploadImageRepository> uploadImageRepositoryProvider,
      Provider<UpdateProfileRepository> updateProfileRepositoryProvider) {
    // Stores the providers without calling them; no presenter is built until get is called.
    return new ImagePresenter_Factory(
        viewProvider,
        getUrlForUploadingRepositoryProvider,
        uploadImageRepositoryProvider,
        updateProfileRepositoryProvider);
  }

  public static ImagePresenter newImagePresenter(
      ImageContract.View view,
      GetUrlForUploadingRepository getUrlForUploadingRepository,
      UploadImageRepository uploadImageRepository,
      UpdateProfileRepository updateProfileRepository) {
    // Uses the same constructor as get, but with the values passed in.
    return new ImagePresenter(
        view, getUrlForUploadingRepository, uploadImageRepository, updateProfileRepository);
  }
}
