/*
 * Connects a FeedViewHolder to its layout: the constructor looks up each required view by id,
 * casts it to its field's type, stores it in the holder, and attaches click or checked-change
 * listeners that call the holder's handler methods. It also fills the holder's two string fields
 * from resources. Views that got a listener are kept in private fields so unbind can detach those
 * listeners, and unbind then clears every reference; it may run only once.
 */
package com.evlefen.beam.presentation.feed.view;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlefen.beam.R;
import com.evlefen.beam.util.view.CheckBox;

public class FeedViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and then used as the already-cleared marker.
   */
  private FeedViewHolder target;

  /**
   * These references exist only so unbind can remove the listeners it attached.
   */
  private View rcvBeamsView;
  private View cbLikesView;
  private View tvCommentsView;
  private View tvBeamedView;
  private View tvBeamLinkView;
  private View tvViewAllCommentsView;
  private View viewPaidView;
  private View llUserView;

  @UiThread
  public FeedViewHolder_ViewBinding(final FeedViewHolder target, View source) {
    this.target = target;

    View view;
    // The description text ends up in the exception ButterKnife raises when the id is absent,
    // naming the field and the method that needed it.
    view = Utils.findRequiredView(source, R.id.rcv_beams, "field 'beamsList' and method 'itemClick'");
    target.beamsList = Utils.castView(view, R.id.rcv_beams, "field 'beamsList'", RecyclerView.class);
    rcvBeamsView = view;
    // ButterKnife's debouncing listener wraps each click before forwarding it to the holder
    // method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemClick();
      }
    });
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.userAvaImageView = Utils.findRequiredViewAsType(source, R.id.img_user_ava, "field 'userAvaImageView'", ImageView.class);
    target.userNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'userNameTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cb_likes, "field 'likesCheckBox' and method 'likeChanged'");
    target.likesCheckBox = Utils.castView(view, R.id.cb_likes, "field 'likesCheckBox'", CheckBox.class);
    cbLikesView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.likeChanged(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comments, "field 'commentsTextView' and method 'commentsClick'");
    target.commentsTextView = Utils.castView(view, R.id.tv_comments, "field 'commentsTextView'", TextView.class);
    tvCommentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentsClick();
      }
    });
    target.beamDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.tv_beam_description, "field 'beamDescriptionTextView'", TextView.class);
    target.createdDateTextView = Utils.findRequiredViewAsType(source, R.id.tv_created_date, "field 'createdDateTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_beamed, "field 'beamedTextView' and method 'beamersClick'");
    target.beamedTextView = Utils.castView(view, R.id.tv_beamed, "field 'beamedTextView'", TextView.class);
    tvBeamedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.beamersClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_beam_link, "field 'beamLinkTextView' and method 'beamLinkClick'");
    target.beamLinkTextView = Utils.castView(view, R.id.tv_beam_link, "field 'beamLinkTextView'", TextView.class);
    tvBeamLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.beamLinkClick();
      }
    });
    target.lastCommentsTextView = Utils.findRequiredViewAsType(source, R.id.tv_last_comments, "field 'lastCommentsTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_view_all_comments, "field 'allCommentsTextView' and method 'allCommentsClick'");
    target.allCommentsTextView = Utils.castView(view, R.id.tv_view_all_comments, "field 'allCommentsTextView'", TextView.class);
    tvViewAllCommentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allCommentsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_paid, "field 'paidView' and method 'paidClick'");
    // Stored without a cast because the holder field is a plain View.
    target.paidView = view;
    viewPaidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.paidClick();
      }
    });
    target.tvPaid = Utils.findRequiredViewAsType(source, R.id.tv_paid, "field 'tvPaid'", TextView.class);
    // This view has no holder field; only its listener is kept, for userClick.
    view = Utils.findRequiredView(source, R.id.ll_user, "method 'userClick'");
    llUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userClick();
      }
    });

    // Strings come from the source view's context and are read once here, not on each bind.
    Resources res = source.getContext().getResources();
    target.beaming = res.getString(R.string.beaming_html);
    target.beamed = res.getString(R.string.beamed);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedViewHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removes the holder's references to every bound view.
    target.beamsList = null;
    target.root = null;
    target.userAvaImageView = null;
    target.userNameTextView = null;
    target.likesCheckBox = null;
    target.commentsTextView = null;
    target.beamDescriptionTextView = null;
    target.createdDateTextView = null;
    target.beamedTextView = null;
    target.beamLinkTextView = null;
    target.lastCommentsTextView = null;
    target.allCommentsTextView = null;
    target.paidView = null;
    target.tvPaid = null;

    // Detaching listeners stops these views from calling back into the holder after unbind.
    rcvBeamsView.setOnClickListener(null);
    rcvBeamsView = null;
    ((CompoundButton) cbLikesView).setOnCheckedChangeListener(null);
    cbLikesView = null;
    tvCommentsView.setOnClickListener(null);
    tvCommentsView = null;
    tvBeamedView.setOnClickListener(null);
    tvBeamedView = null;
    tvBeamLinkView.setOnClickListener(null);
    tvBeamLinkView = null;
    tvViewAllCommentsView.setOnClickListener(null);
    tvViewAllCommentsView = null;
    viewPaidView.setOnClickListener(null);
    viewPaidView = null;
    llUserView.setOnClickListener(null);
    llUserView = null;
  }
}
