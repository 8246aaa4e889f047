/*
 * Holds one row of a comments list. It binds the row's text views, avatar and root through
 * ButterKnife and fills them from nullable strings and an avatar asset. It stripes the background
 * by position and reports avatar clicks to a listener as the adapter position. An adapter calls
 * the setters each time it binds a position.
 */
package com.evlefen.beam.presentation.beamDetails.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlefen.beam.R;
import com.evlefen.beam.glide.CustomGlideUrl;
import com.evlefen.beam.glide.GlideOptionsUtils;
import com.evlefen.beam.presentation.profile.model.Asset;
import com.evlefen.beam.util.TimeAgo;
import com.evlefen.beam.util.Validator;
import com.bumptech.glide.Glide;

public class CommentViewHolder extends RecyclerView.ViewHolder {

	@NonNull
	private CommentViewHolderListener listener;
	@BindView(R.id.tv_comment_text) TextView commentTextView;
	@BindView(R.id.tv_created_date) TextView createdDateTextView;
	@BindView(R.id.tv_user_name) TextView userNameTextView;
	@BindView(R.id.img_user_ava) ImageView userAvaImageView;
	@BindView(R.id.root) View root;

	/**
	 * Views are bound before the listener is stored. A null listener makes avatar clicks do
	 * nothing.
	 */
	public CommentViewHolder(View itemView, @Nullable CommentViewHolderListener listener) {
		super(itemView);
		ButterKnife.bind(this, itemView);
		this.listener = listener;
	}

	@OnClick(R.id.img_user_ava)
	void onUserClick() {
		// getAdapterPosition returns NO_POSITION while an item is being removed or a layout is
		// pending, so clicks in that window are dropped rather than reported with a stale index.
		int position = getAdapterPosition();
		if (listener != null && position != RecyclerView.NO_POSITION) {
			listener.onUserClick(position);
		}
	}

	public void setComment(@Nullable String comment) {
		// Text that Validator rejects becomes empty, so a recycled row never keeps the previous
		// row's comment.
		comment = !Validator.isStringValid(comment) ? "" : comment;
		commentTextView.setText(comment);
	}

	public void setCreatedDate(@NonNull Context context, @Nullable String createdDate) {
		// Only a valid date string goes to TimeAgo for relative formatting. Otherwise the field is
		// cleared.
		createdDate = Validator.isStringValid(createdDate) ? new TimeAgo(context).timeAgo(createdDate) : "";
		createdDateTextView.setText(createdDate);
	}

	public void setUserName(@Nullable String userName) {
		userName = !Validator.isStringValid(userName) ? "" : userName;
		userNameTextView.setText(userName);
	}

	/**
	 * Loads with the circular options from GlideOptionsUtils. Glide replaces any earlier request
	 * on the same ImageView, so a recycled row does not show the old avatar.
	 */
	public void loadUserAva(@NonNull Context context, @Nullable Asset asset) {
		Glide.with(context)
				.load(new CustomGlideUrl(asset))
				.apply(GlideOptionsUtils.circleAvaOptions())
				.into(userAvaImageView);
	}

	public void setItemBg(int position) {
		// Even positions get white and odd ones get wild_sand. For example, rows 0 and 2 are white
		// and rows 1 and 3 are wild_sand.
		int bg = position % 2 == 0 ? R.color.white : R.color.wild_sand;
		root.setBackgroundResource(bg);
	}

	interface CommentViewHolderListener {
		void onUserClick(int position);
	}
}
