/*
 * Lists the users the current user has blocked, with pull-to-refresh, loading more pages on
 * scroll, and unblocking through a confirmation dialog. Once injection has set the presenter,
 * onViewReady builds the adapter and refresh layout and requests page 1 with clearing. Later pages
 * are appended, while a refresh reloads page 1 and clears the list. Confirming the dialog calls
 * the presenter, which answers through unBlockUser or renderError, and removing the last user
 * posts HideBlockBtn and closes the screen.
 */
package com.evlefen.beam.presentation.block.users.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evlefen.beam.AbsActivity;
import com.evlefen.beam.BeamApplication;
import com.evlefen.beam.R;
import com.evlefen.beam.eventBus.AppBus;
import com.evlefen.beam.eventBus.events.HideBlockBtn;
import com.evlefen.beam.presentation.block.users.BlockUsersContract;
import com.evlefen.beam.presentation.block.users.adapter.BlockUsersAdapter;
import com.evlefen.beam.presentation.block.users.adapter.BlockUsersViewHolder;
import com.evlefen.beam.presentation.di.DaggerViewComponent;
import com.evlefen.beam.presentation.di.ViewModule;
import com.evlefen.beam.presentation.settings.model.BlockUser;
import com.evlefen.beam.util.PaginationListener;

import java.util.List;

import javax.inject.Inject;

public class BlockUsersActivity extends AbsActivity implements BlockUsersContract.View{

    /**
     * Null until initUsersAdapter runs in onViewReady; the view callbacks check it and skip their
     * work while it is unset.
     */
    @Nullable
    private BlockUsersAdapter adapter;

    @Inject
    BlockUsersContract.Presenter presenter;

    @BindView(R.id.rec_view)
    RecyclerView recyclerView;
    @BindView(R.id.swp_layout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Starts this screen from any context; the intent carries no extras.
     */
    public static void launch(@NonNull Context context) {
        Intent intent = new Intent(context, BlockUsersActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.img_back)
    void onClick(){
        onBackPressed();
    }

    @Override
    protected void onViewReady() {
        initUsersAdapter();
        initRefreshLayout();

        // The spinner is shown up front; addBlockUsers or renderError turns it off.
        refreshLayout.setRefreshing(true);
        presenter.getBlockUsers(1, true);
    }

    @Override
    protected int onRequestLayout() {
        return R.layout.activity_block_users;
    }

    @Override
    protected void onInitializeInjection() {
        // The cast requires the application object to be a BeamApplication, whose component the
        // view component is built on.
        BeamApplication application = (BeamApplication) this.getApplication();
        DaggerViewComponent.builder()
                .applicationComponent(application.getComponent())
                .viewModule(new ViewModule(this))
                .build()
                .inject(this);
    }

    private void initUsersAdapter(){
        // A row tap opens the confirmation dialog instead of unblocking straight away.
        adapter = new BlockUsersAdapter(this, new BlockUsersViewHolder.ItemClickCallback() {
            @Override
            public void unBlock(int id) {
                showBlockDialog(id);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Each load-more passes needToClear false, so the pages that PaginationListener asks for
        // are added below the rows already shown.
        recyclerView.addOnScrollListener(new PaginationListener(layoutManager) {
            @Override
            public void onLoadMore(int numberOfPage, int totalItemsCount, RecyclerView view) {
                if(presenter != null){
                    presenter.getBlockUsers(numberOfPage, false);
                }
            }
        });
    }

    private void initRefreshLayout(){
        refreshLayout.setOnRefreshListener(() -> {
            if(presenter != null) {
                presenter.getBlockUsers(1, true);
            }
        });
    }

    @Override
    public void addBlockUsers(int page, boolean needToClear, @NonNull List<BlockUser> users) {
        // The spinner is stopped only when the adapter exists; page goes unused here, because the
        // adapter needs only needToClear.
        if(adapter != null){
            refreshLayout.setRefreshing(false);
            adapter.addBlockUsers(users, needToClear);
        }
    }

    @Override
    public void unBlockUser(int id) {
        if(adapter != null){
            // With one row left, an unblock would leave the list empty, so HideBlockBtn is posted
            // on the app bus and the activity finishes instead of removing the row.
            if(adapter.getItemCount() == 1){
                AppBus.getBus().post(new HideBlockBtn());
                finish();
            }else {
                adapter.unBlockUser(id);
            }
        }
    }

    @Override
    public void renderError(@NonNull String message) {
        // This also stops the spinner started by onViewReady or a swipe, so a failed load does not
        // leave it spinning.
        refreshLayout.setRefreshing(false);
        showSnackBar(recyclerView, message);
    }

    private void showBlockDialog(int id){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The positive button carries the cancel label and only closes the dialog; the negative
        // button carries the unblock label and calls the presenter.
        builder.setTitle(R.string.unblock_user)
                .setMessage(R.string.beam_unblock_user_message)
                .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })
                .setNegativeButton(R.string.unblock_, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.unBlockUser(id);
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
