/*
 * Butter Knife view binding for BeamsListAdapter's item holder. The constructor looks up the
 * image, counter layout, root and counter text views in the inflated item view and stores them in
 * the holder's fields, and unbind sets those fields back to null.
 */
package com.evlefen.beam.presentation.slideShow.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlefen.beam.R;

public class BeamsListAdapter$CustomListViewHolder_ViewBinding implements Unbinder {
	private BeamsListAdapter.CustomListViewHolder target;

	@UiThread
	public BeamsListAdapter$CustomListViewHolder_ViewBinding(BeamsListAdapter.CustomListViewHolder target, View source) {
		this.target = target;

		// Each required lookup throws an IllegalStateException naming the field when its id is
		// absent, so the item layout must contain all four ids.
		target.beamImageView = Utils.findRequiredViewAsType(source, R.id.img_beam, "field 'beamImageView'", ImageView.class);
		target.counterLayout = Utils.findRequiredView(source, R.id.rl_counter, "field 'counterLayout'");
		target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
		target.counterTextView = Utils.findRequiredViewAsType(source, R.id.tv_counter, "field 'counterTextView'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		BeamsListAdapter.CustomListViewHolder target = this.target;
		// Because target is cleared on the first call, a second unbind throws instead of passing
		// silently.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.beamImageView = null;
		target.counterLayout = null;
		target.root = null;
		target.counterTextView = null;
	}
}
