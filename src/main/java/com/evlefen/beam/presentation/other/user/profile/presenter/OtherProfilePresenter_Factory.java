/*
 * Dagger factory for the presenter. It holds one provider per constructor parameter, and on each
 * get() it asks every provider for a value and builds a new presenter from them. create builds the
 * factory from providers, while newOtherProfilePresenter skips providers and constructs directly
 * from ready instances. Both constructions pass arguments in the presenter's constructor order,
 * with blockUserRepository ahead of slideShowRepository even though the presenter assigns its
 * fields in the opposite order.
 */
package com.evlefen.beam.presentation.other.user.profile.presenter;

import com.evlefen.beam.presentation.beam.stream.data.UpdateStreamRepository;
import com.evlefen.beam.presentation.other.user.profile.OtherUserProfileContract;
import com.evlefen.beam.presentation.other.user.profile.data.BlockUserRepository;
import com.evlefen.beam.presentation.other.user.profile.data.FollowUserRepository;
import com.evlefen.beam.presentation.other.user.profile.data.GetUserByIdRepository;
import com.evlefen.beam.presentation.profile.data.GetBeamRepository;
import com.evlefen.beam.presentation.slideShow.data.SlideShowRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OtherProfilePresenter_Factory implements Factory<OtherProfilePresenter> {
  /**
   * Supplies the view the presenter calls back into; the instance it returns becomes the
   * presenter's only attached view.
   */
  private final Provider<OtherUserProfileContract.View> viewProvider;

  private final Provider<GetUserByIdRepository> getUserByIdRepositoryProvider;

  private final Provider<GetBeamRepository> getBeamRepositoryProvider;

  private final Provider<FollowUserRepository> followUserRepositoryProvider;

  private final Provider<UpdateStreamRepository> updateStreamRepositoryProvider;

  private final Provider<BlockUserRepository> blockUserRepositoryProvider;

  private final Provider<SlideShowRepository> slideShowRepositoryProvider;

  public OtherProfilePresenter_Factory(
      Provider<OtherUserProfileContract.View> viewProvider,
      Provider<GetUserByIdRepository> getUserByIdRepositoryProvider,
      Provider<GetBeamRepository> getBeamRepositoryProvider,
      Provider<FollowUserRepository> followUserRepositoryProvider,
      Provider<UpdateStreamRepository> updateStreamRepositoryProvider,
      Provider<BlockUserRepository> blockUserRepositoryProvider,
      Provider<SlideShowRepository> slideShowRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.getUserByIdRepositoryProvider = getUserByIdRepositoryProvider;
    this.getBeamRepositoryProvider = getBeamRepositoryProvider;
    this.followUserRepositoryProvider = followUserRepositoryProvider;
    this.updateStreamRepositoryProvider = updateStreamRepositoryProvider;
    this.blockUserRepositoryProvider = blockUserRepositoryProvider;
    this.slideShowRepositoryProvider = slideShowRepositoryProvider;
  }

  @Override
  public OtherProfilePresenter get() {
    // Each call makes a fresh presenter with a newly attached view, so a presenter cleared by
    // onStop is never handed out again by this method. Providers are queried in parameter order.
    return new OtherProfilePresenter(
        viewProvider.get(),
        getUserByIdRepositoryProvider.get(),
        getBeamRepositoryProvider.get(),
        followUserRepositoryProvider.get(),
        updateStreamRepositoryProvider.get(),
        blockUserRepositoryProvider.get(),
        slideShowRepositoryProvider.get());
  }

  /**
   * Stores the providers without calling any of them, so nothing is built until get() runs.
   */
  public static Factory<OtherProfilePresenter> create(
      Provider<OtherUserProfileContract.View> viewProvider,
      Provider<GetUserByIdRepository> getUserByIdRepositoryProvider,
      Provider<GetBeamRepository> getBeamRepositoryProvider,
      Provider<FollowUserRepository> followUserRepositoryProvider,
      Provider<UpdateStreamRepository> updateStreamRepositoryProvider,
      Provider<BlockUserRepository> blockUserRepositoryProvider,
      Provider<SlideShowRepository> slideShowRepositoryProvider) {
    // Argument order here must match the constructor's, because get() reads the fields by name but
    // passes them by position.
    return new OtherProfilePresenter_Factory(
        viewProvider,
        getUserByIdRepositoryProvider,
        getBeamRepositoryProvider,
        followUserRepositoryProvider,
        updateStreamRepositoryProvider,
        blockUserRepositoryProvider,
        slideShowRepositoryProvider);
  }

  /** Proxies {@link OtherProfilePresenter#OtherProfilePresenter} */
  public static OtherProfilePresenter newOtherProfilePresenter(
      OtherUserProfileContract.View view,
      GetUserByIdRepository getUserByIdRepository,
      GetBeamRepository getBeamRepository,
      FollowUserRepository followUserRepository,
      UpdateStreamRepository updateStreamRepository,
      BlockUserRepository blockUserRepository,
      SlideShowRepository slideShowRepository) {
    // Builds one presenter from ready instances without any provider, for callers that already
    // hold every dependency.
    return new OtherProfilePresenter(
        view,
        getUserByIdRepository,
        getBeamRepository,
        followUserRepository,
        updateStreamRepository,
        blockUserRepository,
        slideShowRepository);
  }
}
