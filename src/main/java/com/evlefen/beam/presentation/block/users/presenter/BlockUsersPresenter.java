/*
 * Drives the blocked-users screen: getBlockUsers asks the list repository for a page and passes it
 * to the view. unBlockUser shows a progress dialog, calls the unblock repository, then hides the
 * dialog and either removes the user or shows the error. onStop drops the view and each callback
 * checks it first, so results that arrive after stopping are discarded. No code here sets the view
 * again, so after onStop both request methods return at once.
 */
package com.evlefen.beam.presentation.block.users.presenter;

import android.support.annotation.NonNull;

import com.evlefen.beam.presentation.block.users.BlockUsersContract;
import com.evlefen.beam.presentation.block.users.data.UnBlockUserRepository;
import com.evlefen.beam.presentation.settings.data.GetBlockUsersRepository;
import com.evlefen.beam.presentation.settings.model.BlockUser;

import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Inject;

public class BlockUsersPresenter implements BlockUsersContract.Presenter{

    @Nullable
    private BlockUsersContract.View view;
    @NonNull
    private GetBlockUsersRepository getBlockUsersRepository;
    @NonNull
    private UnBlockUserRepository unBlockUserRepository;

    @Inject
    BlockUsersPresenter(@NonNull BlockUsersContract.View view,
                        @NonNull GetBlockUsersRepository getBlockUsersRepository,
                        @NonNull UnBlockUserRepository unBlockUserRepository) {
        this.view = view;
        this.getBlockUsersRepository = getBlockUsersRepository;
        this.unBlockUserRepository = unBlockUserRepository;
    }



    @Override
    public void onStop() {
        view = null;
    }

    @Override
    public void getBlockUsers(int numberOfPage, boolean needToClear) {
        // When the view is already gone, no request is made at all.
        if(view == null) return;

        getBlockUsersRepository.getBlockUsers(numberOfPage, new GetBlockUsersRepository.GetBlockUsersCallback() {
            @Override
            public void onSuccess(int page, @NonNull List<BlockUser> users) {
                if(view != null){
                    // needToClear is captured from this call, while page comes from the
                    // repository's callback.
                    view.addBlockUsers(page, needToClear, users);
                }
            }

            @Override
            public void onError(@NonNull String message) {
                if(view != null){
                    view.renderError(message);
                }
            }
        });
    }

    @Override
    public void unBlockUser(int id) {
        if(view == null) return;
        // Shown before the request starts; both callback branches hide it before doing anything
        // else.
        view.showDialog();
        unBlockUserRepository.unBlockUser(id, new UnBlockUserRepository.UnBloclkCallback() {
            @Override
            public void onSuccess() {
                if(view != null){
                    view.hideDialog();
                    view.unBlockUser(id);
                }
            }

            @Override
            public void onError(@NonNull String message) {
                if(view != null){
                    view.hideDialog();
                    view.renderError(message);
                }
            }
        });

    }
}
