/*
 * Connects the users tab view to two data sources: getUsers requests a page of users and
 * getBeamContent requests a page of slide show content. Each success callback hands the list to
 * the view along with the caller's needClearList flag. The view reference is the only shared
 * state. onStop sets it to null, and both success callbacks check it first, so results that arrive
 * after the stop are dropped.
 */
package com.evlefen.beam.presentation.search.view.usersTab.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evlefen.beam.api.api.model.NewsFeed;
import com.evlefen.beam.api.api.model.User;
import com.evlefen.beam.presentation.search.view.usersTab.UsersTabContract;
import com.evlefen.beam.presentation.search.view.usersTab.data.GetUsersRepository;
import com.evlefen.beam.presentation.slideShow.data.SlideShowRepository;

import java.util.List;

import javax.inject.Inject;

public class UsersTabPresenter implements UsersTabContract.Presenter {

    /**
     * Nullable because onStop clears it, and the constructor also accepts null.
     */
    @Nullable
    private UsersTabContract.View view;
    @NonNull
    private final GetUsersRepository getUsersRepository;
    @NonNull
    private final SlideShowRepository slideShowRepository;

    @Inject
    public UsersTabPresenter(@Nullable final UsersTabContract.View view,
                             @NonNull final GetUsersRepository getUsersRepository,
                             @NonNull final SlideShowRepository slideShowRepository) {
        this.view = view;
        this.getUsersRepository = getUsersRepository;
        this.slideShowRepository = slideShowRepository;
    }

    @Override
    public void onStop() {
        // Requests already in flight still complete, but their callbacks find null and skip
        // rendering.
        view = null;
    }

    @Override
    public void getUsers(final int page, @NonNull final String filter, final boolean needClearList) {
        getUsersRepository.getUsers(page, filter, new GetUsersRepository.UsersCallback() {
            @Override
            public void onSuccess(@NonNull List<User> userList) {
                if (view != null) {
                    // needClearList is captured from the getUsers call and passed on unchanged
                    // with this page's rows.
                    view.renderUsers(userList, needClearList);
                }
            }

            @Override
            public void onError(@NonNull String message) {

            }
        });
    }

    @Override
    public void getBeamContent(final int page, @NonNull final String filter, final boolean needClearList) {
        slideShowRepository.getBeamContent(page, filter, new SlideShowRepository.BeamContentCallback() {
            @Override
            public void onSuccess(int count, @NonNull List<NewsFeed> beamContentList) {
                if (view != null) {
                    view.renderContent(beamContentList, needClearList);
                }
            }

            @Override
            public void onError(@NonNull String message) {

            }
        });
    }
}
