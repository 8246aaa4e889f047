/*
 * Connects a GifCropActivity's view fields and click handlers to the views of its layout, and
 * later undoes that connection. The constructor looks up each view by id beneath a source view,
 * casts it to the field's type and assigns it to the activity. For the five clickable views it
 * also installs a listener that calls the matching handler on the activity. It keeps the target
 * and those five views so that unbind can clear the activity's fields and detach the listeners,
 * and unbind may run only once per instance.
 */
package com.evlefen.beam.presentation.gif;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlefen.beam.R;
import com.evlefen.beam.presentation.image.editor.view.CircleOverlayView;

public class GifCropActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings are gone, so a
   * second unbind call throws.
   */
  private GifCropActivity target;

  /**
   * Held here so unbind can still remove their listeners after it has already nulled the matching
   * fields on the activity.
   */
  private View pipetteButtonView;
  private View undoButtonView;
  private View redoButtonView;
  private View saveButtonView;
  private View backButtonView;

  @UiThread
  public GifCropActivity_ViewBinding(GifCropActivity target) {
    // Uses the window's decor view as the root for lookups, so every bound id must be found
    // somewhere beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GifCropActivity_ViewBinding(final GifCropActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, with a message built from the description string, if the id is
    // absent from the layout, rather than leaving a null field on the activity.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
    target.mImageProgress = Utils.findRequiredViewAsType(source, R.id.image_progress, "field 'mImageProgress'", ProgressBar.class);
    target.mOverlay = Utils.findRequiredViewAsType(source, R.id.circle_overlay, "field 'mOverlay'", CircleOverlayView.class);
    target.mParent = Utils.findRequiredViewAsType(source, R.id.parentLayout, "field 'mParent'", RelativeLayout.class);
    // For clickable views the raw view is found once, then cast for the field, and that same view
    // receives the listener; the description names both the field and the handler, so a missing
    // view reports both.
    view = Utils.findRequiredView(source, R.id.btn_pipette, "field 'mPipetteButton' and method 'onPipetteClick'");
    target.mPipetteButton = Utils.castView(view, R.id.btn_pipette, "field 'mPipetteButton'", Button.class);
    pipetteButtonView = view;
    // The debouncing listener drops further clicks until the main thread has handled the current
    // one, so rapid taps call onPipetteClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPipetteClick();
      }
    });
    target.mPipetteText = Utils.findRequiredViewAsType(source, R.id.pipette_txt, "field 'mPipetteText'", TextView.class);
    target.mColorsList = Utils.findRequiredViewAsType(source, R.id.colorsRecyclerView, "field 'mColorsList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.undo, "field 'mUndoBtn' and method 'onUndoClick'");
    target.mUndoBtn = Utils.castView(view, R.id.undo, "field 'mUndoBtn'", Button.class);
    undoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUndoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.redo, "field 'mRedoBtn' and method 'onRedoClick'");
    target.mRedoBtn = Utils.castView(view, R.id.redo, "field 'mRedoBtn'", Button.class);
    redoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRedoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'mSaveBtn' and method 'onSaveClick'");
    target.mSaveBtn = Utils.castView(view, R.id.save_btn, "field 'mSaveBtn'", Button.class);
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'mBackBtn' and method 'onBackBtnClick'");
    // The back control is bound as an ImageView, unlike the other four clickable views, which are
    // Buttons.
    target.mBackBtn = Utils.castView(view, R.id.backBtn, "field 'mBackBtn'", ImageView.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GifCropActivity target = this.target;
    // The target is read into a local and nulled before any field is cleared, so a repeated call
    // fails here instead of touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.mImageView = null;
    target.mImageProgress = null;
    target.mOverlay = null;
    target.mParent = null;
    target.mPipetteButton = null;
    target.mPipetteText = null;
    target.mColorsList = null;
    target.mUndoBtn = null;
    target.mRedoBtn = null;
    target.mSaveBtn = null;
    target.mBackBtn = null;

    // Removing the listeners drops the anonymous classes' references to the activity, so these
    // views stop holding it after unbind.
    pipetteButtonView.setOnClickListener(null);
    pipetteButtonView = null;
    undoButtonView.setOnClickListener(null);
    undoButtonView = null;
    redoButtonView.setOnClickListener(null);
    redoButtonView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
