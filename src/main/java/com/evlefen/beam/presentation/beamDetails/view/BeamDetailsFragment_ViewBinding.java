/*
 * Connects the views of a beam-details layout to handler methods on a BeamDetailsFragment, using
 * Butter Knife's helpers. The constructor looks up each view by resource id and attaches a
 * listener. Each listener forwards the event to one method on the fragment. Views held in fields
 * are kept so that unbind can detach those same listeners. The constructor must run before unbind,
 * and unbind may run only once per binding.
 */
package com.evlefen.beam.presentation.beamDetails.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlefen.beam.R;

/**
 * Extends the parent view's binding so the parent's views are bound first by super, and this class
 * adds the fragment's own handlers on top.
 */
public class BeamDetailsFragment_ViewBinding extends BeamDetailsView_ViewBinding {
  /**
   * Non-null from construction until unbind, and unbind uses it as the flag for whether the
   * binding is still live; every listener calls methods on it.
   */
  private BeamDetailsFragment target;

  /**
   * Each view field below is kept only so unbind can remove the listener it was given; none is
   * read after unbind nulls it.
   */
  private View swView;

  private View swBeam;

  private View userAvaBeam;

  private View userAvaSlideshow;

  private View imgBeaming;

  private View imgOptionsMyBeamsTab;

  private View imgBack;

  private View tvDonate;

  private View tvSave;

  private View imgRemove;

  private View imgOptions;

  private View imgComments;

  private View imgInstagram;

  private View imgTwitter;

  private View imgFacebook;

  private View lyBeamed;

  private View lyComments;

  private View lyLikes;

  private View lyRaised;

  private View btnEditSlideshow;

  @UiThread
  public BeamDetailsFragment_ViewBinding(final BeamDetailsFragment target, View source) {
    // Runs first so the parent's bindings exist before this class adds its own; a missing parent
    // view fails here, before any listener below is attached.
    super(target, source);

    this.target = target;

    // findRequiredView throws if the id is absent from source; the quoted text names the handler
    // method in that error, so a layout without sw_view fails at bind time rather than on the
    // first tap.
    swView = Utils.findRequiredView(source, R.id.sw_view, "method 'viewSwitchChanged'");
    ((CompoundButton) swView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.viewSwitchChanged(isChecked);
      }
    });
    swBeam = Utils.findRequiredView(source, R.id.sw_beam, "method 'beamSwitchChanged'");
    ((CompoundButton) swBeam).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.beamSwitchChanged(isChecked);
      }
    });
    userAvaBeam = Utils.findRequiredView(source, R.id.user_ava_beam, "method 'userAvaBeamClick'");
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending re-enable on the main thread, so a fast double tap on this or another
    // debounced view fires the handler once.
    userAvaBeam.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.userAvaBeamClick();
      }
    });
    userAvaSlideshow = Utils.findRequiredView(source, R.id.user_ava_slideshow, "method 'userAvaSlideshowClick'");
    userAvaSlideshow.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.userAvaSlideshowClick();
      }
    });
    imgBeaming = Utils.findRequiredView(source, R.id.img_beaming, "method 'beamingClick'");
    imgBeaming.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.beamingClick();
      }
    });
    imgOptionsMyBeamsTab = Utils.findRequiredView(source, R.id.img_options_my_beams_tab, "method 'myBeamTabOptions'");
    imgOptionsMyBeamsTab.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.myBeamTabOptions();
      }
    });
    imgBack = Utils.findRequiredView(source, R.id.img_back, "method 'backClick'");
    imgBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.backClick();
      }
    });
    tvDonate = Utils.findRequiredView(source, R.id.tv_donate, "method 'onDonateClick'");
    tvDonate.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onDonateClick();
      }
    });
    tvSave = Utils.findRequiredView(source, R.id.tv_save, "method 'saveClick'");
    tvSave.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.saveClick();
      }
    });
    imgRemove = Utils.findRequiredView(source, R.id.img_remove, "method 'removeClick'");
    imgRemove.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.removeClick();
      }
    });
    imgOptions = Utils.findRequiredView(source, R.id.img_options, "method 'optionsClick'");
    imgOptions.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.optionsClick();
      }
    });
    imgComments = Utils.findRequiredView(source, R.id.img_comments, "method 'commentsClick'");
    imgComments.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Unlike the plain click handlers above, the comment and sharing handlers from here
        // through facebookClick receive the tapped view itself.
        target.commentsClick(view);
      }
    });
    imgInstagram = Utils.findRequiredView(source, R.id.img_instagram, "method 'instagramClick'");
    imgInstagram.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.instagramClick(view);
      }
    });
    imgTwitter = Utils.findRequiredView(source, R.id.img_twitter, "method 'twiterClick'");
    imgTwitter.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.twiterClick(view);
      }
    });
    imgFacebook = Utils.findRequiredView(source, R.id.img_facebook, "method 'facebookClick'");
    imgFacebook.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.facebookClick(view);
      }
    });
    lyBeamed = Utils.findRequiredView(source, R.id.ly_beamed, "method 'beamedClick'");
    lyBeamed.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.beamedClick();
      }
    });
    lyComments = Utils.findRequiredView(source, R.id.ly_comments, "method 'commentsLayoutClick'");
    lyComments.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.commentsLayoutClick();
      }
    });
    lyLikes = Utils.findRequiredView(source, R.id.ly_likes, "method 'likesClick'");
    lyLikes.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.likesClick();
      }
    });
    lyRaised = Utils.findRequiredView(source, R.id.ly_raised, "method 'raisedClick'");
    lyRaised.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.raisedClick();
      }
    });
    // The last required lookup; if any earlier lookup failed, this and later listeners are never
    // attached, and no partial binding object is returned.
    btnEditSlideshow = Utils.findRequiredView(source, R.id.btn_edit_slideshow, "method 'editSlideShowClick'");
    btnEditSlideshow.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.editSlideShowClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind, or one after the first has cleared target, throws instead of silently
    // passing. Clearing target first makes any later unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ((CompoundButton) swView).setOnCheckedChangeListener(null);
    swView = null;
    ((CompoundButton) swBeam).setOnCheckedChangeListener(null);
    swBeam = null;
    userAvaBeam.setOnClickListener(null);
    userAvaBeam = null;
    userAvaSlideshow.setOnClickListener(null);
    userAvaSlideshow = null;
    imgBeaming.setOnClickListener(null);
    imgBeaming = null;
    imgOptionsMyBeamsTab.setOnClickListener(null);
    imgOptionsMyBeamsTab = null;
    imgBack.setOnClickListener(null);
    imgBack = null;
    tvDonate.setOnClickListener(null);
    tvDonate = null;
    tvSave.setOnClickListener(null);
    tvSave = null;
    imgRemove.setOnClickListener(null);
    imgRemove = null;
    imgOptions.setOnClickListener(null);
    imgOptions = null;
    imgComments.setOnClickListener(null);
    imgComments = null;
    imgInstagram.setOnClickListener(null);
    imgInstagram = null;
    imgTwitter.setOnClickListener(null);
    imgTwitter = null;
    imgFacebook.setOnClickListener(null);
    imgFacebook = null;
    lyBeamed.setOnClickListener(null);
    lyBeamed = null;
    lyComments.setOnClickListener(null);
    lyComments = null;
    lyLikes.setOnClickListener(null);
    lyLikes = null;
    lyRaised.setOnClickListener(null);
    lyRaised = null;
    btnEditSlideshow.setOnClickListener(null);
    btnEditSlideshow = null;

    // The parent's bindings are released last, reversing the constructor's order, so the subclass
    // listeners are gone before the parent clears its own fields.
    super.unbind();
  }
}
