/*
 * Looks up each widget of the beam details screen in a source view and stores it in the matching
 * field of a BeamDetailsView, then clears those same fields on unbind. Every lookup is required,
 * so a missing id or a widget of the wrong class makes the Utils call throw instead of leaving a
 * field null. The constructor runs on the UI thread once the layout exists. unbind may be called
 * only once, because a second call throws.
 */
package com.evlefen.beam.presentation.beamDetails.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlefen.beam.R;

public class BeamDetailsView_ViewBinding implements Unbinder {
	/**
	 * Holds the view whose fields were filled. unbind sets it to null, and that is how a repeated
	 * unbind is detected.
	 */
	private BeamDetailsView target;

	@UiThread
	public BeamDetailsView_ViewBinding(BeamDetailsView target, View source) {
		this.target = target;

		// A plain findRequiredView keeps the field typed as View. The AsType form also casts the
		// widget, and fails with the quoted field description if the widget has another class.
		target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
		target.fakeFocus = Utils.findRequiredView(source, R.id.fake_focus, "field 'fakeFocus'");
		target.beamImageView = Utils.findRequiredViewAsType(source, R.id.img_beam, "field 'beamImageView'", ImageView.class);
		target.slideShowRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_slide_show, "field 'slideShowRecyclerView'", RecyclerView.class);
		target.slideShowLayout = Utils.findRequiredView(source, R.id.ly_slide_show, "field 'slideShowLayout'");
		// This field expects the project's EditTextCustom class, so the layout must declare that
		// class for edt_description and not a plain EditText.
		target.descriptionEditText = Utils.findRequiredViewAsType(source, R.id.edt_description, "field 'descriptionEditText'", EditTextCustom.class);
		target.urlEditText = Utils.findRequiredViewAsType(source, R.id.edt_url, "field 'urlEditText'", EditText.class);
		target.beamSwitcher = Utils.findRequiredViewAsType(source, R.id.sw_beam, "field 'beamSwitcher'", SwitchCompat.class);
		target.saveTextView = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'saveTextView'", TextView.class);
		target.optionsImageView = Utils.findRequiredViewAsType(source, R.id.img_options, "field 'optionsImageView'", ImageView.class);
		target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.sw_view, "field 'viewSwitcher'", SwitchCompat.class);
		target.removeImageView = Utils.findRequiredViewAsType(source, R.id.img_remove, "field 'removeImageView'", ImageView.class);
		target.likesCountTextView = Utils.findRequiredViewAsType(source, R.id.tv_likes_count, "field 'likesCountTextView'", TextView.class);
		target.commentsCountTextView = Utils.findRequiredViewAsType(source, R.id.tv_comments, "field 'commentsCountTextView'", TextView.class);
		target.commentsTextView = Utils.findRequiredViewAsType(source, R.id.tv_comments_count, "field 'commentsTextView'", TextView.class);
		target.beamedCountTextView = Utils.findRequiredViewAsType(source, R.id.tv_beamed_count, "field 'beamedCountTextView'", TextView.class);
		target.raisedCountTextView = Utils.findRequiredViewAsType(source, R.id.tv_raised_count, "field 'raisedCountTextView'", TextView.class);
		target.tvDonated = Utils.findRequiredViewAsType(source, R.id.tv_donate, "field 'tvDonated'", TextView.class);
		target.beamButtonTextView = Utils.findRequiredViewAsType(source, R.id.tv_beam_button, "field 'beamButtonTextView'", TextView.class);
		target.beamingImageView = Utils.findRequiredViewAsType(source, R.id.img_beaming, "field 'beamingImageView'", ImageView.class);
		target.commentsRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_comments, "field 'commentsRecyclerView'", RecyclerView.class);
		target.raisedLayout = Utils.findRequiredView(source, R.id.ly_raised, "field 'raisedLayout'");
		target.beamLayout = Utils.findRequiredView(source, R.id.rl_beam, "field 'beamLayout'");
		target.bottomLayout = Utils.findRequiredView(source, R.id.ll_bottom, "field 'bottomLayout'");
		target.imgOptionsMyBeamTab = Utils.findRequiredViewAsType(source, R.id.img_options_my_beams_tab, "field 'imgOptionsMyBeamTab'", ImageView.class);
		// Both share toggles must be ToggleButton widgets even though their ids begin with img_.
		target.toggleButtonFacebook = Utils.findRequiredViewAsType(source, R.id.img_facebook, "field 'toggleButtonFacebook'", ToggleButton.class);
		target.toggleButtonDirect = Utils.findRequiredViewAsType(source, R.id.img_comments, "field 'toggleButtonDirect'", ToggleButton.class);
		target.ivUserAvaBeam = Utils.findRequiredViewAsType(source, R.id.user_ava_beam, "field 'ivUserAvaBeam'", ImageView.class);
		target.ivUserAvaSlideshow = Utils.findRequiredViewAsType(source, R.id.user_ava_slideshow, "field 'ivUserAvaSlideshow'", ImageView.class);
	}

	/**
	 * Clears the target reference first and then nulls every field, so the view stops holding the
	 * widget tree. This list mirrors the constructor, so any field added there must also be
	 * cleared here.
	 */
	@Override
	@CallSuper
	public void unbind() {
		BeamDetailsView target = this.target;
		// A second call finds target already null and throws instead of doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.root = null;
		target.fakeFocus = null;
		target.beamImageView = null;
		target.slideShowRecyclerView = null;
		target.slideShowLayout = null;
		target.descriptionEditText = null;
		target.urlEditText = null;
		target.beamSwitcher = null;
		target.saveTextView = null;
		target.optionsImageView = null;
		target.viewSwitcher = null;
		target.removeImageView = null;
		target.likesCountTextView = null;
		target.commentsCountTextView = null;
		target.commentsTextView = null;
		target.beamedCountTextView = null;
		target.raisedCountTextView = null;
		target.tvDonated = null;
		target.beamButtonTextView = null;
		target.beamingImageView = null;
		target.commentsRecyclerView = null;
		target.raisedLayout = null;
		target.beamLayout = null;
		target.bottomLayout = null;
		target.imgOptionsMyBeamTab = null;
		target.toggleButtonFacebook = null;
		target.toggleButtonDirect = null;
		target.ivUserAvaBeam = null;
		target.ivUserAvaSlideshow = null;
	}
}
