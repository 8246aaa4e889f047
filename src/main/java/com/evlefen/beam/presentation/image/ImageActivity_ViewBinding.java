/*
 * Binds ImageActivity's views by id from a source view and wires five buttons to the activity's
 * click handlers; unbind undoes both. The constructor fills each field with a required lookup,
 * which throws if the id is missing or the view has the wrong type. It keeps the clickable views
 * so their listeners can be removed later. After unbind the activity's view fields are null, so
 * code using them must run between binding and unbinding.
 */
package com.evlefen.beam.presentation.image;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlefen.beam.R;
import com.evlefen.beam.presentation.image.editor.view.CircleOverlayView;

public class ImageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and checked there, which makes a second unbind throw.
   */
  private ImageActivity target;

  /**
   * This and the other four view fields are kept only so unbind can detach their listeners.
   */
  private View pipetteView;

  private View undoView;

  private View redoView;

  private View backBtnView;

  private View saveView;

  @UiThread
  public ImageActivity_ViewBinding(ImageActivity target) {
    // Searches the whole window's decor view, so the activity's layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageActivity_ViewBinding(final ImageActivity target, View source) {
    this.target = target;

    View view;
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
    target.mOverlay = Utils.findRequiredViewAsType(source, R.id.circle_overlay, "field 'mOverlay'", CircleOverlayView.class);
    target.mParent = Utils.findRequiredViewAsType(source, R.id.parentLayout, "field 'mParent'", RelativeLayout.class);
    target.mImgParent = Utils.findRequiredViewAsType(source, R.id.imgLayout, "field 'mImgParent'", RelativeLayout.class);
    // The description string names the field and method for the error raised when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.btn_pipette, "field 'mPipetteButton' and method 'onPipetteClick'");
    target.mPipetteButton = Utils.castView(view, R.id.btn_pipette, "field 'mPipetteButton'", Button.class);
    pipetteView = view;
    // Debouncing ignores a click that follows another debounced click before the main thread has
    // reset it, so rapid taps run the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPipetteClick();
      }
    });
    target.mPipetteText = Utils.findRequiredViewAsType(source, R.id.pipette_txt, "field 'mPipetteText'", TextView.class);
    target.mColorsList = Utils.findRequiredViewAsType(source, R.id.colorsRecyclerView, "field 'mColorsList'", RecyclerView.class);
    // Undo and redo buttons are bound the same way as the pipette button.
    view = Utils.findRequiredView(source, R.id.undo, "field 'btnUndo' and method 'onUndoClick'");
    target.btnUndo = Utils.castView(view, R.id.undo, "field 'btnUndo'", Button.class);
    undoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUndoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.redo, "field 'btnRedo' and method 'onRedoClick'");
    target.btnRedo = Utils.castView(view, R.id.redo, "field 'btnRedo'", Button.class);
    redoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRedoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'mBackBtn' and method 'onBackBtnClick'");
    // The back control is bound as an ImageView, not a Button.
    target.mBackBtn = Utils.castView(view, R.id.backBtn, "field 'mBackBtn'", ImageView.class);
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackBtnClick();
      }
    });
    // Save button, which calls onSaveClick.
    view = Utils.findRequiredView(source, R.id.save, "field 'btnSave' and method 'onSaveClick'");
    target.btnSave = Utils.castView(view, R.id.save, "field 'btnSave'", Button.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared before the listeners so the activity no longer points at views.
    target.root = null;
    target.mImageView = null;
    target.mOverlay = null;
    target.mParent = null;
    target.mImgParent = null;
    target.mPipetteButton = null;
    target.mPipetteText = null;
    target.mColorsList = null;
    target.btnUndo = null;
    target.btnRedo = null;
    target.mBackBtn = null;
    target.btnSave = null;

    // Removing listeners keeps the views from holding the activity through the click callbacks.
    pipetteView.setOnClickListener(null);
    pipetteView = null;
    undoView.setOnClickListener(null);
    undoView = null;
    redoView.setOnClickListener(null);
    redoView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
