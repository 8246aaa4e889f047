/*
 * Builds BeamDetailsPresenter instances through Dagger's Factory interface. It holds one
 * javax.inject Provider for the view and for each of the presenter's twelve other collaborators.
 * Nothing is resolved when the factory is constructed. Each call to get() asks every provider for
 * a value and passes the results straight to the presenter constructor. Whether two presenters
 * share a repository depends on how each provider is bound, not on this class.
 */
package com.evlefen.beam.presentation.beamDetails.presenter;

import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.presentation.allComments.data.GetBeamCommentsRepository;
import com.evlefen.beam.presentation.allLikes.data.LikesRepository;
import com.evlefen.beam.presentation.authentication.data.source.AuthRepository;
import com.evlefen.beam.presentation.authentication.signUp.completeProfile.data.UploadImageRepository;
import com.evlefen.beam.presentation.beamDetails.BeamDetailsContract;
import com.evlefen.beam.presentation.beamDetails.data.BeamOptionsRepository;
import com.evlefen.beam.presentation.beamDetails.data.CreateBeamRepository;
import com.evlefen.beam.presentation.beamDetails.data.GetBeamLinkRepository;
import com.evlefen.beam.presentation.beamDetails.data.GetBeamUrlForUploadingRepository;
import com.evlefen.beam.presentation.beamDetails.data.PublishBeamRepository;
import com.evlefen.beam.presentation.beamDetails.data.UpdateBeamRepository;
import com.evlefen.beam.presentation.other.user.profile.data.GetUserByIdRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The thirteen providers must be in the same order as the parameters of BeamDetailsPresenter's
 * constructor, because get() passes them by position. All thirteen types differ, so swapping two
 * of them fails to compile rather than wiring the wrong object.
 */
public final class BeamDetailsPresenter_Factory implements Factory<BeamDetailsPresenter> {
  /**
   * The view comes through a provider like everything else, so the binding behind it decides which
   * view instance each new presenter is attached to.
   */
  private final Provider<BeamDetailsContract.View> viewProvider;

  private final Provider<GetBeamCommentsRepository> getBeamCommentsRepositoryProvider;

  private final Provider<UploadImageRepository> uploadImageRepositoryProvider;

  private final Provider<GetBeamUrlForUploadingRepository>
      getBeamUrlForUploadingRepositoryProvider;

  private final Provider<PublishBeamRepository> publishBeamRepositoryProvider;

  private final Provider<UpdateBeamRepository> updateBeamRepositoryProvider;

  private final Provider<BeamOptionsRepository> beamOptionsRepositoryProvider;

  private final Provider<CreateBeamRepository> createBeamRepositoryProvider;

  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<GetUserByIdRepository> getUserByIdRepositoryProvider;

  private final Provider<GetBeamLinkRepository> getBeamLinkRepositoryProvider;

  /**
   * The field is typed as a provider of LikesRepository, and get() passes it as the presenter's
   * last argument.
   */
  private final Provider<LikesRepository> getBeamLikeRepositoryProvider;

  /**
   * The constructor only stores the providers and does not call them. It does not check for null,
   * so a null provider only shows up as a NullPointerException in get().
   */
  public BeamDetailsPresenter_Factory(
      Provider<BeamDetailsContract.View> viewProvider,
      Provider<GetBeamCommentsRepository> getBeamCommentsRepositoryProvider,
      Provider<UploadImageRepository> uploadImageRepositoryProvider,
      Provider<GetBeamUrlForUploadingRepository> getBeamUrlForUploadingRepositoryProvider,
      Provider<PublishBeamRepository> publishBeamRepositoryProvider,
      Provider<UpdateBeamRepository> updateBeamRepositoryProvider,
      Provider<BeamOptionsRepository> beamOptionsRepositoryProvider,
      Provider<CreateBeamRepository> createBeamRepositoryProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<GetUserByIdRepository> getUserByIdRepositoryProvider,
      Provider<GetBeamLinkRepository> getBeamLinkRepositoryProvider,
      Provider<LikesRepository> getBeamLikeRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.getBeamCommentsRepositoryProvider = getBeamCommentsRepositoryProvider;
    this.uploadImageRepositoryProvider = uploadImageRepositoryProvider;
    this.getBeamUrlForUploadingRepositoryProvider = getBeamUrlForUploadingRepositoryProvider;
    this.publishBeamRepositoryProvider = publishBeamRepositoryProvider;
    this.updateBeamRepositoryProvider = updateBeamRepositoryProvider;
    this.beamOptionsRepositoryProvider = beamOptionsRepositoryProvider;
    this.createBeamRepositoryProvider = createBeamRepositoryProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.getUserByIdRepositoryProvider = getUserByIdRepositoryProvider;
    this.getBeamLinkRepositoryProvider = getBeamLinkRepositoryProvider;
    this.getBeamLikeRepositoryProvider = getBeamLikeRepositoryProvider;
  }

  /**
   * Each call builds a new presenter and calls every provider's get() in field order. For example,
   * calling get() twice creates two presenters and makes twenty-six provider lookups.
   */
  @Override
  public BeamDetailsPresenter get() {
    return new BeamDetailsPresenter(
        viewProvider.get(),
        getBeamCommentsRepositoryProvider.get(),
        uploadImageRepositoryProvider.get(),
        getBeamUrlForUploadingRepositoryProvider.get(),
        publishBeamRepositoryProvider.get(),
        updateBeamRepositoryProvider.get(),
        beamOptionsRepositoryProvider.get(),
        createBeamRepositoryProvider.get(),
        sharedPrefManagerProvider.get(),
        authRepositoryProvider.get(),
        getUserByIdRepositoryProvider.get(),
        getBeamLinkRepositoryProvider.get(),
        getBeamLikeRepositoryProvider.get());
  }

  /**
   * Static entry point that wraps the same thirteen providers in a new factory and returns it as
   * the Factory interface, so callers do not depend on the concrete class.
   */
  public static Factory<BeamDetailsPresenter> create(
      Provider<BeamDetailsContract.View> viewProvider,
      Provider<GetBeamCommentsRepository> getBeamCommentsRepositoryProvider,
      Provider<UploadImageRepository> uploadImageRepositoryProvider,
      Provider<GetBeamUrlForUploadingRepository> getBeamUrlForUploadingRepositoryProvider,
      Provider<PublishBeamRepository> publishBeamRepositoryProvider,
      Provider<UpdateBeamRepository> updateBeamRepositoryProvider,
      Provider<BeamOptionsRepository> beamOptionsRepositoryProvider,
      Provider<CreateBeamRepository> createBeamRepositoryProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<GetUserByIdRepository> getUserByIdRepositoryProvider,
      Provider<GetBeamLinkRepository> getBeamLinkRepositoryProvider,
      Provider<LikesRepository> getBeamLikeRepositoryProvider) {
    // Argument order matches the constructor exactly. A new dependency must be added at the same
    // position here, in the constructor, in the fields and in get().
    return new BeamDetailsPresenter_Factory(
        viewProvider,
        getBeamCommentsRepositoryProvider,
        uploadImageRepositoryProvider,
        getBeamUrlForUploadingRepositoryProvider,
        publishBeamRepositoryProvider,
        updateBeamRepositoryProvider,
        beamOptionsRepositoryProvider,
        createBeamRepositoryProvider,
        sharedPrefManagerProvider,
        authRepositoryProvider,
        getUserByIdRepositoryProvider,
        getBeamLinkRepositoryProvider,
        getBeamLikeRepositoryProvider);
  }
}
