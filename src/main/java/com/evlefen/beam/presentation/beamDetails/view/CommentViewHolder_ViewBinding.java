/*
 * Binds a CommentViewHolder's widgets from its row view and connects the avatar's clicks to
 * onUserClick through a debouncing listener. unbind reverses both steps. The avatar view is also
 * kept in its own field, so its click listener can still be removed after the holder's fields are
 * nulled.
 */
package com.evlefen.beam.presentation.beamDetails.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlefen.beam.R;

public class CommentViewHolder_ViewBinding implements Unbinder {
	private CommentViewHolder target;

	/**
	 * Kept separately from target.userAvaImageView so unbind can detach the click listener after
	 * nulling the holder's fields.
	 */
	private View userAvaView;

	@UiThread
	public CommentViewHolder_ViewBinding(final CommentViewHolder target, View source) {
		this.target = target;

		View view;
		target.commentTextView = Utils.findRequiredViewAsType(source, R.id.tv_comment_text, "field 'commentTextView'", TextView.class);
		target.createdDateTextView = Utils.findRequiredViewAsType(source, R.id.tv_created_date, "field 'createdDateTextView'", TextView.class);
		target.userNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'userNameTextView'", TextView.class);
		// The avatar is looked up once as a plain View and then cast, because the same view serves
		// both the field and the click handler.
		view = Utils.findRequiredView(source, R.id.img_user_ava, "field 'userAvaImageView' and method 'onUserClick'");
		target.userAvaImageView = Utils.castView(view, R.id.img_user_ava, "field 'userAvaImageView'", ImageView.class);
		userAvaView = view;
		// DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick, so
		// onUserClick is not fired several times by one burst of taps.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onUserClick();
			}
		});
		target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
	}

	@Override
	@CallSuper
	public void unbind() {
		CommentViewHolder target = this.target;
		// Same one-shot rule as the other bindings: a second unbind throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.commentTextView = null;
		target.createdDateTextView = null;
		target.userNameTextView = null;
		target.userAvaImageView = null;
		target.root = null;

		// Removing the listener drops the anonymous listener's reference to the holder.
		userAvaView.setOnClickListener(null);
		userAvaView = null;
	}
}
