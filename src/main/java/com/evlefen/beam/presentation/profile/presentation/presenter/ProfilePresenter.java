/*
 * Drives the profile screen by fetching the signed-in profile, follower and following lists,
 * per-tab counts and single beams from injected repositories and pushing each result to
 * ProfileContract.View. The cached profile in user is set only by the getUser callback, which
 * first runs from the constructor, and getFollowers and getFollowing read its id, so they give
 * real results only after setUserInfo has arrived. Each entry point and each callback checks view
 * for null, because onStop clears it while requests may still complete. Repository errors are
 * ignored, and the view stays as it was.
 */
package com.evlefen.beam.presentation.profile.presentation.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.api.api.model.SlideShow;
import com.evlefen.beam.api.data.source.DataRepository;
import com.evlefen.beam.presentation.authentication.data.source.AuthRepository;
import com.evlefen.beam.presentation.profile.data.GetBeamRepository;
import com.evlefen.beam.presentation.profile.data.GetFollowersRepository;
import com.evlefen.beam.presentation.profile.data.GetFollowingRepository;
import com.evlefen.beam.presentation.profile.model.FollowersUser;
import com.evlefen.beam.presentation.profile.model.FollowingUser;
import com.evlefen.beam.presentation.profile.model.UserProfileModel;
import com.evlefen.beam.presentation.profile.presentation.ProfileContract;
import com.evlefen.beam.presentation.slideShow.data.SlideShowRepository;

import java.util.List;

import javax.inject.Inject;

public class ProfilePresenter implements ProfileContract.Presenter {

    @NonNull
    private GetFollowingRepository getFollowingRepository;
    /**
     * Nullable because onStop sets it to null; callbacks re-check it before each view call.
     */
    @Nullable
    private ProfileContract.View view;
    @NonNull
    private AuthRepository authRepository;
    @NonNull
    private SlideShowRepository slideShowRepository;
    /**
     * Null until the first profile callback succeeds; read by getFollowers, getFollowing and
     * getUserProfile.
     */
    @Nullable
    private UserProfileModel user;
    @NonNull
    private final DataRepository dataRepository;
    @NonNull
    private final GetBeamRepository getBeamRepository;
    @NonNull
    private final GetFollowersRepository getFollowersRepository;

    @Inject
    ProfilePresenter(@NonNull ProfileContract.View view,
                     @NonNull AuthRepository authRepository,
                     @NonNull DataRepository dataRepository,
                     @NonNull GetBeamRepository getBeamRepository,
                     @NonNull GetFollowersRepository getFollowersRepository,
                     @NonNull GetFollowingRepository getFollowingRepository,
                     @NonNull SlideShowRepository slideShowRepository) {
        this.view = view;
        this.authRepository = authRepository;
        this.dataRepository = dataRepository;
        this.getBeamRepository = getBeamRepository;
        this.getFollowersRepository = getFollowersRepository;
        this.getFollowingRepository = getFollowingRepository;
        this.slideShowRepository = slideShowRepository;
        // Starts the profile fetch at construction. Until it answers, user is null, so
        // getFollowers sends id 0 and getFollowing sends nothing.
        getUser();
    }

    @Override
    public void onStop() {
        // Only drops the view. Requests already sent still finish, and their callbacks find view
        // null and skip rendering.
        view = null;
    }

    private void getUser() {
        if (view == null) {
            return;
        }

        dataRepository.getUserProfile(new DataRepository.getUserProfileCallback() {
            @Override
            public void onUserProfileRetrieved(UserProfileModel userProfileModel) {
                // The profile is cached even if the view went away meanwhile, so getUserProfile
                // and later list requests still see it.
                user = userProfileModel;
                if (view != null) {
                    view.setUserInfo(user);
                    view.setUserData(user);
                }
            }

            // A failure leaves user as it was, which is null on the first load.
            @Override
            public void onError(String message) {

            }
        });
    }

    @Override
    public void signOut() {
        if (view != null) {
            // Tokens and the logged-in flag are cleared before the view is told, so whatever the
            // view does next already sees a signed-out state. With a null view, nothing is
            // cleared.
            authRepository.setAuthToken(null);
            authRepository.setRefreshToken(null);
            authRepository.setLoggedIn(false);
            view.showSignOut();
        }
    }

    @Override
    public void buyClick() {
        if (view != null) {
            view.buyBeam();
        }
    }


    @Override
    public void getBeam(Integer beam_id) {
        if (view == null) {
            return;
        }

        // A null id makes no request, and the view gets no callback.
        if (beam_id != null) {
            getBeamRepository.getBeam(beam_id, new GetBeamRepository.GetBeamCallback() {
                @Override
                public void onSuccess(@android.support.annotation.NonNull Beam beam) {
                    if (view != null) {
                        view.onBeamLoad(beam);
                    }
                }

                @Override
                public void onError(@android.support.annotation.NonNull String message) {

                }
            });
        }

    }

    @Override
    public void getFollowers(int role) {
        if (view == null) {
            return;
        }

        // With no profile yet, or a profile without an id, id 0 is sent instead of skipping the
        // call, unlike getFollowing.
        getFollowersRepository.getFollowers(user != null && user.getId() != null ? user.getId() : 0, role, new GetFollowersRepository.FollowersCallback() {
            @Override
            public void onSuccess(int count, @android.support.annotation.NonNull List<FollowersUser> followers) {
                if (view != null) {
                    // Only the list reaches the view; the count from the repository is not used
                    // here, and the follower count is shown through renderFollowersCount instead.
                    view.renderFollowers(followers);
                }
            }

            @Override
            public void onError(@android.support.annotation.NonNull String message) {

            }
        });
    }

    @Override
    public void getFollowing(int role) {
        if (view == null) {
            return;
        }
        // Nothing is requested until the profile has loaded; a loaded profile with a null id still
        // sends 0.
        if (user != null) {
            getFollowingRepository.getFollowing(user.getId() != null ? user.getId() : 0, role, new GetFollowingRepository.FollowingCallback() {
                @Override
                public void onSuccess(int count, @android.support.annotation.NonNull List<FollowingUser> followings) {
                    if (view != null) {
                        view.renderFollowings(followings);
                    }
                }

                @Override
                public void onError(@android.support.annotation.NonNull String message) {

                }
            });
        }
    }

    @Override
    public void getCountByTab(int pos) {
        if (view != null) {
            // pos is the tab index: 0 beams, 1 slide shows, 2 gifs, 3 donated, and any other value
            // does nothing. Each helper reports back with the same number as the type of
            // setBeamCount, e.g. tab 2 ends in setBeamCount(count, 2).
            switch (pos) {
                case 0:
                    getBeamsCount();
                    break;
                case 1:
                    getSlideShowsCount();
                    break;
                case 2:
                    getGifCount();
                    break;
                case 3:
                    getDonatedCount();
                    break;
            }
        }
    }


    @Override
    public void refreshUserProfile() {
        // Runs the same fetch as the constructor and replaces the cached user on success.
        getUser();
    }

    @Override
    public void renderFollowersCount() {
        if (view == null) return;

        // Fetches a fresh profile only for its follower count; the cached user is not updated
        // here.
        dataRepository.getUserProfile(new DataRepository.getUserProfileCallback() {
            @Override
            public void onUserProfileRetrieved(UserProfileModel userProfileModel) {
                if (view != null) {
                    view.renderFollowersCount(userProfileModel.getFollowersCount());
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    private void getBeamsCount() {
        if (view == null) {
            return;
        }

        slideShowRepository.getBeamsCount(new SlideShowRepository.BeamsCallback() {
            @Override
            public void onSuccess(int count, @android.support.annotation.NonNull List<Beam> beams) {
                if (view != null) {
                    // Type 0 tells the view this is the beams tab; the returned beam list is not
                    // used.
                    view.setBeamCount(count, 0);
                }
            }

            @Override
            public void onError(@android.support.annotation.NonNull String message) {

            }


        });
    }

    private void getDonatedCount() {
        if (view == null) {
            return;
        }
        slideShowRepository.getDonatedBeamsCount(new SlideShowRepository.DonatedBeamsCallback() {
            @Override
            public void onSuccess(int count, List<Beam> beams) {
                if (view != null) {
                    // Type 3 marks the donated tab, matching case 3 in getCountByTab.
                    view.setBeamCount(count, 3);
                }
            }

            @Override
            public void onError(@android.support.annotation.NonNull String message) {

            }
        });
    }

    private void getSlideShowsCount() {
        if (view == null) {
            return;
        }
        slideShowRepository.getSlideShowsCount(new SlideShowRepository.SlideShowCallback() {
            @Override
            public void onSuccess(int count, List<SlideShow> slideShows) {
                if (view != null) {
                    // Type 1 marks the slide show tab; only the count is passed on.
                    view.setBeamCount(count, 1);
                }
            }

            @Override
            public void onError(@android.support.annotation.NonNull String message) {

            }
        });
    }

    private void getGifCount() {
        if (view == null) {
            return;
        }
        // The gif count reuses the beams callback type, and type 2 is what keeps it apart in the
        // view.
        slideShowRepository.getGifsCount(new SlideShowRepository.BeamsCallback() {
            @Override
            public void onSuccess(int count, @android.support.annotation.NonNull List<Beam> gifs) {
                if (view != null) {
                    view.setBeamCount(count, 2);
                }
            }

            @Override
            public void onError(@android.support.annotation.NonNull String message) {

            }
        });
    }

    @Override
    public UserProfileModel getUserProfile() {
        // Returns the cached profile without a request; it is null until the first fetch succeeds.
        return user;
    }
}
