/*
 * Shows one linked social account row in a RecyclerView, with a title and a tappable
 * connection-state label. setTitle and setConnectedState fill the row. A tap on the label reads
 * both texts back to decide which callback method fires and with what flag. The displayed strings
 * are the only state the click handler uses, so both must be set before the row is tapped.
 */
package com.evlefen.beam.presentation.settings.view.adapter.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlefen.beam.R;

public class AccountViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_title) TextView titleTextView;
    @BindView(R.id.root) View root;

    @BindView(R.id.tv_connected_state) TextView connectedAccountTextView;

    @NonNull private AccountConnectionCallback callback;
    @NonNull private Context context;

    public AccountViewHolder(View itemView, @NonNull Context context, @NonNull AccountConnectionCallback callback) {
        super(itemView);
        this.context = context;
        this.callback = callback;
        ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.tv_connected_state) void changeSocialConnectionState() {
        // true when the account is currently shown as unconnected, i.e. a connection is requested
        boolean connected = connectedAccountTextView.getText().toString().equalsIgnoreCase(context.getString(R.string.account_unconnected));

        // The platform is chosen by the title. A case-insensitive match with the twitter string
        // goes to onTwitterConnected, and any other title, including an empty one, goes to
        // onFacebookConnected.
        if (titleTextView.getText().toString().equalsIgnoreCase(context.getString(R.string.twitter))) {
            callback.onTwitterConnected(connected);
        } else {
            callback.onFacebookConnected(connected);
        }
    }

    public void setTitle(@NonNull String text) {
        titleTextView.setText(text);
    }

    /**
     * Writes the label text that changeSocialConnectionState later compares with
     * account_unconnected. Passing false here makes the next tap send true, and passing true makes
     * it send false.
     */
    public void setConnectedState(boolean connected) {
        if (connected) {
            Log.d("todo", "we are here now");
            connectedAccountTextView.setText(R.string.account_connected);
            connectedAccountTextView.setTextColor(context.getResources().getColor(R.color.facebook));
        } else {
            connectedAccountTextView.setText(R.string.account_unconnected);
            connectedAccountTextView.setTextColor(context.getResources().getColor(R.color.grey));
        }
    }

    public interface AccountConnectionCallback {
        void onFacebookConnected(boolean connected);
        void onTwitterConnected(boolean connected);
    }
}
