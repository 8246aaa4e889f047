/*
 * Drives the news feed screen by forwarding view events to the feed, likes, account, notification
 * and auth repositories and rendering their asynchronous results on the view. The view is the only
 * mutable shared state. onStop sets it to null, and every callback and pass-through method checks
 * for null first, so responses arriving after onStop are dropped rather than rendered. Clicks that
 * need no data go straight to the matching view method.
 */
package com.evlefen.beam.presentation.feed.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evlefen.beam.UserData;
import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.api.api.model.NewsFeed;
import com.evlefen.beam.api.api.model.User;
import com.evlefen.beam.presentation.allLikes.data.LikesRepository;
import com.evlefen.beam.presentation.authentication.data.source.AuthRepository;
import com.evlefen.beam.presentation.feed.NewsFeedContract;
import com.evlefen.beam.presentation.feed.data.NewsFeedRepository;
import com.evlefen.beam.presentation.notifications.data.GetAdminNotificationsRepository;
import com.evlefen.beam.presentation.notifications.model.AdminNotifications;
import com.evlefen.beam.presentation.profile.model.UserProfileModel;
import com.evlefen.beam.presentation.settings.data.GetAccountRepository;

import java.util.List;

import javax.inject.Inject;

public class NewsFeedPresenter implements NewsFeedContract.Presenter {

    /**
     * Not final because onStop clears it; it is read only behind a null check.
     */
    @Nullable
    private NewsFeedContract.View view;

    @NonNull
    private NewsFeedRepository newsFeedRepository;

    @NonNull
    private final LikesRepository likesRepository;

    @NonNull
    private final AuthRepository authRepository;

    @NonNull
    private GetAdminNotificationsRepository getAdminNotificationsRepository;

    @NonNull
    private final GetAccountRepository getAccountRepository;


    /**
     * All collaborators arrive by injection; the view is attached here and stays until onStop.
     */
    @Inject
    NewsFeedPresenter(@NonNull NewsFeedContract.View view,
                      @NonNull NewsFeedRepository newsFeedRepository,
                      @NonNull LikesRepository likesRepository,
                      @NonNull AuthRepository authRepository,
                      @NonNull GetAdminNotificationsRepository getAdminNotificationsRepository,
                      @NonNull GetAccountRepository getAccountRepository) {
        this.view = view;
        this.newsFeedRepository = newsFeedRepository;
        this.likesRepository = likesRepository;
        this.authRepository = authRepository;
        this.getAdminNotificationsRepository = getAdminNotificationsRepository;
        this.getAccountRepository = getAccountRepository;
    }


    @Override
    public void onStop() {
        // Detaches the view. Pending repository callbacks still run but skip rendering, and
        // getNotificationCount stops issuing requests.
        view = null;
    }

    @Override
    public void getFeeds(final boolean isAll, int page, final boolean needClearList) {

        newsFeedRepository.getNewsFeed(isAll, page, new NewsFeedRepository.NewsFeedCallback() {
            @Override
            public void onSuccess(int count, @NonNull List<NewsFeed> feeds) {
                if (view != null) {
                    view.hideRefreshing();
                    view.renderFeeds(needClearList, feeds);
                    view.renderItemsCount(count);
                }
            }

            @Override
            public void onError(@NonNull String message) {
                if (view != null) {
                    view.renderError(message);
                }
            }

            @Override
            public void onNoConnection() {
                if (view != null) {
                    view.renderNoConnection();
                }
            }
        });
    }

    @Override
    public void getCompanyLogo() {

        getAccountRepository.getAccount(new GetAccountRepository.GetAccountCallback() {
            @Override
            public void onSuccess(@NonNull UserProfileModel model) {
                // The fetched profile is stored in UserData even when the view is already gone;
                // only the logo update depends on the view.
                UserData.setUser(model);
                if (view != null) {
                    // A missing logo is passed as null rather than as the string "null".
                    view.updateCompanyLogo(model.getCompanyLogo() != null ? model.getCompanyLogo().toString() : null);
                }
            }

            @Override
            public void onError(@NonNull String message) {
            }
        });
    }

    @Override
    public void openLinkInBrowser(@NonNull String link) {
        if (view != null) {
            if (!link.startsWith("http://") && !link.startsWith("https://")) {
                link = "http://" + link;
            }
            view.showLinkInBrowser(link);
        }
    }

    @Override
    public void beamItemClick(@NonNull NewsFeed beam) {
        if (view != null) {
            view.beamItemClick(beam);
        }
    }

    @Override
    public void showAllComments(boolean isBeam, int id, int count) {
        if (view != null) {
            view.showAllComments(isBeam, id, count);
        }
    }

    @Override
    public void showAllBeamers(boolean isBeam, int id, int count) {
        if (view != null) {
            view.showAllBeamers(isBeam, id, count);
        }
    }

    @Override
    public void buyClick() {
        if (view != null) {
            view.buyBeam();
        }
    }

    @Override
    public void notificationClick() {
        if (view != null) {
            view.showNotifications();
        }
    }

    @Override
    public void like(final boolean isBeam, int id, final int itemPosition) {

        // The row is marked liked only after the repository reports success. Errors are ignored,
        // so the view stays as it was.
        likesRepository.like(isBeam, id, new LikesRepository.LikeCallback() {
            @Override
            public void onSuccess() {
                if (view != null) {
                    view.renderLiked(isBeam, itemPosition);
                }
            }

            @Override
            public void onError(@NonNull String message) {
            }
        });
    }

    @Override
    public void removeLike(final boolean isBeam, int id, final int itemPosition) {

        // Mirrors like: the row is updated only after the server confirms, and failures leave it
        // untouched.
        likesRepository.removeLike(isBeam, id, new LikesRepository.RemoveLikeCallback() {
            @Override
            public void onSuccess() {
                if (view != null) {
                    view.renderRemoveLike(isBeam, itemPosition);
                }
            }

            @Override
            public void onError(@NonNull String message) {
            }
        });
    }

    @Override
    public void showUserProfile(@NonNull User user) {
        if (view != null) {
            view.showUserProfile(user);
        }
    }

    @Override
    public void getDonateUrl(Beam beams) {
        if (view != null) {
            // Opens nothing unless the view is attached, beams is non-null and its donation URL is
            // not empty.
            if (beams != null) {
                if (!beams.getDonationUrl().equals("")) {
                    String donate_url = beams.getDonationUrl();
                    String auth_token = "authToken=" + authRepository.getAuthToken();
                    // The auth token is appended as a query parameter, so donation URL D and token
                    // T give D?authToken=T.
                    String final_url = donate_url + "?" + auth_token;
                    view.openUrlInBrowser(final_url);
                }
            }
        }
    }

    @Override
    public void onHashTagClicked(String hashTag) {
        if (view != null) {
            view.goAndFindBeamOnSearchTab(hashTag);
        }
    }

    @Override
    public void getNotificationCount(final boolean isFirstRun) {
        // Skips the network request entirely when no view is attached. The callback checks again
        // because onStop may run while the request is in flight.
        if (view == null) {
            return;
        }

        getAdminNotificationsRepository.getNotifications(new GetAdminNotificationsRepository.AdminNotificationsCallback() {
            @Override
            public void onSuccess(Integer count, List<AdminNotifications> notifications) {
                if (view != null) {
                    // isFirstRun is captured from the original call and handed back unchanged with
                    // the count.
                    view.setNotifCount(count, isFirstRun);
                }
            }

            @Override
            public void onError(@NonNull String message) {
            }
        });
    }
}
