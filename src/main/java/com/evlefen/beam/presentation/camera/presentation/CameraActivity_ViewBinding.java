/*
 * Connects a CameraActivity to its views through Butterknife. The constructor looks up eight views
 * under a root view and stores the flash view in the activity's mFlashBtn as a Button. It gives
 * each view a click listener that calls one activity handler. The activity's layout must be in
 * place first, because the lookups need it. unbind() undoes all of this once, and any later call
 * throws.
 */
package com.evlefen.beam.presentation.camera.presentation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlefen.beam.R;

public class CameraActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind(); a null here means the binding was already
   * undone.
   */
  private CameraActivity target;

  /**
   * Each of these eight fields keeps one view that got a listener, so that unbind() can detach it.
   */
  private View view2131296344;

  private View view2131296368;

  private View view2131296355;

  private View view2131296332;

  private View view2131296346;

  private View view2131296366;

  private View view2131296360;

  private View view2131296348;

  @UiThread
  public CameraActivity_ViewBinding(CameraActivity target) {
    // Uses the window's decor view as the lookup root, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraActivity_ViewBinding(final CameraActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under the root, and the quoted text names the
    // field and method in that error; castView throws likewise if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.btn_flash, "field 'mFlashBtn' and method 'onFlashButtonClick'");
    target.mFlashBtn = Utils.castView(view, R.id.btn_flash, "field 'mFlashBtn'", Button.class);
    view2131296344 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one is handled, so
    // a fast double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFlashButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_take_photo, "method 'onCaptureClick'");
    view2131296368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCaptureClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_palette, "method 'onPaletteClick'");
    view2131296355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPaletteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancelClick'");
    view2131296332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gif, "method 'onGifClick'");
    view2131296346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGifClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_swap_camera, "method 'onSwapClick'");
    view2131296366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwapClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onSearchClick'");
    view2131296360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_library, "method 'onGalleryOpenClick'");
    view2131296348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGalleryOpenClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraActivity target = this.target;
    // A second unbind would otherwise reach fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlashBtn = null;

    // Removing each listener stops taps from calling into the activity after unbinding; nulling
    // the field then drops this object's hold on the view.
    view2131296344.setOnClickListener(null);
    view2131296344 = null;
    view2131296368.setOnClickListener(null);
    view2131296368 = null;
    view2131296355.setOnClickListener(null);
    view2131296355 = null;
    view2131296332.setOnClickListener(null);
    view2131296332 = null;
    view2131296346.setOnClickListener(null);
    view2131296346 = null;
    view2131296366.setOnClickListener(null);
    view2131296366 = null;
    view2131296360.setOnClickListener(null);
    view2131296360 = null;
    view2131296348.setOnClickListener(null);
    view2131296348 = null;
  }
}
