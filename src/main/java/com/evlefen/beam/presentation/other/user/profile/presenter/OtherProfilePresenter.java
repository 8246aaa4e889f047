/*
 * Drives the other-user profile screen. Each request method checks that a view is attached, starts
 * an asynchronous request on one of six repositories, and on return forwards the result to the
 * view, again only if it is still attached. The view reference is the shared state that gates this
 * flow: onStop clears it, after which new requests do nothing and callbacks drop their results.
 * Follow and unfollow are the exception, since on success they still post an event on the app bus.
 * The user cached by getUserById supplies the id for follow and unfollow.
 */
package com.evlefen.beam.presentation.other.user.profile.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.api.api.model.SlideShow;
import com.evlefen.beam.eventBus.AppBus;
import com.evlefen.beam.eventBus.events.FollowUserEvent;
import com.evlefen.beam.presentation.beam.stream.data.UpdateStreamRepository;
import com.evlefen.beam.presentation.other.user.profile.OtherUserProfileContract;
import com.evlefen.beam.presentation.other.user.profile.data.BlockUserRepository;
import com.evlefen.beam.presentation.other.user.profile.data.FollowUserRepository;
import com.evlefen.beam.presentation.other.user.profile.data.GetUserByIdRepository;
import com.evlefen.beam.presentation.profile.data.GetBeamRepository;
import com.evlefen.beam.presentation.profile.model.UserProfileModel;
import com.evlefen.beam.presentation.slideShow.data.SlideShowRepository;

import java.util.List;

import javax.inject.Inject;

public class OtherProfilePresenter implements OtherUserProfileContract.Presenter {

    /**
     * Only the constructor assigns this, so once onStop nulls it this instance sends no further
     * requests.
     */
    @Nullable
    private OtherUserProfileContract.View view;

    @NonNull
    private GetUserByIdRepository getUserByIdRepository;

    @NonNull
    private GetBeamRepository getBeamRepository;

    @NonNull
    private FollowUserRepository followUserRepository;

    @NonNull
    private UpdateStreamRepository updateStreamRepository;

    @NonNull
    private SlideShowRepository slideShowRepository;

    @NonNull
    private BlockUserRepository blockUserRepository;

    /**
     * Last profile delivered by getUserById; followUser and unFollowUser read its id and do
     * nothing while it is null.
     */
    @Nullable
    private UserProfileModel user;

    @Inject
    OtherProfilePresenter(@NonNull OtherUserProfileContract.View view,
                          @NonNull GetUserByIdRepository getUserByIdRepository,
                          @NonNull GetBeamRepository getBeamRepository,
                          @NonNull FollowUserRepository followUserRepository,
                          @NonNull UpdateStreamRepository updateStreamRepository,
                          @NonNull BlockUserRepository blockUserRepository,
                          @NonNull SlideShowRepository slideShowRepository) {
        this.view = view;
        this.getUserByIdRepository = getUserByIdRepository;
        this.getBeamRepository = getBeamRepository;
        this.followUserRepository = followUserRepository;
        this.updateStreamRepository = updateStreamRepository;
        this.slideShowRepository = slideShowRepository;
        this.blockUserRepository = blockUserRepository;
    }

    /**
     * Detaches the view so late callbacks cannot reach a stopped screen; requests already in
     * flight are not cancelled and still complete.
     */
    @Override
    public void onStop() {
        view = null;
    }

    @Override
    public void getUserById(int userId) {
        if (view != null) {
            getUserByIdRepository.getUser(userId, new GetUserByIdRepository.GetUserCallback() {
                @Override
                public void onSuccess(UserProfileModel user) {
                    // A null profile is ignored and any earlier cached user stays. The cache is
                    // written before the view check, so it updates even if the view detached
                    // meanwhile.
                    if (user != null) {
                        OtherProfilePresenter.this.user = user;

                        if (view != null) {
                            view.setUserInfo(OtherProfilePresenter.this.user);
                        }
                    }
                }

                // Errors leave both the cached user and the view unchanged.
                @Override
                public void onError(@NonNull String message) {

                }
            });
        }
    }

    @Override
    public void getBeam(Integer beamId) {
        // A null beamId is ignored and no request is sent.
        if (view != null && beamId != null) {
            getBeamRepository.getBeam(beamId, new GetBeamRepository.GetBeamCallback() {
                @Override
                public void onSuccess(@NonNull Beam beam) {
                    if (view != null) {
                        if (view != null) {
                            view.onBeamLoad(beam);
                        }
                    }

                }

                @Override
                public void onError(@NonNull String message) {

                }
            });
        }
    }

    @Override
    public void followUser() {
        // Needs a cached user, so before getUserById succeeds this call does nothing and gives the
        // view no feedback.
        if (view != null && user != null) {
            followUserRepository.followUser(user.getId(), new FollowUserRepository.FollowCallback() {
                @Override
                public void onSuccess() {
                    if (view != null) {
                        view.onUserFollow();
                    }

                    // Posted outside the view check, so bus subscribers hear of the follow even
                    // after this screen stopped; true marks a follow, while unFollowUser posts
                    // false.
                    AppBus.getBus().post(new FollowUserEvent(true));
                }

                @Override
                public void onError(@NonNull String message) {
                    // Follow errors are shown to the user, whereas unfollow errors are not.
                    if (view != null) {
                        view.showMessage(message);
                    }
                }
            });
        }
    }

    @Override
    public void unFollowUser() {
        if (view != null && user != null) {
            followUserRepository.unFollowUser(user.getId(), new FollowUserRepository.FollowCallback() {
                @Override
                public void onSuccess() {
                    if (view != null) {
                        view.onUserUnFollow();
                    }

                    // Posted whether or not the view is still attached.
                    AppBus.getBus().post(new FollowUserEvent(false));
                }

                @Override
                public void onError(@NonNull String message) {

                }
            });
        }
    }

    @Override
    public void updateStream(final int streamerId) {
        if (view != null) {
            // streamerId is final so the callback can hand it back; the view learns the new id
            // only after the repository reports success.
            updateStreamRepository.updateStreamer(streamerId, new UpdateStreamRepository.UpdateStreamCallback() {
                @Override
                public void onSuccess() {
                    if (view != null) {
                        view.onSetStreamerId(streamerId);
                    }
                }

                @Override
                public void onError(@NonNull final String message) {
                    if (view != null) {
                        view.showMessage(message);
                    }
                }
            });
        }
    }

    @Override
    public void blockUser(int userId) {
        if (view != null) {
            blockUserRepository.blockUser(userId, new BlockUserRepository.BlockCallback() {
                @Override
                public void onSuccess() {
                    if (view != null) {
                        // A successful block asks the view to leave via onBackPress; an error
                        // leaves the screen as it is.
                        view.onBackPress();
                    }
                }

                @Override
                public void onError(@NonNull String error) {

                }
            });
        }
    }

    @Override
    public void flagUser(int userId) {
        if (view != null) {
            // Both outcomes are ignored, so the view gets no sign of whether the flag was
            // recorded.
            blockUserRepository.flagUser(userId, new BlockUserRepository.BlockCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(@NonNull String error) {

                }
            });
        }
    }

    @Override
    public void getCountByTab(int position) {
        if (view != null) {
            // Maps a tab index to one count request. For example, position 2 calls getGifsCount,
            // whose success calls setBeamCount(count, 2), so the same index comes back with the
            // result. A position outside 0 to 3 matches no case and sends nothing. The id comes
            // from the view, not the cached user, so counts can load before getUserById returns.
            switch (position) {
                case 0:
                    getBeamsCount(view.getUserId());
                    break;
                case 1:
                    getSlideShowsCount(view.getUserId());
                    break;
                case 2:
                    getGifsCount(view.getUserId());
                    break;
                case 3:
                    getDonatedCount(view.getUserId());
                    break;
            }
        }
    }

    private void getBeamsCount(int userId) {
        if (view != null) {
            // Only the count is used; the list of beams returned with it is dropped.
            slideShowRepository.getBeamsCount(userId, new SlideShowRepository.BeamsCallback() {
                @Override
                public void onSuccess(int count, @NonNull List<Beam> beams) {
                    if (view != null) {
                        // Tab index 0 is fixed here and must match case 0 in getCountByTab.
                        view.setBeamCount(count, 0);
                    }
                }

                @Override
                public void onError(@NonNull String error) {

                }
            });
        }
    }

    private void getGifsCount(int userId) {
        if (view == null) {
            return;
        }
        // Gif counts come back through the same BeamsCallback type as beam counts.
        slideShowRepository.getGifsCount(userId, new SlideShowRepository.BeamsCallback() {
            @Override
            public void onSuccess(int count, @NonNull List<Beam> beams) {
                if (view != null) {
                    view.setBeamCount(count, 2);
                }
            }

            @Override
            public void onError(@NonNull String error) {

            }
        });
    }

    private void getDonatedCount(int userId) {
        if (view != null) {
            // Donated counts use their own callback type but report to tab 3 the same way.
            slideShowRepository.getDonatedBeamsCount(userId, new SlideShowRepository.DonatedBeamsCallback() {
                @Override
                public void onSuccess(int count, List<Beam> beams) {
                    if (view != null) {
                        view.setBeamCount(count, 3);
                    }
                }

                @Override
                public void onError(@NonNull String error) {

                }
            });
        }
    }

    private void getSlideShowsCount(int userId) {
        if (view != null) {
            // Slide-show counts arrive with a list of SlideShow rather than Beam, and report to
            // tab 1.
            slideShowRepository.getSlideShowsCount(userId, new SlideShowRepository.SlideShowCallback() {
                @Override
                public void onSuccess(int count, List<SlideShow> slideShows) {
                    if (view != null) {
                        view.setBeamCount(count, 1);
                    }
                }

                @Override
                public void onError(@NonNull String error) {

                }
            });
        }
    }

}
