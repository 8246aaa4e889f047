/*
 * Binds the three clickable views of the profile picture layout to the activity's handlers and
 * later detaches them. The activity-only constructor searches the window's decor view. Unbind may
 * run only once, because a second call throws.
 */
package com.evlefen.beam.presentation.set.user.picture.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlefen.beam.R;

public class SetProfilePictureActivity_ViewBinding implements Unbinder {
  private SetProfilePictureActivity target;

  private View backView;
  private View chooseFromLibraryView;
  private View takeNewPhotoView;

  @UiThread
  public SetProfilePictureActivity_ViewBinding(SetProfilePictureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetProfilePictureActivity_ViewBinding(final SetProfilePictureActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source; the description names the handler
    // for that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    backView = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap cannot fire onBack
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_choose_from_library, "method 'chooseFromLibrary'");
    chooseFromLibraryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseFromLibrary();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_take_new_photo, "method 'takeNewPhoto'");
    takeNewPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takeNewPhoto();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target doubles as the bound flag: null means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are cleared and view references dropped, so neither keeps the activity reachable.
    backView.setOnClickListener(null);
    backView = null;
    chooseFromLibraryView.setOnClickListener(null);
    chooseFromLibraryView = null;
    takeNewPhotoView.setOnClickListener(null);
    takeNewPhotoView = null;
  }
}
