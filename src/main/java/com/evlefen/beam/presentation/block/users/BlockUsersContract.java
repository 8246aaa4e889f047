/*
 * Connects the blocked-users screen's view and presenter: the presenter loads pages of blocked
 * users and performs unblocks, and reports results back through the view's list, dialog and error
 * methods.
 */
package com.evlefen.beam.presentation.block.users;

import android.support.annotation.NonNull;

import com.evlefen.beam.AbsView;
import com.evlefen.beam.BasePresenter;
import com.evlefen.beam.presentation.settings.model.BlockUser;

import java.util.List;

public interface BlockUsersContract {

    interface View extends AbsView {
        /**
         * page is the page number the load answered; when needToClear is true the shown list is
         * replaced instead of extended.
         */
        void addBlockUsers(int page, boolean needToClear, @NonNull List<BlockUser> users);

        void unBlockUser(int id);

        void showDialog();

        void hideDialog();

        void renderError(@NonNull String message);
    }

    interface Presenter extends BasePresenter {
        void getBlockUsers(int numberOfPage, boolean needToClear);
        void unBlockUser(int id);
    }

}
