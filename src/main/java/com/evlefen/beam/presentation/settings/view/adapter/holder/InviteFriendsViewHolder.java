/*
 * Shows an invite-friends row and, when the row is tapped, picks the Facebook or phone invite
 * callback from the text the row currently shows.
 */
package com.evlefen.beam.presentation.settings.view.adapter.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlefen.beam.R;
import com.evlefen.beam.util.Const;

public class InviteFriendsViewHolder extends RecyclerView.ViewHolder {

    @NonNull private InviteFriendsCallback callback;

    @BindView(R.id.tv_invite_friends_text) TextView inviteFriendsTextView;
    @BindView(R.id.root) View root;


    public InviteFriendsViewHolder(View itemView, @NonNull InviteFriendsCallback callback) {
        super(itemView);
        this.callback = callback;
        ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.root) void itemClick() {
        // Uses a case-sensitive substring test on the displayed text. Any text containing
        // Const.FACEBOOK goes to onFacebookInvite, and all other text, including empty text, goes
        // to onPhoneInvite.
        boolean fbInvite = inviteFriendsTextView.getText().toString().contains(Const.FACEBOOK);
        if (fbInvite) {
            callback.onFacebookInvite();
        } else {
            callback.onPhoneInvite();
        }
    }

    /**
     * The text set here decides which invite the next tap triggers.
     */
    public void setInviteFriendsText(@NonNull String title) {
        inviteFriendsTextView.setText(title);

    }

    public interface InviteFriendsCallback {
        void onFacebookInvite();
        void onPhoneInvite();
    }
}
